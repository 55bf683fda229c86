package app.scanner;

import com.velritor.rch.scanner.SecurityAlertActivity;

public final class SecurityAlertHolder {

    public final SecurityAlertActivity activity;

    /**
     * Only keeps the activity reference; no behaviour is attached.
     */
    public SecurityAlertHolder(SecurityAlertActivity securityAlertActivity) {
        l.n.b.k_2.d(securityAlertActivity, "activity");
        this.activity = securityAlertActivity;
    }
}
