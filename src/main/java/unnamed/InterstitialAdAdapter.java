/*
 * Wraps a UnifiedInterstitialAD full-screen ad in the bidding base class. onLossCleanup needs an
 * Activity; it builds an SDK listener, creates the ad (passing extraParam when it is non-empty),
 * applies muted video options and starts the load. The listener stores the eCPM price and extra
 * info when an ad arrives, marks the adapter loaded, and forwards click, exposure, close and
 * video-complete events to the one inherited callback field. Bid results go back to the SDK as win
 * or loss notifications, and showAd and destroyAd act on the same interstitialAD field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class InterstitialAdAdapter extends BiddingRewardVideoAd {
    /**
     * Null until onLossCleanup creates it; showAd, applyVideoOption, onBidResult, loadNextAd and
     * destroyAd do nothing while it is null.
     */
    private UnifiedInterstitialAD interstitialAD;

    public InterstitialAdAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem, AdCallback2 adCallback2,
                                 AdContainer container, String slotId) {
        super(context, adRequest, configItem, adCallback2, container, slotId);
    }

    /**
     * Sets muted autoplay and a muted detail page; it has effect only once interstitialAD exists,
     * so onLossCleanup calls it after construction and before loadFullScreenAD.
     */
    private void applyVideoOption() {
        if (interstitialAD != null) {
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(true)
                    .build();
            interstitialAD.setVideoOption(option);
        }
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public void showAd(final Activity activity) {
        if (interstitialAD != null) {
            // If no load has created the ad yet, the call is silently skipped.
            interstitialAD.showFullScreenAD(activity);
        }
    }

    public JSONObject getExtraJson() throws Throwable {
        // Hands over the current interstitialAD, which is still null if onLossCleanup has not
        // built one.
        return loadCachedResponse(interstitialAD);
    }

    @Override
    public void onLossCleanup() {
        // Without an Activity the ad cannot be constructed, so the adapter releases itself,
        // reports the error, shows a toast only when the SDK config enables toasts, and returns
        // without loading.
        if (getActivity() == null) {
            String errorMsg = StringCrypto.decrypt("");
            AdLogger.logInfo(tag, errorMsg);
            releaseAd();
            reportError(errorMsg);
            if (SdkManager.getConfig().isToastEnabled()) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringCrypto.decrypt(""));
                sb.append(toastPrefix);
                sb.append(" ");
                sb.append(errorMsg);
                Toast.makeText(context, sb.toString(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The SDK invokes these methods as load and playback events happen; each forwarding step
        // first checks that callback is non-null, so with no callback the events are only logged.
        final UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

            @Override
            public void onADClicked() {
                AdLogger.logInfo(null, StringCrypto.decrypt(""));
                if (getClickCheck(   InterstitialAdAdapter.this) != null) {
                    getClickListener(   InterstitialAdAdapter.this).onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                AdLogger.logInfo(null, StringCrypto.decrypt(""));
                if (getCloseCheck(   InterstitialAdAdapter.this) != null) {
                    // One close event reaches the same callback twice, first as notifyClosed and
                    // then as onAdClosed.
                    getCloseNotifier(   InterstitialAdAdapter.this).notifyClosed();
                    getCloseListener(   InterstitialAdAdapter.this).onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                AdLogger.logInfo(null, StringCrypto.decrypt(""));
                if (getExposureCheck(   InterstitialAdAdapter.this) != null) {
                    getExposureListener(   InterstitialAdAdapter.this).onAdExposure();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
                AdLogger.logInfo(null, StringCrypto.decrypt(""));
            }

            @Override
            public void onADReceive() {
                AdLogger.logInfo(null, StringCrypto.decrypt(""));
                // The price, price level and extra info are stored before the adapter is marked
                // loaded and before onAdLoaded fires.
                applyBidPrice(getInterstitialAD(   InterstitialAdAdapter.this).getECPM(), getInterstitialAD(   InterstitialAdAdapter.this).getECPMLevel());
                setExtraParams(getInterstitialAD(   InterstitialAdAdapter.this).getExtraInfo());
                setAdLoaded(   InterstitialAdAdapter.this, true);
                if (getLoadCheck(   InterstitialAdAdapter.this) != null) {
                    getLoadListener(   InterstitialAdAdapter.this).onAdLoaded();
                }
                // The media listener is attached only after an ad is received; apart from
                // completion, which is forwarded, every video event is only logged.
                getInterstitialAD(   InterstitialAdAdapter.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        AdLogger.logInfo(null, StringCrypto.decrypt(""));
                        if (getVideoCompleteCheck(   InterstitialAdAdapter.this) != null) {
                            getVideoCompleteListener(   InterstitialAdAdapter.this).onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append(StringCrypto.decrypt(""));
                        // When adError is null only the leading text is logged, without message or
                        // code.
                        if (adError != null) {
                            sb.append(StringCrypto.decrypt(""));
                            sb.append(adError.getErrorMsg());
                            sb.append(StringCrypto.decrypt(""));
                            sb.append(adError.getErrorCode());
                        }
                        AdLogger.logInfo(null, sb.toString());
                    }

                    @Override
                    public void onVideoInit() {
                        AdLogger.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        AdLogger.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AdLogger.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AdLogger.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoPause() {
                        AdLogger.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoReady(long timeSpend) {
                        AdLogger.logInfo(null, StringCrypto.decrypt("") + timeSpend);
                    }

                    @Override
                    public void onVideoStart() {
                        AdLogger.logInfo(null, StringCrypto.decrypt(""));
                    }
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports a final bid result with an empty id, zero price and code 3 before the
                // failure is logged and reported.
                sendBidFinal("", 0, 3);
                AdLogger.logInfo(null, StringCrypto.decrypt("") + adError.getErrorMsg());
                // The ad is released before the load error, built from the error code and message,
                // is reported.
                resetAdAfterNoAd(   InterstitialAdAdapter.this);
                reportLoadError(   InterstitialAdAdapter.this, adError.getErrorCode() + StringCrypto.decrypt("") + adError.getErrorMsg());
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onVideoCached() {
                AdLogger.logInfo(null, StringCrypto.decrypt(""));
            }
        };

        // getActivity was checked non-null above, so the constructor always receives an Activity
        // here.
        final Activity activity = getActivity();
        // With empty extraParam the three-argument constructor is used; otherwise the
        // five-argument one receives null for its fourth argument and extraParam last.
        if (TextUtils.isEmpty(extraParam)) {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, positionId, listener, null, extraParam);
        }
        applyVideoOption();
        // The result arrives later through the listener, in onADReceive on success or onNoAD on
        // failure.
        interstitialAD.loadFullScreenAD();
    }

    @Override
    public void onBidResult(String adnId, int reason) {
        if (interstitialAD != null) {
            AdLogger.logWarn(tag,
                    StringCrypto.decrypt("") + getAdInfo().getBidPrice() + StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + adnId + StringCrypto.decrypt("") + reason);
            interstitialAD.sendLossNotification(reason, 1, adnId);
        }
    }

    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    @Override
    public Object getExtra() throws Throwable {
        return getExtraJson();
    }

    @Override
    public void loadNextAd() {
        if (interstitialAD != null) {
            applyVideoOption();
            interstitialAD.sendWinNotification(winnerPrice);
        }
    }


    @Override
    public void destroyAd() {
        // Base cleanup runs first, then the SDK ad is destroyed if it exists.
        super.destroyAd();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    /**
     * Every callback getter in this class returns the same callback field; the Check variants
     * serve as null guards for the matching listener call.
     */
    public static AdCallback2 getLoadListener(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.callback;
    }

    public static AdCallback2 getClickCheck(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.callback;
    }

    public static AdCallback2 getLoadCheck(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.callback;
    }

    public static AdCallback2 getExposureListener(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.callback;
    }

    /**
     * Returns the value just assigned, so the result always equals b.
     */
    public static boolean setAdLoaded(InterstitialAdAdapter interstitialAdAdapter, boolean b) {
        return interstitialAdAdapter.adLoaded = b;
    }

    public static AdCallback2 getExposureCheck(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.callback;
    }

    public static AdCallback2 getCloseNotifier(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.callback;
    }

    public static AdCallback2 getCloseCheck(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.callback;
    }

    public static AdCallback2 getVideoCompleteListener(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.callback;
    }

    public static AdCallback2 getCloseListener(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.callback;
    }

    /**
     * Called from onNoAD so that a failed load releases the ad before the error is reported.
     */
    public static void resetAdAfterNoAd(InterstitialAdAdapter interstitialAdAdapter) {
        interstitialAdAdapter.releaseAd();
    }

    /**
     * May return null if called before onLossCleanup has built the ad.
     */
    public static UnifiedInterstitialAD getInterstitialAD(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.interstitialAD;
    }

    public static AdCallback2 getClickListener(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.callback;
    }

    /**
     * Passes the message straight to reportError, which the early-return path in onLossCleanup
     * also uses.
     */
    public static void reportLoadError(InterstitialAdAdapter interstitialAdAdapter, String s) {
        interstitialAdAdapter.reportError(s);
    }

    public static AdCallback2 getVideoCompleteCheck(InterstitialAdAdapter interstitialAdAdapter) {
        return interstitialAdAdapter.callback;
    }
}
