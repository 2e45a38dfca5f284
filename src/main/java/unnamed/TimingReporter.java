/*
 * report takes eight arguments and does nothing with any of them.
 */
package unnamed;

import org.json.JSONObject;

public class TimingReporter {
    public static void report(JSONObject p0, JSONObject p1, int p2, String p3, long p4, long p5, long p6, Object p7) {}
}
