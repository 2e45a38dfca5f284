/*
 * reportLoad accepts a position config, two longs and an object, and does nothing.
 */
package unnamed;

public class VStatsReporter2 {
    public static void reportLoad(AdPositionConfig p0, long p1, long p2, Object p3) {}
}
