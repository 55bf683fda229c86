package app.scanner;

import android.content.Intent;

import app.identity.SecurityClient;

import com.velritor.rch.scanner.VersionCheckActivity;

public final class VersionCheckViewModel extends h.n.a {
    public final VersionCheckActivity activity;
    public final h.r.t<Boolean> isAllowed;
    public final String prefKey;
    public final SecurityClient securityManager;
    
    public VersionCheckViewModel(final VersionCheckActivity activity, final SecurityClient securityManager) {
        l.n.b.k_2.d(activity, "activity");
        l.n.b.k_2.d(securityManager, "securityManager");
        this.activity = activity;
        this.securityManager = securityManager;
        this.prefKey = VersionInfo.version;
        this.isAllowed = new h.r.t<Boolean>();
        final Intent intent = this.activity.getIntent();
        Boolean allowed;
        if (intent != null) {
            // A missing intent or a missing extra both default to allowed.
            allowed = intent.getBooleanExtra("g37]/FrVqZZ9Z+md,iT{/Nny", true);
        }
        else {
            allowed = true;
        }
        this.isAllowed.k(allowed);
    }
    
    /**
     * Finishes the activity only when isAllowed holds false.
     */
    public final void finishIfNotAllowed() {
        final Boolean allowed = this.isAllowed.d();
        // Requires isAllowed to hold a value when this is called.
        l.n.b.k_2.b(allowed);
        if (!allowed) {
            this.activity.finish();
        }
    }
}
