package unnamed;

import android.content.Context;

/** Stand-in: an ad network plugin of the ad SDK, which is not rebuilt; it makes no ad source. */
public class AdPlugin {
    public AdSource createSource1(Context p0, AdRequestInfo p1) { return null; }
    public AdSource createSource2(Context p0, AdRequestInfo p1) { return null; }
    public AdSource createSource3(Context p0, AdRequestInfo p1) { return null; }
    public AdSource createSource4(Context p0, AdRequestInfo p1) { return null; }
    public AdSource createSource5(Context p0, AdRequestInfo p1) { return null; }
    public AdSource createSource6(Context p0, AdRequestInfo p1) { return null; }
    public AdSource createSource8(Context p0, AdRequestInfo p1) { return null; }
    public String getId() { return null; }
    public Object getPlatformName() { return null; }
    public boolean isPriorityCapable() { return false; }
}
