package app.download;

import app.download.listener.CompletionCallback;

/**
 * Notifies the completion callback, if set, and finishes the task.
 */
public class FinishTask implements Runnable {

    public final DownloadTask parent;

    public FinishTask(DownloadTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The callback runs before finish. finish still runs when no callback is set, but not if
        // onComplete throws.
        CompletionCallback callback = parent.completionCallback;
        if (callback != null) {
            callback.onComplete();
        }
        parent.finish();
    }
}
