package b.a.a.a.a.scanner;

/**
 * Binds processFrame to the CameraPreview given to the constructor.
 */
public final class FrameProcessorTask extends l.n.b.j_2 implements l.n.a.a<l.i_2> {
    public FrameProcessorTask(CameraPreview cameraPreview) {
        super(0, cameraPreview, CameraPreview.class, "processFrame", "processFrame()V", 0);
    }

    @Override // l.n.a.a
    public l.i_2 a() {
        // The bound preview is passed to the super constructor and handed back here.
        CameraPreview.processFrame2((CameraPreview) this.f);
        return l.i_2.a;
    }
}
