/*
 * Handles the two buttons of the scanner's camera-permission dialog. Each button gets its own
 * listener instance, which holds an action code and the activity it acts on.
 */
package com.velritor.rch.scanner.lib.api.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Action 0 opens the app's system settings, action 1 closes the scanner.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Must be a QualaLinScannerActivity, otherwise onClick throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0: {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The URI has the package scheme and the activity's own package name, so the
                // settings screen opened is this app's details page.
                intent.setData(Uri.fromParts("package", ((QualaLinScannerActivity) target).getPackageName(), null));
                ((QualaLinScannerActivity) target).startActivity(intent);
                // Only the settings action cancels the dialog itself. Action 1 finishes the
                // activity without touching the dialog.
                dialog.cancel();
                break;
            }
            case 1: {
                ((QualaLinScannerActivity) target).finish();
                break;
            }
            default: {
                // Any other action code ends here, and throw null raises a NullPointerException.
                throw null;
            }
        }
    }

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

}
