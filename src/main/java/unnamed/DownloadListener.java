package unnamed;

/**
 * Hears a file download ({@link DownloadTask}). Listeners come in two naming styles; each callback the download makes
 * leads on to its other names, so overriding any of them receives it. All do nothing unless overridden.
 */
public abstract class DownloadListener {
    /** Queued as [position] of [total] in a {@link DownloadTaskQueue}. */
    public void onWait(DownloadTask task, int position, int total) {
        onPending(task, 0L, 0L);
    }

    public void onPending(DownloadTask task, long soFarBytes, long totalBytes) {
    }

    public void onStart(DownloadTask task, int current, int total) {
        onStart(task);
    }

    public void onStart(DownloadTask task) {
        onStarted(task);
    }

    public void onStarted(DownloadTask task) {
    }

    /** The server answered; [totalBytes] is -1 when it gave no length. */
    public void onConnected(DownloadTask task, long soFarBytes, long totalBytes) {
    }

    public void onProgress(DownloadTask task, int current, int total) {
        onProgress(task, (long) current, (long) total);
    }

    public void onProgress(DownloadTask task, long soFarBytes, long totalBytes) {
    }

    public void onRetry(DownloadTask task, int current, int total) {
    }

    public void onPause(DownloadTask task, int current, int total) {
    }

    public void onCancel(DownloadTask task) {
    }

    public void onWarn(DownloadTask task) {
    }

    public void onError(DownloadTask task, Throwable e) {
    }

    public void onComplete(DownloadTask task) {
        onCompleted(task);
    }

    public void onCompleted(DownloadTask task) {
    }
}
