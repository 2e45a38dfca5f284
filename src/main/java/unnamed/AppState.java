package unnamed;

public class AppState {
    private static final AppState INSTANCE = new AppState();
    public static void getApplication() {}
    public static AppState getInstance(Object p0) { return INSTANCE; }
    public void refresh() {}
}
