/*
 * Loads a splash ad through the SDK's SplashAD class and fits it into the bidding ad base class.
 * The ad is created and fetched in onLossCleanup, which also installs the listener that turns SDK
 * events into price updates, state flags and callbacks. After loading, show places the ad into the
 * host container, while onBidResult and loadNextAd send loss and win notifications back to the
 * SDK. All of these read the splashAd field, so onLossCleanup must run before them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class SplashAdProvider extends BiddingRewardVideoAd {

    /**
     * Created only in onLossCleanup; the bid notifications check it for null, but showSplashAd
     * does not.
     */
    private SplashAD splashAd;
    /**
     * Set on the first qualifying tick so the countdown-end callback fires once per instance,
     * since nothing shown resets it.
     */
    private boolean countdownDone;
    /**
     * Set once the SDK reports a load; onNoAD uses it to choose between the error callbacks and
     * the bid-failure path.
     */
    private boolean adLoaded;

    public SplashAdProvider(Context context, AdRequest request,
                            PositionConfigBean.PositionConfigItem config,
                            AdCallback2 listener,
                            AdContainer container,
                            String sceneId) {
        super(context, request, config, listener, container, sceneId);
    }

    @Override
    public void onBidResult(String extraParams, int lossReason) {
        if (splashAd != null) {
            AdLogger.logWarn(logTag, StringDecoder.decode("") + getAdContainer().getContainerView() + StringDecoder.decode("") + bidPrice + StringDecoder.decode("") + extraParams + StringDecoder.decode("") + lossReason);
            // Passes the loss reason and extra params so the SDK learns this bid lost.
            splashAd.sendLossNotification(lossReason, 1, extraParams);
        }
    }

    @Override
    public Object getJsonData() throws Throwable {
        return buildJsonData();
    }

    @Override
    public void loadNextAd() {
        if (splashAd != null){
            // Reports the winning price to the SDK; winnerPrice is filled in outside this class.
            splashAd.sendWinNotification(winnerPrice);
        }
    }

    public JSONObject buildJsonData() throws Throwable {
        return loadCachedResponse(splashAd);
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public void show(final Activity activity) {
        showSplashAd(activity);
    }

    private void showSplashAd(Activity activity) {
        // Showing needs a container view that is attached to a window and an activity that is
        // present and not finishing.
        final boolean canShow = adViewHost != null
                && adViewHost.getContainerView() != null
                && adViewHost.getContainerView().isAttachedToWindow()
                && activity != null
                && !activity.isFinishing()
                ;
        AdLogger.logInfo(logTag, StringDecoder.decode("") + canShow);
        if (canShow) {
            // Assumes splashAd was already fetched by onLossCleanup.
            splashAd.showAd(adViewHost.getContainerView());
        } else {
            AdLogger.logError(null, StringDecoder.decode(""));
            // Failed show conditions reach the listener as error code -500, plus a message.
            notifyAdError(-500, StringDecoder.decode(""));
            notifyErrorMessage(StringDecoder.decode(""));
        }
    }

    @Override
    public void onLossCleanup() {
        SplashADListener listener = new SplashADListener() {

            @Override
            public void onADTick(long l) {
                // With ticks of 1900 then 850, the callback fires at 850, and later ticks are
                // ignored because countdownDone is now true.
                if (l <= 900 && adCallback != null && !countdownDone) {
                    AdLogger.logInfo(logTag, StringDecoder.decode("") + l);
                    adCallback.onAdCountdownEnd();
                    countdownDone = true;
                }
            }

            @Override
            public void onADLoaded(long l) {
                // The price is applied before adLoaded is set and before listeners hear of the
                // load, so they see the bid value.
                applyBidPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                setExtraParams(splashAd.getExtraInfo());
                if (adCallback != null){
                    adCallback.onAdLoaded();
                }
            }

            @Override
            public void onADDismissed() {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                if (adCallback != null){
                    adCallback.onAdClosed();
                }
            }

            @Override
            public void onADPresent() {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                if (adCallback != null){
                    adCallback.onAdPresent();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                if (adCallback != null){
                    adCallback.onAdClicked();
                }
            }

            @Override
            public void onADExposure() {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // A null error still reports, using code 500 and an empty message.
                int code = 500;
                String msg = "";
                if (adError != null){
                    code = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }
                AdLogger.logError(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // Cleared on both branches so the request is no longer marked in flight.
                requestPending = false;
                if (adLoaded) {
                    // 加载到广告了才触发错误回调
                    notifyAdError(code, msg);
                    notifyErrorMessage(code + StringDecoder.decode("") + msg);
                } else {
                    // Before any load, the failure goes to bid settlement and reporting instead of
                    // the ad callback.
                    sendBidFinal("", 0, 3);
                    reportError(code + StringDecoder.decode("") + msg);
                    reportFailure();
                }
            }

        };

        // An empty or null positionId selects the constructor without it, and both branches pass
        // the same listener and 5000.
        if (TextUtils.isEmpty(positionId)) {
            splashAd = new SplashAD(context, getPosId(), listener, 5000);
        } else {
            splashAd = new SplashAD(context, getPosId(), listener, 5000, positionId);
        }

        // Fetches without displaying, and display happens later when show calls showAd.
        splashAd.fetchAdOnly();
    }
}
