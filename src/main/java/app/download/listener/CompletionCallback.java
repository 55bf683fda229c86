package app.download.listener;

/**
 * Told once when a download task has completed.
 */
public interface CompletionCallback {
    void onComplete();
}
