package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the ad code's steps: on a background thread (execute) or on the main thread (post, runOnMain). */
public class TaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** Posts the task to the main thread, or runs it in the background when background is true. */
    public static void post(Runnable task, boolean background) {
        if (background) execute(task);
        else post(task);
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else post(task);
    }

    public static void runOnMainThread(Runnable task) {
        runOnMain(task);
    }
}
