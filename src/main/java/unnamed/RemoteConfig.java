package unnamed;

public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    public static RemoteConfig getConfig() { return INSTANCE; }
    public static RemoteConfig getInstance() { return INSTANCE; }
    public static RemoteConfig get() { return INSTANCE; }
    /** No remote config is fetched here: the restart switch stays off. */
    public boolean restartEnabled() { return false; }
    public boolean isBlocked() { return false; }
    public boolean isEnabled() { return false; }
}
