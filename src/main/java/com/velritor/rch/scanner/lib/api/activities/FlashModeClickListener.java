/*
 * Turns clicks on the flash radio buttons into posts on the scanner activity's flashEnabled live
 * value. Action 0 posts true and action 1 posts false. The observer registered in the scanner's
 * onCreate then sets the camera flash mode and the checked button.
 */
package com.velritor.rch.scanner.lib.api.activities;

import android.view.View;

/**
 * Handler pro kliknutí na blesk.
 */
public final class FlashModeClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                ((QualaLinScannerActivity) this.target).flashSettings.flashEnabled.postValue(Boolean.TRUE);
                break;
            }
            case 1: {
                ((QualaLinScannerActivity) this.target).flashSettings.flashEnabled.postValue(Boolean.FALSE);
                break;
            }
            default: {
                throw null;
            }
        }

    }

    public FlashModeClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
