package unnamed;

import android.content.Context;

/** Stand-in: the ad SDK's waterfall set-up, which is not rebuilt; it keeps nothing. */
public class WaterfallParams {
    public void setAdPositionType(Object p0) {}
    public void setBiddingFlag(Object p0) {}
    public void setContext(Context p0) {}
    public void setEventHandler(AdEventHandler p0) {}
    public void setPageId(String p0) {}
    public void setPositionManager(AdPositionManager p0) {}
    public void setRequestTracker(AdRequestTracker p0) {}
    public void setSourceType(Object p0) {}
    public void setStgId(Object p0) {}
}
