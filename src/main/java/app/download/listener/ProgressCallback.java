package app.download.listener;

/**
 * Told how far a download task has got, as bytes done of the total.
 */
public interface ProgressCallback {
    void onProgress(long completed, long total);
}
