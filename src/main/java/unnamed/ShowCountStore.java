/*
 * One eagerly created shared instance; getShowCount gives 0 for any string.
 */
package unnamed;

public class ShowCountStore {
    private static final ShowCountStore INSTANCE = new ShowCountStore();
    public static ShowCountStore getInstance() { return INSTANCE; }
    public int getShowCount(String p0) { return 0; }
}
