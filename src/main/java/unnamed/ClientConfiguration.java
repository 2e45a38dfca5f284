package unnamed;

import android.app.Application;

public class ClientConfiguration {
    public String getAppKey() { return null; }
    public Application getApplication() { return null; }
    public String getCustomUserAgent() { return null; }
    public boolean isDebug() { return false; }
    public boolean isImeiDisabled() { return false; }
    public boolean isOptedOut() { return false; }
}
