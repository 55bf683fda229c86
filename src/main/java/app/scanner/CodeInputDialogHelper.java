/*
 * Holds the code-input activity and an encrypted preferences store, both null-checked at
 * construction, plus a dialog reference that can be set later.
 */
package app.scanner;

import android.app.Dialog;

import com.velritor.rch.scanner.CodeInputActivity;

public final class CodeInputDialogHelper {

    public final CodeInputActivity activity;
    /**
     * Starts as null and is not final; nothing in this class assigns it.
     */
    public Dialog dialog;
    public final EncryptedPreferencesStore preferencesStore;

    public CodeInputDialogHelper(CodeInputActivity codeInputActivity, EncryptedPreferencesStore encryptedPreferencesStore) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(codeInputActivity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(encryptedPreferencesStore, "preferencesStore");
        this.activity = codeInputActivity;
        this.preferencesStore = encryptedPreferencesStore;
    }
}
