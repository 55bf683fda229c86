/*
 * Dagger factory that builds a new FlashSettings on every get(), taking the Context from the
 * injected provider at that moment.
 */
package app.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlashSettingsFactory implements Factory {
    public final Provider<Context> contextProvider;

    @Override
    public Object get() {
        return new FlashSettings(this.contextProvider.get());
    }

    public FlashSettingsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
