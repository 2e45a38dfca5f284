/*
 * One eagerly built instance via getInstance; report and track take an event name and JSON and do
 * nothing.
 */
package unnamed;

import android.content.Context;
import org.json.JSONObject;

public class AnalyticsClient {
    private static final AnalyticsClient INSTANCE = new AnalyticsClient();
    public static AnalyticsClient getInstance() { return INSTANCE; }
    public void report(Context p0, String p1, JSONObject p2) {}
    public void track(Object p0, String p1, JSONObject p2) {}
}
