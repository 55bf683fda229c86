/*
 * View model for the code input screen. All of its behavior comes from ScannerViewModel, and this
 * constructor only forwards the activity, the preferences store and the security client provider.
 */
package app.scanner;

import com.velritor.rch.scanner.CodeInputActivity;

import app.identity.SecurityClient;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ScanViewModel extends ScannerViewModel {
    public ScanViewModel(CodeInputActivity activity, EncryptedPreferencesStore preferencesStore, Provider<SecurityClient> securityManager) {
        super(activity, preferencesStore, securityManager);

        // These checks run only after ScannerViewModel has already received the arguments.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(preferencesStore, "preferencesStore");
        Intrinsics.checkParameterIsNotNull(securityManager, "securityManager");
    }
}
