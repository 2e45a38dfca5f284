package unnamed;

public class WorkerExecutor {
    public static void execute(Object p0) {}
}
