package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** Stand-in: an ad source (network SDK) of the ad SDK, which is not rebuilt; it starts nothing and loads no ad. */
public class AdRequest {
    public void appendTrace(String p0) {}
    public String getFallbackId() { return null; }
    public String getKey() { return null; }
    public String getPositionId() { return null; }
    public String getSourceName() { return null; }
    public boolean isDisabled() { return false; }
    public boolean isEcpmBelowLimit(Object p0, AdLoader p1) { return false; }
    public boolean isLoaded() { return false; }
    public void load(Application p0, Object p1) {}
    // The name AdSourceManager starts a source's SDK by.
    public void loadAd(Application p0, AdConfig3 p1, InitCallback p2) { loadSdk(p0, p1, p2); }
    public void reportEvent(Object p0) {}
    public void setDebugMode(boolean p0) {}
    public String getAdapterName() { return null; }
    public int getSdkId() { return 0; }
    public String getTag() { return null; }
    public void initSdk(Context p0, AdConfig3 p1) {}
    public void initSdk(Context p0, AdConfig3 p1, InitCallback p2) {}
    public boolean isAvailable() { return false; }
    public boolean isPrivacyTypeAllowed(int p0) { return false; }
    public boolean isRetryableCode(int p0) { return false; }
    public boolean isStatusOk(int p0) { return false; }
    public boolean isTypeAllowed(int p0) { return false; }
    public void loadSdk(Context p0, AdConfig3 p1, InitCallback p2) {}
    public void onActivityCreated(Activity p0) {}
    public void onActivityStart(Activity p0) {}
    public void onPrepare(Context p0, AdConfig3 p1) {}
    public void setPrivacyAgreed(boolean p0) {}
    public void updateConfig(boolean p0) {}
    private String platformName;
    public String getPlatformName() { return platformName; }
    // The source's platform under the names its callers use (AdLoaderDispatcher, AdLoaderCache, AdWaterfall, AdSourceRouter, BiddingRewardVideoAd).
    public String getType() { return getPlatformName(); }
    public String getSourceId() { return getPlatformName(); }
    public String getPlatform() { return getPlatformName(); }
    public String getName() { return getPlatformName(); }
    public String getChannel() { return getPlatformName(); }
    public String getRequestInfo() { return getPlatformName(); }
    public String getSourceType() { return getPlatformName(); }
    public String getPlatformKey() { return getPlatformName(); }
    public String getTaskId() { return getPlatformName(); }
    public String getAdType() { return getPlatformName(); } // BiddingAdLoader's logs and price keys
    // A source's SDK start (AdInitManager, GdtSdkInitializer): marked done once it succeeded (onInitSuccess,
    // updateUpdateTime); a later start is answered at once when done (isInitInProgress, isInitializing), else waits.
    private volatile boolean initDone;
    public void onInitSuccess() { initDone = true; }
    public void updateUpdateTime() { onInitSuccess(); }
    public boolean isInitInProgress() { return initDone; }
    public boolean isInitializing() { return initDone; }
    /** Whether the source asks for its permissions at the first activity start; nothing asks for it here. */
    public boolean needsPermission;
    private long preloadTime;
    public void setPreloadTime(long v) { preloadTime = v; }
}
