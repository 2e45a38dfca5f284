package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/** Drives the rounds of a level manager: whether a round may start, its timeout, the next round, all failed. */
public class LoadScheduler {
    public final AdLoaderManager2 manager;

    public LoadScheduler(AdLoaderManager2 manager) {
        this.manager = manager;
    }

    // A round starts when the level has loaders.
    public boolean prepare() {
        return manager.headLoader != null;
    }

    // When the time is up, the loaders still loading count as timed out.
    public Runnable getTimeoutRunnable() {
        return () -> {
            List<AdLoader> pending = new ArrayList<>();
            for (AdLoader loader = manager.headLoader; loader != null; loader = loader.getNext()) {
                if (!loader.loadFinished) pending.add(loader);
            }
            for (AdLoader loader : pending) manager.onLoaderTimeout(loader);
        };
    }

    // The manager has removed the timeout already; nothing else runs.
    public void cancel() {
    }

    // One round only: a level whose loaders all failed has no next round.
    public void next() {
        onAllFailed();
    }

    public void onAllFailed() {
        manager.finishWithFallback();
    }
}
