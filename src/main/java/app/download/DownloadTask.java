package app.download;

import app.download.listener.CompletionCallback;
import app.download.listener.ProgressCallback;
import app.download.listener.ProgressListener;

/**
 * A download with its listeners, progress in percent and cancel flag.
 */
public class DownloadTask {

    public CompletionCallback completionCallback;

    public ProgressListener progressListener;

    public ProgressCallback progressCallback;

    public volatile boolean cancelled;

    public int progress;

    /**
     * Drops the listeners, so a finished task notifies no one.
     */
    public void finish() {
        completionCallback = null;
        progressListener = null;
        progressCallback = null;
    }
}
