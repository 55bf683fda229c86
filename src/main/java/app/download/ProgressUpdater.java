package app.download;

import app.download.listener.ProgressCallback;

/**
 * Updates the parent download's progress, then calls the progress callback if set.
 */
public class ProgressUpdater implements ProgressCallback {

    public final DownloadTask parent;

    public ProgressUpdater(DownloadTask parent) {
        this.parent = parent;
    }

    public void onProgress(long completed, long total) {
        // Multiplying by 100 first keeps the integer division from truncating. For example, 3 of 4
        // gives 75. total must be non-zero.
        parent.progress = (int) (100L * completed / total);
        // Notify the progress callback unless the task was cancelled.
        ProgressCallback callback = parent.progressCallback;
        if (callback != null && !parent.cancelled) {
            callback.onProgress(completed, total);
        }
    }
}
