package unnamed;

/** Runs a task off the main thread. */
public class BackgroundThread {
    public static void execute(Runnable task) {
        TaskRunner.execute(task);
    }
}
