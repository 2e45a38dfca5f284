package unnamed;

/** The SDK's main-thread helper under another name: TaskRunner. */
public final class MainThread {
    private MainThread() {
    }

    public static void runOnMainThread(Runnable task) {
        TaskRunner.runOnMain(task);
    }
}
