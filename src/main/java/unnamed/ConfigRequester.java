/*
 * Config fetcher bound to an Application; fetchConfig does no work.
 */
package unnamed;

import android.app.Application;

public class ConfigRequester {
    public ConfigRequester(Application p0) {
    }
    public void fetchConfig(String p0, Object p1, Object p2) {}
}
