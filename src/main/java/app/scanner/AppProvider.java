package app.scanner;

import com.velritor.rch.scanner.App;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Returns the supplied App instance unchanged, after null checks on the module and the app.
 */
public final class AppProvider implements Factory<App> {
    public final AppModule module;
    public final Provider<App> appSupplier;

    @Override
    public App get() {
        AppModule module = this.module;
        App input = this.appSupplier.get();

        if (module == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(input, "app");

        b.d.b.d.i0.h_2.p(input);
        return input;
    }

    public AppProvider(AppModule module, Provider<App> appSupplier) {
        this.module = module;
        this.appSupplier = appSupplier;
    }
}
