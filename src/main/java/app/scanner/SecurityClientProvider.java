/*
 * Dagger factory that supplies the app's SecurityClient. get resolves the App, requires a non-null
 * module and app, and returns app.getSecurityClient(). A null client fails Dagger's not-null check
 * instead of being injected.
 */
package app.scanner;

import com.velritor.rch.scanner.App;

import app.identity.SecurityClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class SecurityClientProvider implements Factory<SecurityClient> {
    public final AppModule module;
    public final Provider<App> appSupplier;

    @Override
    public SecurityClient get() {
        App app = this.appSupplier.get();

        // Nothing else in this class uses the module; only its presence is checked.
        if (module == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(app, "app");

        SecurityClient securityClient = app.getSecurityClient();
        dagger.internal.Preconditions.checkNotNullFromProvides(securityClient);
        return securityClient;
    }

    public SecurityClientProvider(AppModule module, Provider<App> appSupplier) {
        this.module = module;
        this.appSupplier = appSupplier;
    }
}
