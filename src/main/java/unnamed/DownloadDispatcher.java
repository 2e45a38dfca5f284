/*
 * Routes FileDownloader message snapshots to one listener. A snapshot that implements
 * IFlowDirectly goes straight to the listener on the calling thread, and every other snapshot goes
 * through a SnapshotQueue built around that same listener. setListener replaces the listener and
 * the queue together, and the fields are volatile, so dispatch calls on other threads see the new
 * pair. While no listener is set, dispatch drops every snapshot.
 */
package unnamed;

import com.liulishuo.filedownloader.message.IFlowDirectly;
import com.liulishuo.filedownloader.message.MessageSnapshot;

public class DownloadDispatcher {

    private volatile MessageListener listener;
    private volatile SnapshotQueue queue;

    public static DownloadDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
        this.queue = listener == null ? null : new SnapshotQueue(5, listener);
    }

    public void dispatch(MessageSnapshot snapshot) {
        if (snapshot instanceof IFlowDirectly) {
            if (this.listener != null) {
                this.listener.onMessage(snapshot);
            }
        } else if (this.queue != null) {
            this.queue.dispatch(snapshot);
        }
    }

    /**
     * The holder class creates the single instance when it is first accessed, so getInstance needs
     * no locking.
     */
    public static final class InstanceHolder {
        private static final DownloadDispatcher INSTANCE = new DownloadDispatcher();

        public static DownloadDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public interface MessageListener {
        void onMessage(MessageSnapshot snapshot);
    }

}
