package unnamed;

import android.app.Application;

/** Stand-in: the stat SDK's client config, which is not rebuilt; no key, no debug, not opted out. */
public class ClientConfiguration {
    public String getAppKey() { return null; }
    public Application getApplication() { return null; }
    public String getCustomUserAgent() { return null; }
    public boolean isDebug() { return false; }
    public boolean isImeiDisabled() { return false; }
    public boolean isOptedOut() { return false; }
}
