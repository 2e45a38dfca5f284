/*
 * Reads download status and byte counts from DownloadManager and starts its foreground
 * notification, calling it directly when isServiceConnected is true. Otherwise each call is
 * wrapped in a CachedValueTask and handed to DownloadManager.enqueue inside a CompletionRunnable.
 * The calling thread then waits on that runnable until it has run or 200000 ms have passed, and
 * reads the value the task stored. The waiting path refuses to run on the main thread.
 */
package unnamed;

import android.app.Notification;
import android.os.Looper;

import java.io.File;

public class DownloadHelper2 {

    /**
     * Defers one DownloadManager call: execute performs it and stores the answer, and getValue
     * returns that answer boxed, or the field's default if execute has not run.
     */
    public interface CachedValueTask {
        Object getValue();
        void execute();
    }

    public static class CompletionRunnable implements Runnable {
        private final CachedValueTask task;
        private boolean completed = false;

        public CompletionRunnable(CachedValueTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // The task runs under the runnable's own monitor, so it cannot finish while
            // waitForTask still holds that monitor before waiting, and notifyAll cannot fire
            // before anyone waits.
            synchronized (this) {
                task.execute();
                completed = true;
                this.notifyAll();
            }
        }

        public boolean isCompleted() {
            return completed;
        }
    }

    private void waitForTask(CachedValueTask task) {
        CompletionRunnable runnable = new CompletionRunnable(task);
        // Holding the lock across enqueue and the completed check closes the gap between them; if
        // enqueue runs the task on this same thread, the reentrant lock lets it finish at once and
        // no wait happens.
        synchronized (runnable) {
            DownloadManager.getInstance().enqueue(runnable);
            if (!runnable.isCompleted()) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    throw new IllegalThreadStateException(
                            "Sorry, FileDownloader can not block the main thread, because the system is also "
                                    + " callbacks ServiceConnection#onServiceConnected method in the main thread.");
                } else {
                    try {
                        // wait releases the monitor so another thread's run can proceed; after a
                        // timeout or an interrupt the caller goes on and reads whatever the task
                        // holds, which may still be the default 0.
                        runnable.wait(200000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public byte getFileStatus(int id, String path) {
        byte result;
        if (DownloadManager.getInstance().isServiceConnected()) {
            result = DownloadManager.getInstance().getStatus(id, path);
        } else {
            if (path != null) {
                File file = new File(path);
                // An existing file at path returns -3 without contacting the service; a null path
                // skips this check.
                if (file.exists()) {
                    result = -3;
                    return result;
                }
            }

            CachedValueTask task = new CachedValueTask() {
                private byte result;
                @Override
                public Object getValue() {
                    return result;
                }
                @Override
                public void execute() {
                    result = DownloadManager.getInstance().getStatus(id, path);
                }
            };

            waitForTask(task);
            // getValue returns a boxed Byte, so the cast unboxes it; a task that never ran yields
            // 0.
            result = (byte) task.getValue();
        }
        return result;
    }

    public long getDownloadedBytes(int id) {
        long result;
        if (DownloadManager.getInstance().isServiceConnected()) {
            result = DownloadManager.getInstance().getSoFar(id);
        } else {
            CachedValueTask task = new CachedValueTask() {
                private long result;
                @Override
                public Object getValue() {
                    return result;
                }
                @Override
                public void execute() {
                    result = DownloadManager.getInstance().getSoFar(id);
                }
            };

            waitForTask(task);
            result = (long) task.getValue();
        }
        return result;
    }

    public long getTotalBytes(int id) {
        long result;
        if (DownloadManager.getInstance().isServiceConnected()) {
            result = DownloadManager.getInstance().getTotal(id);
        } else {
            CachedValueTask task = new CachedValueTask() {
                private long result;
                @Override
                public Object getValue() {
                    return result;
                }
                @Override
                public void execute() {
                    result = DownloadManager.getInstance().getTotal(id);
                }
            };

            waitForTask(task);
            result = (long) task.getValue();
        }
        return result;
    }

    public void startForegroundNotification(int id, Notification notification) {
        if (DownloadManager.getInstance().isServiceConnected()) {
            DownloadManager.getInstance().startForeground(id, notification);
        } else {
            CachedValueTask task = new CachedValueTask() {
                @Override
                public Object getValue() {
                    return null;
                }
                @Override
                public void execute() {
                    DownloadManager.getInstance().startForeground(id, notification);
                }
            };

            waitForTask(task);
        }
    }
}
