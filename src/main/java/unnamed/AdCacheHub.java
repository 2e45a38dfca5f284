/*
 * Two static report methods that accept their arguments and do nothing.
 */
package unnamed;

public class AdCacheHub {
    public static void reportIndexed(Object p0, int p1) {}
    public static void reportRemoval(AdPositionConfig p0, String p1, int p2, Object p3, String p4) {}
}
