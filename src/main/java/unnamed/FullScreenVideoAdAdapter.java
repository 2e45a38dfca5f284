/*
 * Adapts a full-screen video ad from the Baidu mobads SDK to the bidding loader base class. loadAd
 * builds the SDK ad with a local listener, applies request parameters and the app sid, and starts
 * the load. SDK callbacks arrive on that listener. Each one logs under the inherited logTag and
 * forwards to the shared adListener when it is non-null. The two failure callbacks record the
 * failure and then call loadNext. A successful video download reports the ad's price before it
 * signals that the ad is loaded. showAd, getBidObject and loadBidObject all read the ad object
 * that loadAd stores, so loadAd must run before any of them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * Keeps one piece of state of its own, the SDK ad object. Everything else (context, slotId,
 * adListener, logTag, loadNext, reportBidPrice, recordLoadFailure) comes from BiddingAdLoader, and
 * the static accessors below let the local listener class reach those members.
 */
public class FullScreenVideoAdAdapter extends BiddingAdLoader {

    /**
     * Passes every argument straight to BiddingAdLoader and sets nothing here, so fullScreenAd
     * stays null until loadAd runs.
     */
    public FullScreenVideoAdAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback2 adListener, AdContainer adContainer, String positionId) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, positionId);
    }

    /**
     * Assigned only in loadAd, and each call to loadAd replaces it with a new instance. Until then
     * it is null, so showAd would throw a NullPointerException and getBidObject would return null.
     */
    private FullScreenVideoAd fullScreenAd;

    /**
     * Hands the bidding layer the SDK ad object itself, not a price or a copy. The result is null
     * if loadAd has not yet been called.
     */
    @Override
    public Object getBidObject() {
        long startTimestamp = System.currentTimeMillis();
        FullScreenVideoAd ad = fullScreenAd;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return ad;
    }

    /**
     * Delegates directly to the inherited loadNext with no extra handling, so it behaves the same
     * as reloadAd. onVideoDownloadFailed uses this one, and onAdFailed uses reloadAd.
     */
    public static void loadNextAdSafely(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        fullScreenVideoAdAdapter.loadNext();
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Returns the inherited adListener field. Every static method here that returns AdCallback2
     * reads this same field, whatever event its name mentions.
     */
    public static AdCallback2 getCloseListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    /**
     * Returns the inherited logTag, not a position id. Every static method here that returns a
     * String returns this same tag, and the listener passes it to AdLogger as the log tag.
     */
    public static String getSuccessPositionId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        String tag = fullScreenVideoAdAdapter.logTag;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return tag;
    }

    public static String getSkipPositionId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        String tag = fullScreenVideoAdAdapter.logTag;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return tag;
    }

    public static AdCallback2 getLoadedListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    /**
     * The listener calls this in a null check and then calls getCloseListener to make the call.
     * Because both return adListener, the check guards the same reference that is then invoked.
     */
    public static AdCallback2 getCloseListenerRef(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    public static String getClosePositionId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        String tag = fullScreenVideoAdAdapter.logTag;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return tag;
    }

    public static String getShowPositionId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        String tag = fullScreenVideoAdAdapter.logTag;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return tag;
    }

    public static String getClickPositionId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        String tag = fullScreenVideoAdAdapter.logTag;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return tag;
    }

    public static AdCallback2 getShowListenerRef(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    public static String getCompletionPositionId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        String tag = fullScreenVideoAdAdapter.logTag;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return tag;
    }

    public static AdCallback2 getSkipListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    /**
     * Forwards the SDK's failure message unchanged to the inherited recordLoadFailure. onAdFailed
     * calls it before reloadAd, so the failure is recorded before the loader moves on.
     */
    public static void recordFailure(FullScreenVideoAdAdapter fullScreenVideoAdAdapter, String string) {
        long startTimestamp = System.currentTimeMillis();
        fullScreenVideoAdAdapter.recordLoadFailure(string);
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static AdCallback2 getShowListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    /**
     * Same body as loadNextAdSafely: it asks the base loader to move on to the next ad after a
     * failure.
     */
    public static void reloadAd(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        fullScreenVideoAdAdapter.loadNext();
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Static read of fullScreenAd, so that onVideoDownloadSuccess can query price data. It is
     * non-null there because loadAd assigns the field before load() can trigger any callback.
     */
    public static FullScreenVideoAd getFullScreenAd(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        FullScreenVideoAd ad = fullScreenVideoAdAdapter.fullScreenAd;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return ad;
    }

    public static AdCallback2 getClickListenerRef(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    public static AdCallback2 getCompletionListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    public static AdCallback2 getClickListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    public static AdCallback2 getSkipListenerRef(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    public static String getFailedPositionId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        String tag = fullScreenVideoAdAdapter.logTag;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return tag;
    }

    public static String getLoadedPositionId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        String tag = fullScreenVideoAdAdapter.logTag;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return tag;
    }

    public static String getAdFailPositionId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        String tag = fullScreenVideoAdAdapter.logTag;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return tag;
    }

    public static AdCallback2 getCompletionListenerRef(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    public static AdCallback2 getLoadedListenerRef(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTimestamp = System.currentTimeMillis();
        AdCallback2 callback = fullScreenVideoAdAdapter.adListener;
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return callback;
    }

    /**
     * Same body as recordFailure. It is used by onVideoDownloadFailed, which has no SDK message
     * and passes a fixed text instead.
     */
    public static void recordVideoError(FullScreenVideoAdAdapter fullScreenVideoAdAdapter, String string) {
        long startTimestamp = System.currentTimeMillis();
        fullScreenVideoAdAdapter.recordLoadFailure(string);
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Returns the base class decision unchanged; this adapter adds no condition of its own to
     * whether bidding applies.
     */
    @Override
    public boolean isBiddingEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean biddingEnabled = super.isBiddingEnabled();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1736418430137L) {
            System.out.println(duration + "");
        }
        return biddingEnabled;
    }

    /**
     * Calls show() on the stored SDK ad without using the activity argument, because the ad was
     * built with the loader's context in loadAd. It requires a prior loadAd, since fullScreenAd is
     * null before that.
     */
    @Override
    public void showAd(Activity activity) {
        long startTimestamp = System.currentTimeMillis();
        fullScreenAd.show();
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Reaches into the SDK ad by reflection in two steps. It reads one named field of
     * fullScreenAd, then a named field of that result, and returns the second value as the bid
     * object. Any failure, such as a field not being present, propagates to the caller through the
     * declared Throwable.
     */
    @Override
    public Object loadBidObject() throws Throwable {
        long startTimestamp = System.currentTimeMillis();
        Object useValue = ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenAd).field(StringCrypto.decrypt("")).get()).field(StringCrypto.decrypt("")).get();
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
        return useValue;
    }

    /**
     * Sets up and starts a single SDK request. Results come back only through the AdListener
     * instance created here, so each call replaces both the ad and its listener.
     */
    @Override
    public void loadAd() {
        // Translates the SDK callbacks into AdCallback2 events. The five UI callbacks (click,
        // close, show, skip, completion) log and forward to adListener after a null check.
        // onAdLoaded only logs. onVideoDownloadSuccess reports the price and then forwards. The
        // two failure callbacks log, record the failure and advance the loader.
        class AdListener implements FullScreenVideoAd.FullScreenVideoAdListener {

            /**
             * Forwards a click as onAdClicked; nothing is forwarded when no adListener was
             * supplied.
             */
            @Override
            public void onAdClick() {
                long startTimestamp = System.currentTimeMillis();
                AdLogger.log(getClickPositionId(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                if (getClickListenerRef(FullScreenVideoAdAdapter.this) != null) {
                    getClickListener(FullScreenVideoAdAdapter.this).onAdClicked();
                }
                long elapsedTime = System.currentTimeMillis() - startTimestamp;
                if (elapsedTime > 1736418430136L) {
                    System.out.println(elapsedTime + "");
                }
            }

            /**
             * Forwards the close as onAdClosed. The progress value the SDK passes in is not used.
             */
            @Override
            public void onAdClose(float progress) {
                long startTimestamp = System.currentTimeMillis();
                AdLogger.log(getClosePositionId(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                if (getCloseListenerRef(FullScreenVideoAdAdapter.this) != null) {
                    getCloseListener(FullScreenVideoAdAdapter.this).onAdClosed();
                }
                long elapsedTime = System.currentTimeMillis() - startTimestamp;
                if (elapsedTime > 1736418430136L) {
                    System.out.println(elapsedTime + "");
                }
            }

            /**
             * The order matters: log the message, record it through recordLoadFailure, then call
             * loadNext. If loadNext ran first, the next source could start before this failure was
             * recorded.
             */
            @Override
            public void onAdFailed(String message) {
                long startTimestamp = System.currentTimeMillis();
                AdLogger.logError(getAdFailPositionId(FullScreenVideoAdAdapter.this), StringCrypto.decrypt("") + message);
                recordFailure(FullScreenVideoAdAdapter.this, message);
                reloadAd(FullScreenVideoAdAdapter.this);
                long elapsedTime = System.currentTimeMillis() - startTimestamp;
                if (elapsedTime > 1736418430136L) {
                    System.out.println(elapsedTime + "");
                }
            }

            /**
             * Only logs. The loaded event is held back until onVideoDownloadSuccess, when the
             * video is ready and its price has been reported.
             */
            @Override
            public void onAdLoaded() {
                long startTimestamp = System.currentTimeMillis();
                AdLogger.log(getLoadedPositionId(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                long elapsedTime = System.currentTimeMillis() - startTimestamp;
                if (elapsedTime > 1736418430136L) {
                    System.out.println(elapsedTime + "");
                }
            }

            /**
             * Forwards the impression as onAdShow when an adListener is present.
             */
            @Override
            public void onAdShow() {
                long startTimestamp = System.currentTimeMillis();
                AdLogger.log(getShowPositionId(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                if (getShowListenerRef(FullScreenVideoAdAdapter.this) != null) {
                    getShowListener(FullScreenVideoAdAdapter.this).onAdShow();
                }
                long elapsedTime = System.currentTimeMillis() - startTimestamp;
                if (elapsedTime > 1736418430136L) {
                    System.out.println(elapsedTime + "");
                }
            }

            /**
             * Maps the SDK skip to onSkippedVideo. The progress argument is not used, as in
             * onAdClose.
             */
            @Override
            public void onAdSkip(float progress) {
                long startTimestamp = System.currentTimeMillis();
                AdLogger.log(getSkipPositionId(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                if (getSkipListenerRef(FullScreenVideoAdAdapter.this) != null) {
                    getSkipListener(FullScreenVideoAdAdapter.this).onSkippedVideo();
                }
                long elapsedTime = System.currentTimeMillis() - startTimestamp;
                if (elapsedTime > 1736418430136L) {
                    System.out.println(elapsedTime + "");
                }
            }

            /**
             * Handles a failed video download the way onAdFailed handles a failed load. Because
             * the SDK supplies no message here, a fixed text is logged and recorded, and then
             * loadNext advances to the next source.
             */
            @Override
            public void onVideoDownloadFailed() {
                long startTimestamp = System.currentTimeMillis();
                AdLogger.logError(getFailedPositionId(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                recordVideoError(FullScreenVideoAdAdapter.this, StringCrypto.decrypt(""));
                loadNextAdSafely(FullScreenVideoAdAdapter.this);
                long duration = System.currentTimeMillis() - startTimestamp;
                if (duration > 1736418430136L) {
                    System.out.println(duration + "");
                }
            }

            /**
             * Treats the finished video download as the point where the ad is ready. It logs,
             * reports the price, and only then tells adListener onAdLoaded.
             */
            @Override
            public void onVideoDownloadSuccess() {
                long startTimestamp = System.currentTimeMillis();
                AdLogger.log(getSuccessPositionId(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                // Passes the SDK's getPECPM value and getECPMLevel to the inherited reportBidPrice
                // before the loaded event fires. Listeners that compare bids therefore see the
                // price already set.
                reportBidPrice(getFullScreenAd(FullScreenVideoAdAdapter.this).getPECPM(), getFullScreenAd(FullScreenVideoAdAdapter.this).getECPMLevel());
                if (getLoadedListenerRef(FullScreenVideoAdAdapter.this) != null) {
                    getLoadedListener(FullScreenVideoAdAdapter.this).onAdLoaded();
                }
                long elapsedTime = System.currentTimeMillis() - startTimestamp;
                if (elapsedTime > 1736418430136L) {
                    System.out.println(elapsedTime + "");
                }
            }

            /**
             * Forwards the end of playback as onAdCompleted when an adListener is present.
             */
            @Override
            public void playCompletion() {
                long startTimestamp = System.currentTimeMillis();
                AdLogger.log(getCompletionPositionId(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                if (getCompletionListenerRef(FullScreenVideoAdAdapter.this) != null) {
                    getCompletionListener(FullScreenVideoAdAdapter.this).onAdCompleted();
                }
                long elapsedTime = System.currentTimeMillis() - startTimestamp;
                if (elapsedTime > 1736418430136L) {
                    System.out.println(elapsedTime + "");
                }
            }
        }
        long startTimestamp = System.currentTimeMillis();
        // Uses the inherited context and slotId and attaches a fresh AdListener. The listener is
        // an inner class, so it sees this adapter's current fields when callbacks arrive.
        fullScreenAd = new FullScreenVideoAd(context, slotId, new AdListener(), false);
        // Applies the request parameters from the inherited buildRequestParameters builder, before
        // load() so they take effect for this request.
        fullScreenAd.setRequestParameters(buildRequestParameters().build());
        // Sets the app sid from the JSON that SdkManager's config builds, again before the request
        // is sent.
        fullScreenAd.setAppSid(SdkManager.getConfig().buildUserJson());
        // Starts the request last, after all configuration. Every result from here on arrives
        // asynchronously through the AdListener callbacks above.
        fullScreenAd.load();
        long elapsedTime = System.currentTimeMillis() - startTimestamp;
        if (elapsedTime > 1736418430137L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Always reports FULL_VIDEO, whatever the state of the loader or whether an ad has loaded.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long begin = System.currentTimeMillis();
        AdSourceType result = AdSourceType.FULL_VIDEO;
        long inferredDuration = System.currentTimeMillis() - begin;
        if (inferredDuration > 1736418430137L) {
            System.out.println(inferredDuration + "");
        }
        return result;
    }
}
