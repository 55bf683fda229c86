package app.scanner;

import com.velritor.rch.scanner.CodeInputActivity;

import k.a.a;

public final class CodeInputDialogHelper_Factory implements i.c.b_2 {
    public final a<CodeInputActivity> activityProvider;
    public final a<EncryptedPreferencesStore> preferencesStoreProvider;

    public CodeInputDialogHelper_Factory(a<CodeInputActivity> aVar, a<EncryptedPreferencesStore> aVar2) {
        this.activityProvider = aVar;
        this.preferencesStoreProvider = aVar2;
    }

    /**
     * Each get() asks both providers again and builds a new helper, so no instance is shared
     * between calls here.
     */
    @Override
    public CodeInputDialogHelper get() {
        return new CodeInputDialogHelper(this.activityProvider.get(), this.preferencesStoreProvider.get());
    }
}
