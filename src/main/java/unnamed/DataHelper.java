/*
 * Date helper whose getLastDate returns null on every call.
 */
package unnamed;

public class DataHelper {
    public String getLastDate() { return null; }
}
