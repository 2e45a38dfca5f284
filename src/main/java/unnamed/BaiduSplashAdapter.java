/*
 * Adapts the SDK's SplashAd to the BiddingAdLoader contract. loadAd builds screen-sized request
 * parameters, creates the SplashAd with an interaction listener, sets the app sid and starts
 * loading. Listener callbacks log each event against positionId and forward it to adCallback
 * through the static accessors at the end of the class. A cache success reports the bid price and
 * level before signalling onAdLoaded, and a failure saves the SDK's reason before reporting it.
 * showAd and loadBidObject both dereference splashAd, so they rely on loadAd having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class BaiduSplashAdapter extends BiddingAdLoader {

    /**
     * Assigned only in loadAd and stays null until then; destroy is the only method here that
     * checks for null.
     */
    private SplashAd splashAd;

    public BaiduSplashAdapter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item, AdCallback2 listener, AdContainer container, String slotId) {
        super(context, request, item, listener, container, slotId);
    }

    @Override
    public boolean isBiddingEnabled() {
        return super.isBiddingEnabled();
    }

    @Override
    public Object getBidObject() {
        // Returns null if loadAd has not run yet.
        return splashAd;
    }

    @Override
    public void showAd(Activity activity) {
        // No container to show the splash in: log and report the failure
        if (adViewHost.getContainer() == null) {
            // The same decrypted text goes both to the error log and to onShowFailed, so the log
            // entry matches the reported failure.
            String message = StringCrypto.decrypt("");
            AdLogger.logError(positionId, message);
            onShowFailed(message);
            return;
        }
        // Assumes loadAd has already created splashAd; the SDK draws the splash into the host's
        // container.
        splashAd.show(adViewHost.getContainer());
    }

    @Override
    public void destroy() {
        // The parent's teardown runs first, then the SDK ad is released; the null guard covers
        // destroy being called before any load.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public Object loadBidObject() throws Throwable {
        // Walks two levels into the SDK object: it reads a reflectively named field from splashAd,
        // then another field from that result. The method declares Throwable, so a missing field
        // or a reflection error propagates to the caller instead of being handled here.
        Object targetObject = ReflectUtils.reflect(splashAd)
                .field(StringCrypto.decrypt("")).get();

        Object targetObject1 = ReflectUtils.reflect(targetObject)
                .field(StringCrypto.decrypt("")).get();

        return targetObject1;
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder builder = buildRequestParameters();
        // Configuration reports size in dp, not pixels; for example, a 1080x2340 px screen at
        // density 3 requests 780 dp of height and 360 dp of width.
        builder.setHeight(context.getResources().getConfiguration().screenHeightDp);
        builder.setWidth(context.getResources().getConfiguration().screenWidthDp);

        // Attaches three fixed key/value extras to the request before it is built.
        builder.addExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                .addExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                .addExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        // The SplashAd receives the application context rather than the context this adapter was
        // given.
        splashAd = new SplashAd(context.getApplicationContext(), slotId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdPresent() {
                // Each forwarding callback logs first and then calls adCallback only when it is
                // non-null; both accessors read the same field.
                AdLogger.logEvent(getPositionIdForPresent(BaiduSplashAdapter.this), StringCrypto.decrypt(""));
                if (getPresentListener(BaiduSplashAdapter.this) != null) {
                    getPresentCallback(BaiduSplashAdapter.this).onAdShow();
                }
            }

            @Override
            public void onAdDismissed() {
                AdLogger.logEvent(getDismissPositionId(BaiduSplashAdapter.this), StringCrypto.decrypt(""));
                if (getAdListener(BaiduSplashAdapter.this) != null) {
                    getCloseListener(BaiduSplashAdapter.this).onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                // The SDK's reason string is appended to the logged message.
                AdLogger.logError(getPositionIdForFailure(BaiduSplashAdapter.this), StringCrypto.decrypt("") + s);

                // The reason is stored before reportFailure is invoked.
                setFailureReason(BaiduSplashAdapter.this, s);
                notifyFailed(BaiduSplashAdapter.this);
            }

            @Override
            public void onLpClosed() {
                AdLogger.logEvent(getLpPositionId(BaiduSplashAdapter.this), StringCrypto.decrypt(""));
            }

            @Override
            public void onAdCacheSuccess() {
                AdLogger.logEvent(getLoadPositionId(BaiduSplashAdapter.this), StringCrypto.decrypt(""));
                // Report the bid price once the ad is cached
                reportBidPrice(getSplashAdField(BaiduSplashAdapter.this).getPECPM(), getSplashAdField(BaiduSplashAdapter.this).getECPMLevel());
                if (getAdListenerCopy(BaiduSplashAdapter.this) != null) {
                    getLoadListener(BaiduSplashAdapter.this).onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdClick() {
                AdLogger.logEvent(getClickPositionId(BaiduSplashAdapter.this), StringCrypto.decrypt(""));
                if (getClickListener(BaiduSplashAdapter.this) != null) {
                    getClickCallback(BaiduSplashAdapter.this).onAdClicked();
                }
            }

            @Override
            public void onAdExposed() {
                AdLogger.logEvent(getExposePositionId(BaiduSplashAdapter.this), StringCrypto.decrypt(""));
            }

            @Override
            public void onAdSkip() {
                AdLogger.logEvent(getPositionId(BaiduSplashAdapter.this), StringCrypto.decrypt(""));

                if (getSkipListener(BaiduSplashAdapter.this) != null) {
                    // A splash skip is forwarded as the callback's skipped-video event.
                    getSkipCallback(BaiduSplashAdapter.this).onSkippedVideo();
                }
            }
        });
        // The app sid comes from the global SDK config and is set after construction but before
        // load.
        splashAd.setAppSid(SdkManager.getConfig().getAppSid());
        splashAd.load();
    }

    /**
     * These static accessors give the anonymous listener access to the adapter's state. Every
     * getter returns either adCallback or positionId directly, so the paired null checks and calls
     * in the listener always refer to the same object.
     */
    public static SplashAd getSplashAdField(BaiduSplashAdapter baiduSplashAdapter) {
        return baiduSplashAdapter.splashAd;
    }

    public static AdCallback2 getLoadListener(BaiduSplashAdapter baiduSplashAdapter) {
        return baiduSplashAdapter.adCallback;
    }

    public static String getLoadPositionId(BaiduSplashAdapter adapter) {
        return adapter.positionId;
    }

    public static AdCallback2 getAdListenerCopy(BaiduSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 getClickCallback(BaiduSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 getClickListener(BaiduSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static String getClickPositionId(BaiduSplashAdapter adapter) {
        return adapter.positionId;
    }

    public static String getExposePositionId(BaiduSplashAdapter adapter) {
        return adapter.positionId;
    }

    public static AdCallback2 getSkipCallback(BaiduSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 getSkipListener(BaiduSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static String getPositionId(BaiduSplashAdapter adapter) {
        return adapter.positionId;
    }

    public static String getLpPositionId(BaiduSplashAdapter adapter) {
        return adapter.positionId;
    }

    public static AdCallback2 getCloseListener(BaiduSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static String getDismissPositionId(BaiduSplashAdapter adapter) {
        return adapter.positionId;
    }

    public static AdCallback2 getAdListener(BaiduSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static void setFailureReason(BaiduSplashAdapter adapter, String failureReason) {
        // Delegates to the base class, which keeps the reason for the failure report.
        adapter.saveFailureReason(failureReason);
    }

    public static String getPositionIdForFailure(BaiduSplashAdapter adapter) {
        return adapter.positionId;
    }

    public static void notifyFailed(BaiduSplashAdapter adapter) {
        // Triggers the base class's failure reporting for this adapter.
        adapter.reportFailure();
    }

    public static String getPositionIdForPresent(BaiduSplashAdapter adapter) {
        return adapter.positionId;
    }

    public static AdCallback2 getPresentCallback(BaiduSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 getPresentListener(BaiduSplashAdapter adapter) {
        return adapter.adCallback;
    }
}
