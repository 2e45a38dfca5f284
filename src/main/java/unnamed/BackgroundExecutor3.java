package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the ad code's callbacks and follow-up steps on the main thread (posted, or after a delay); callers name the
 * call in several ways. The flag some callers pass with a task changes nothing here.
 */
public final class BackgroundExecutor3 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BackgroundExecutor3() {
    }

    public static void execute(Runnable task) {
        MAIN.post(task);
    }

    public static void execute(Runnable task, boolean flag) {
        execute(task);
    }

    public static void post(Runnable task) {
        execute(task);
    }

    public static void postResult(Runnable task) {
        execute(task);
    }

    public static void submit(Runnable task) {
        execute(task);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    public static void runTask(Runnable task, boolean flag) {
        execute(task);
    }

    public static void postTask(Runnable task, boolean flag) {
        execute(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void schedule(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }
}
