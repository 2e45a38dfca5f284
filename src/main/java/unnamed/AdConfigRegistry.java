package unnamed;

/** Stand-in: the ad SDK's position registry, which is not rebuilt; it keeps nothing. */
public class AdConfigRegistry {
    public void put(String p0, int p1) {}
    public void register(String p0, String p1) {}
    public void setEnabled(String p0, boolean p1) {}
    public void unregister(String p0) {}
}
