/*
 * Builds a UnifiedBannerView in onLossCleanup when an activity is available, then relays its
 * events to adCallback. showInActivity attaches the view to the parent container once it has been
 * built. Receive and exposure events are forwarded only the first time, using atomic counters,
 * because a refreshing banner can fire them again. A failed load is reported only once, guarded by
 * loadFailed. Bid outcomes go back to the view as win or loss notifications, and destroyBanner
 * releases the view after the superclass cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

// Wraps a GDT UnifiedBannerView and forwards its events to the ad callback
public class BannerAdHolder extends BiddingRewardVideoAd {

    /**
     * Counts onADReceive calls; only the first one sets the bid price and extra info and reports a
     * load.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);

    /**
     * Counts onADExposure calls so that only the first exposure reaches the callback.
     */
    private final AtomicInteger exposureCount = new AtomicInteger(0);

    private UnifiedBannerView bannerView;

    /**
     * Set on the first onNoAD so that later no-ad events do not resend the bid result, reload or
     * report again.
     */
    private boolean loadFailed;

    public BannerAdHolder(Context context, AdRequest request, PositionConfigBean.PositionConfigItem pi,
        AdCallback2 callback, AdContainer parent, String tag) {
        super(context, request, pi, callback, parent, tag);
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public void showInActivity(Activity activity) {
        // Nothing can be shown until onLossCleanup has built the view and the parent has a
        // container view.
        if (bannerView == null || parentHolder == null
            || parentHolder.getContainerView() == null) {
            return;
        }
        // Adding the view only while it has no parent avoids the IllegalStateException that
        // ViewGroup.addView throws for a child that already has a parent. It also keeps
        // destroyBanner from being registered twice.
        if (bannerView.getParent() == null) {
            parentHolder.getContainerView().addView(bannerView);
            JavaContainerCallback.register(parentHolder.getContainerView(), bannerView,
                this::destroyBanner);
        }
    }

    @Override
    public void onLossCleanup() {
        // The view needs an activity to be built. Without one, this path reloads, reports the
        // error, optionally shows a toast, and returns before any listener exists.
        if (getActivity() == null) {
            String errorMsg = StringCrypto.decrypt("");
            AdLogger.logInfo(logTag, errorMsg);
            reloadBanner();
            reportErrorMessage(errorMsg);
            if (SdkManager.getConfig().isToastEnabled()) {
                Toast.makeText(context, StringCrypto.decrypt("") + labelText + " " + errorMsg, Toast.LENGTH_SHORT)
                    .show();
            }
            return;
        }

        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                AdLogger.logInfo(logTag, StringCrypto.decrypt("") + error.getErrorCode());
                if (!loadFailed) {
                    // Marks the bid as final with no price before reloading and reporting the
                    // error code and message.
                    BannerAdHolder.this.sendBidFinal("", 0, 3);
                    reloadBanner();
                    reportErrorMessage(error.getErrorCode() + StringCrypto.decrypt("") + error.getErrorMsg());
                    BannerAdHolder.this.loadFailed = true;
                }
            }

            @Override
            public void onADReceive() {
                int currentLoadCount = receiveCount.incrementAndGet();
                AdLogger.logInfo(logTag, StringCrypto.decrypt("")
                    + currentLoadCount + StringCrypto.decrypt("")
                    + bannerView.getECPM() + StringCrypto.decrypt("") + bannerView.getECPMLevel());
                // Only the first receive counts as the load, e.g. after a refresh the count is 2
                // and the event is only logged.
                if (currentLoadCount <= 1) {
                    BannerAdHolder.this.applyBidPrice(bannerView.getECPM(),
                        bannerView.getECPMLevel());
                    BannerAdHolder.this.setExtraParams(bannerView.getExtraInfo());
                    if (adCallback != null) {
                        adCallback.onAdLoaded();
                    }
                }
            }

            @Override
            public void onADExposure() {
                int currentExposureCount = exposureCount.incrementAndGet();
                AdLogger.logInfo(logTag, StringCrypto.decrypt("")
                    + currentExposureCount);
                // A second exposure gives a count of 2 and returns here, so the callback sees a
                // single exposure.
                if (currentExposureCount > 1) {
                    return;
                }
                if (adCallback != null) {
                    adCallback.onAdExposure();
                }
            }

            @Override
            public void onADClosed() {
                AdLogger.logInfo(logTag, StringCrypto.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.logInfo(logTag, StringCrypto.decrypt(""));
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }
        };
        Activity activity = getActivity();
        // The five-argument constructor is used only when adExtra has text, so that the extra data
        // reaches the view.
        if (TextUtils.isEmpty(adExtra)) {
            bannerView = new UnifiedBannerView(activity, placementId, listener);
        } else {
            bannerView = new UnifiedBannerView(activity, placementId, listener, null, adExtra);
        }
        // A negative interval is clamped, e.g. -5 becomes 0. Without a config, the refresh
        // interval is 0.
        if (SdkManager.getConfig() != null) {
            int refreshInterval = SdkManager.getConfig().getRefreshInterval();
            AdLogger.logInfo(logTag, StringCrypto.decrypt("") + refreshInterval);
            bannerView.setRefresh(Math.max(refreshInterval, 0));
        } else {
            bannerView.setRefresh(0);
        }
        // Loading starts last, after the listener and refresh interval are in place.
        bannerView.loadAD();
    }

    @Override
    public void onBidResult(String expectedPrice, int beatType) {
        // No notification is sent if the view was never built.
        if (bannerView != null) {
            AdLogger.logWarn(logTag, StringCrypto.decrypt("") + getBidInfo().getPrice()
                + StringCrypto.decrypt("") + placementId + StringCrypto.decrypt("") + expectedPrice + StringCrypto.decrypt("") + beatType);
            bannerView.sendLossNotification(beatType, 1, expectedPrice);
        }
    }

    @Override
    public Object getExtraData() throws Throwable {
        return getJsonData();
    }

    @Override
    public void loadNextAd() {
        // Sends winPrice as a win notification, only once a view exists.
        if (bannerView != null) {
            bannerView.sendWinNotification(winPrice);
        }
    }

    @Override
    public void destroyBanner() {
        // The superclass cleanup runs before the view itself is destroyed.
        super.destroyBanner();
        AdLogger.logInfo(null, StringCrypto.decrypt(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Reads the cached response for the current view, which is still null before onLossCleanup
     * builds it.
     */
    public JSONObject getJsonData() throws Throwable {
        return loadCachedResponse(bannerView);
    }
}
