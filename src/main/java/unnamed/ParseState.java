/*
 * Holds a count, a current index, one DataBuffer owned per instance, and a helper.
 */
package unnamed;

public class ParseState {
    public int totalCount;
    public int currentIndex;
    public final DataBuffer buffer = new DataBuffer();
    public Contact helper;
}
