/*
 * Backs the version check screen. isAllowed starts from a boolean intent extra and may later be
 * changed by StatusObserver, and finishIfNotAllowed closes the activity when the value is false.
 */
package app.scanner;

import android.content.Intent;

import androidx.databinding.BaseObservable;

import app.identity.SecurityClient;

import com.velritor.rch.scanner.VersionCheckActivity;

public final class VersionCheckViewModel extends BaseObservable {
    public final VersionCheckActivity activity;
    public final androidx.lifecycle.MutableLiveData<Boolean> isAllowed;
    public final String version;
    public final SecurityClient securityManager;
    
    public VersionCheckViewModel(final VersionCheckActivity activity, final SecurityClient securityManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(securityManager, "securityManager");
        this.activity = activity;
        this.securityManager = securityManager;
        this.version = VersionInfo.version;
        this.isAllowed = new androidx.lifecycle.MutableLiveData<Boolean>();
        final Intent intent = this.activity.getIntent();
        Boolean allowed;
        if (intent != null) {
            // A missing extra counts as allowed, and so does a missing intent.
            allowed = intent.getBooleanExtra("g37]/FrVqZZ9Z+md,iT{/Nny", true);
        }
        else {
            allowed = true;
        }
        // setValue requires the main thread, so the constructor must run there, and the value is
        // already present when the constructor returns.
        this.isAllowed.setValue(allowed);
    }
    
    public final void finishIfNotAllowed() {
        final Boolean allowed = this.isAllowed.getValue();
        // A postValue from StatusObserver only takes effect once the main thread handles it, so
        // this check may still read the previous value.
        kotlin.jvm.internal.Intrinsics.checkNotNull(allowed);
        if (!allowed) {
            this.activity.finish();
        }
    }
}
