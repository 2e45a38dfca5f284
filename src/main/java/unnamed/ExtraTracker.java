/*
 * Accepts any object for tracking and does nothing with it.
 */
package unnamed;

public class ExtraTracker {
    public static void track(Object p0) {}
}
