package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.util.FileDownloadExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Hands download snapshots to DownloadDispatcher's listener off the caller's thread, on a fixed set of single-thread
 * executors: the snapshots of one download (same id) always go to the same executor, so they arrive in order.
 */
public class SnapshotQueue {
    private final List<Executor> executors = new ArrayList<>();
    private final DownloadDispatcher.MessageListener listener;

    public SnapshotQueue(int size, DownloadDispatcher.MessageListener listener) {
        this.listener = listener;
        for (int i = 0; i < size; i++) {
            executors.add(FileDownloadExecutors.newDefaultThreadPool(1, "Flow-" + i));
        }
    }

    public void dispatch(final MessageSnapshot snapshot) {
        executors.get(Math.abs(snapshot.getId() % executors.size())).execute(() -> listener.onMessage(snapshot));
    }
}
