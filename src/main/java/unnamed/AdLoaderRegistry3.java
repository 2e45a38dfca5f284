package unnamed;

/** Stand-in: the ad SDK's registry of loading positions, which is not rebuilt; it attaches and caches nothing. */
public class AdLoaderRegistry3 {
    private static final AdLoaderRegistry3 INSTANCE = new AdLoaderRegistry3();
    public static AdLoaderRegistry3 getInstance() { return INSTANCE; }
    public void onManagerReleased(AdPositionManager p0) {}
    public boolean remove(AdPositionManager p0) { return false; }
    public boolean tryAttach(String p0, AdPositionManager p1) { return false; }
    public boolean tryUseCache(Object p0, AdPositionManager p1) { return false; }
}
