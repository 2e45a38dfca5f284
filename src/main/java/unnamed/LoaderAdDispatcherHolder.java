/*
 * canReuseLoader always returns false, whatever its arguments.
 */
package unnamed;

public class LoaderAdDispatcherHolder {
    public static boolean canReuseLoader(String p0, Object p1, Object p2) { return false; }
}
