package unnamed;

/** Runs the ad SDK's background work (BiddingRewardVideoAd's bid request) on the shared background executor. */
public class WorkerExecutor {
    public static void execute(Runnable task) {
        BackgroundExecutor.execute(task);
    }
}
