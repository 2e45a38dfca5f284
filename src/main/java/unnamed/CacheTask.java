package unnamed;

import com.google.android.exoplayer2.util.RunnableFutureTask;

/** A download's cancellable task: ExoPlayer's RunnableFutureTask under the names CachingDownloader uses. */
public abstract class CacheTask<R, E extends Exception> extends RunnableFutureTask<R, E> {
    public abstract R doInBackground() throws E;

    public void onCancel() {
    }

    /** Waits until the task has finished running (or was cancelled). */
    public void clear() {
        blockUntilFinished();
    }

    @Override
    protected final R doWork() throws E {
        return doInBackground();
    }

    @Override
    protected final void cancelWork() {
        onCancel();
    }
}
