package app.download;

import app.download.listener.ProgressListener;

/**
 * Forwards progress to the task's progress listener unless the task is cancelled.
 */
public class ProgressForwarder implements ProgressListener {

    public final DownloadTask parent;

    public ProgressForwarder(DownloadTask parent) {
        this.parent = parent;
    }

    public void onProgress(long progress, long max) {
        // The listener is read once, so the null check and the call see the same value.
        // Cancellation is checked on every update.
        ProgressListener listener = parent.progressListener;
        if (listener != null && !parent.cancelled) {
            listener.onProgress(progress, max);
        }
    }
}
