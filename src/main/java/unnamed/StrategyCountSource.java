/*
 * getCachedCount ignores both arguments and always returns zero.
 */
package unnamed;

public class StrategyCountSource {
    public int getCachedCount(String p0, boolean p1) { return 0; }
}
