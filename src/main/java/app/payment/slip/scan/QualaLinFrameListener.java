package app.payment.slip.scan;

import android.media.Image;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards each camera frame and its integer argument to one of two handlers, chosen by the
 * activity's scan mode at that moment.
 */
public final class QualaLinFrameListener extends Lambda implements Function2 {
    public final Function2 codeLineHandler;
    public final Function2 qrCodeHandler;
    public final QualaLinScannerActivity activity;

    public QualaLinFrameListener(QualaLinScannerActivity activity, Function2 codeLineHandler, Function2 qrCodeHandler) {
        super(2);
        this.activity = activity;
        this.codeLineHandler = codeLineHandler;
        this.qrCodeHandler = qrCodeHandler;
    }

    @Override
    public Object invoke(Object frame, Object rotation) {
        Image image = (Image) frame;
        int rotationDegrees = ((Number) rotation).intValue();
        Intrinsics.checkNotNullParameter(image, "frame");

        // Dispatch the frame to the handler for the current scan mode
        // Mode is read per frame, so a mode switch applies from the next frame; ordinals above 1
        // drop the frame.
        switch (activity.slipType.ordinal()) {
            case 0:
                codeLineHandler.invoke(image, rotationDegrees);
                return Unit.INSTANCE;
            case 1:
                qrCodeHandler.invoke(image, rotationDegrees);
                break;
        }
        return Unit.INSTANCE;
    }
}
