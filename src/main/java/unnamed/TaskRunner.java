package unnamed;

public class TaskRunner {
    public static void execute(Object p0) {}
    public static void post(String p0) {}
    public static void post(Object p0, boolean p1) {}
    public static void runOnMain(Object p0) {}
    public static void runOnMainThread(Object p0) {}
}
