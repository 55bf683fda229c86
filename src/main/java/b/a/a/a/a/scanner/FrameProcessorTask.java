/*
 * A no-argument function bound to one CameraPreview: invoking it calls that preview's processFrame
 * and returns Unit.
 */
package b.a.a.a.a.scanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FrameProcessorTask extends FunctionReferenceImpl implements Function0 {
    public FrameProcessorTask(CameraPreview cameraPreview) {
        super(0, cameraPreview, CameraPreview.class, "processFrame", "processFrame()V", 0);
    }

    @Override // Function0
    public Unit invoke() {
        ((CameraPreview) this.receiver).processFrame();
        return Unit.INSTANCE;
    }
}
