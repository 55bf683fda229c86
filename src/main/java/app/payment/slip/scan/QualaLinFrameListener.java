package app.payment.slip.scan;

import android.media.Image;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

/**
 * Forwards each camera frame and its integer argument to one of two handlers, chosen by the
 * activity's scan mode at that moment.
 */
public final class QualaLinFrameListener extends l.n.b.l_2 implements l.n.a.p<Image, Integer, l.i_2> {
    public final l.n.a.p firstModeHandler;
    public final l.n.a.p secondModeHandler;
    public final QualaLinScannerActivity activity;

    public QualaLinFrameListener(QualaLinScannerActivity activity, l.n.a.p firstModeHandler, l.n.a.p secondModeHandler) {
        super(2);
        this.activity = activity;
        this.firstModeHandler = firstModeHandler;
        this.secondModeHandler = secondModeHandler;
    }

    @Override
    public Object d(Object o, Object o1) {
        Image image = (Image) o;
        int intValue = ((Number) o1).intValue();
        l.n.b.k_2.d(image, "frame");

        // Dispatch the frame to the handler for the current scan mode
        l.n.a.p v0;
        // Mode is read per frame, so a mode switch applies from the next frame; ordinals above 1
        // drop the frame.
        switch (activity.scanMode.ordinal()) {
            case 0:
                v0 = firstModeHandler;
                v0.d(image, intValue);
                return l.i_2.a;
            case 1:
                v0 = secondModeHandler;
                v0.d(image, intValue);
                break;
        }
        return l.i_2.a;
    }
}
