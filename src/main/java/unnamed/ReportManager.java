package unnamed;

import android.app.Application;
import org.json.JSONObject;

/**
 * Returns one shared instance whatever Application is passed; report takes a string and a
 * JSONObject and does nothing.
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    public static ReportManager getInstance(Application p0) { return INSTANCE; }
    public void report(String p0, JSONObject p1) {}
}
