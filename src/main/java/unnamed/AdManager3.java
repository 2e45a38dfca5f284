package unnamed;

import java.util.ArrayList;

/** Stand-in: the reward ads' cache and permission checks of the ad SDK, which is not rebuilt; no ad is cached or allowed. */
public class AdManager3 {
    private static final AdManager3 INSTANCE = new AdManager3();
    public static AdManager3 getInstance() { return INSTANCE; }
    public boolean checkCache(Object p0) { return false; }
    public boolean checkCacheFlag(String p0, Object p1) { return false; }
    public boolean checkPermission(String p0, Object p1) { return false; }
    public boolean checkPositionConfig(String p0, Object p1) { return false; }
    public boolean checkPositionFlag(Object p0) { return false; }
    /** The enabled state the adapters copy into an ad's stats record (under three names); off here. */
    public Boolean getEnabled() { return Boolean.FALSE; }
    public Boolean getEnabledFlag() { return getEnabled(); }
    public boolean hasCachedAd(String p0) { return false; }
    public Boolean readEnabledState() { return getEnabled(); }
    public void recordKeys(String p0, ArrayList<String> p1) {}
    public void registerPending(String p0, ArrayList<String> p1) {}
    public void saveTags(String p0, ArrayList<String> p1) {}
}
