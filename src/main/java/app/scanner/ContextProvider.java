/*
 * Dagger factory that hands out the App as the Context. It gets the App from its provider, checks
 * the module and the App, and returns the same object.
 */
package app.scanner;

import android.content.Context;

import com.velritor.rch.scanner.App;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Returns the supplied App instance unchanged, after null checks on the module and the app.
 */
public final class ContextProvider implements Factory<Context> {
    public final AppModule module;
    public final Provider<App> appSupplier;

    @Override
    public Context get() {
        // The supplier runs before the module check, so a null module throws only after the App
        // was obtained.
        App app = this.appSupplier.get();

        // throw null raises a NullPointerException.
        if (this.module == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(app, "app");

        dagger.internal.Preconditions.checkNotNullFromProvides(app);
        return app;
    }

    public ContextProvider(AppModule module, Provider<App> appSupplier) {
        this.module = module;
        this.appSupplier = appSupplier;
    }
}
