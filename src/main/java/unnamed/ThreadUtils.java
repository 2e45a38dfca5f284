package unnamed;

/** The SDK's thread helper under another name: TaskRunner. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runInUIThread(Runnable task) {
        TaskRunner.runOnMain(task);
    }
}
