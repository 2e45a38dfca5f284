/*
 * One static hook with an empty body; calls to it have no effect.
 */
package unnamed;

public class EventTracker2 {
    public static void track(String p0, Object p1, long p2) {}
}
