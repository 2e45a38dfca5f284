/*
 * The constructor accepts any three objects and stores none of them.
 */
package unnamed;

public class AdResult {
    public AdResult(Object p0, Object p1, Object p2) {
    }
}
