package unnamed;

/** Stand-in: the ad SDK's load-limit config, which is not rebuilt; it allows and counts nothing. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    public static ConfigManager getInstance() { return INSTANCE; }
    public boolean checkAllowed(String p0, String p1) { return false; }
    public int getCount() { return 0; }
    public void load() {}
    public void updateConfig(String p0, String p1, String p2) {}
}
