package unnamed;

public class AppStateTracker {
    public static void getState() {}
}
