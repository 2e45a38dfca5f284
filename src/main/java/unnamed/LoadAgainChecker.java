/*
 * Always answers false, whatever arguments it is given.
 */
package unnamed;

public class LoadAgainChecker {
    public static boolean shouldLoadAgain(Object p0, Object p1, boolean p2) { return false; }
}
