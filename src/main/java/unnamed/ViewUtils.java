/*
 * removeFromParent accepts any object and does nothing with it.
 */
package unnamed;

public class ViewUtils {
    public static void removeFromParent(Object p0) {}
}
