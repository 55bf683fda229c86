package app.download;

import app.download.listener.CompletionCallback;

/**
 * Notifies the completion callback, if set, and finishes the task.
 */
public class CompleteTask implements Runnable {

    public final DownloadTask parent;

    public CompleteTask(DownloadTask parent) {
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
