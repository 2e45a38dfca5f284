/*
 * Joins strings with the separator placed only between items, so ["a","b","c"] with "," gives
 * "a,b,c" and an empty list gives "".
 */
package unnamed;

import java.util.List;

public class StringJoinHelper {
    /**
     * A null list throws NullPointerException, while null elements or a null separator are
     * appended as the text null.
     */
    public static String joinWithSeparator(List<String> strList, String sep) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (String s : strList) {
            if (first) {
                first = false;
            } else {
                sb.append(sep);
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
