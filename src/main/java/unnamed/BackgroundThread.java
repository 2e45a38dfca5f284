package unnamed;

public class BackgroundThread {
    public static void execute(Object p0) {}
}
