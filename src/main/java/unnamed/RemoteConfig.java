package unnamed;

public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    public static Object getConfig() { return null; }
    public static RemoteConfig getInstance() { return INSTANCE; }
    public boolean isBlocked() { return false; }
}
