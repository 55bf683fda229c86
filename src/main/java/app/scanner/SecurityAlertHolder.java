/*
 * Keeps a non-null reference to the security alert activity, checked at construction.
 */
package app.scanner;

import com.velritor.rch.scanner.SecurityAlertActivity;

public final class SecurityAlertHolder {

    public final SecurityAlertActivity activity;

    public SecurityAlertHolder(SecurityAlertActivity securityAlertActivity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(securityAlertActivity, "activity");
        this.activity = securityAlertActivity;
    }
}
