package app.settings;

import android.content.Context;

public final class FlashSettingsFactory implements i.c.b_2 {
    public final k.a.a<Context> contextProvider;

    @Override
    public Object get() {
        // Builds a new FlashSettings on every get(); nothing is cached here.
        return new FlashSettings(this.contextProvider.get());
    }

    public FlashSettingsFactory(k.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
}
