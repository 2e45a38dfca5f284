/*
 * Loads and shows one full-screen video ad through the openadsdk SDK for a single placement, and
 * passes its events on to the shared event callback. onLossCleanup starts the load. On success it
 * keeps the ad in ttAd, saves its extras and builds a listener that relays show, click, close,
 * completion and skip events. On failure it moves on to the next ad and reports the error. showAd
 * depends on a finished load, and destroy drops the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告适配器
 */
public class TtFullScreenVideoAdapter extends CsjBidAdLoader {

    /**
     * Set only by a successful load callback and cleared in destroy; showAd and
     * getMediaExtraInfoJson both read it, so they rely on a load having completed.
     */
    private TTFullScreenVideoAd ttAd;
    /**
     * Built once per successful load and reused by showAd, which attaches it again before showing
     * so events still reach eventCallback.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenVideoAdapter(Context appContext, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdCallback2 eventCallback, AdContainer adContainer, String placementId) {
        super(appContext, adRequest, positionConfig, eventCallback, adContainer, placementId);
    }

    @Override
    public void onLossCleanup() {
        // Loading is asynchronous: this returns at once, and the outcome arrives later in one of
        // the callbacks below.
        getAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.logError(adCode, toString() + StringCrypto.decrypt("") + placementId
                        + StringCrypto.decrypt("") + sourceName +
                        StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);
                // 在回调或错误处理中尝试下一个广告
                loadNextAd();
                // Runs after loadNextAd, so the next ad's load has already been started when this
                // failure is reported, with code and message joined into one string.
                reportLoadError(code + StringCrypto.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.logDebug(adCode, toString() + StringCrypto.decrypt("") + placementId +
                        StringCrypto.decrypt("") + sourceName);
                // Qualified with the outer class because a bare this inside the anonymous listener
                // would refer to the listener; the stored ad is what showAd later displays.
                TtFullScreenVideoAdapter.this.ttAd = ad;
                // 获取额外信息
                saveExtras(ttAd.getMediaExtraInfo());

                // 设置回调监听
                ttAd.setDownloadListener(new AdDownloadListener(TtFullScreenVideoAdapter.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLogger.logDebug(adCode, StringCrypto.decrypt("") +
                                placementId + StringCrypto.decrypt("") + sourceName);
                        // eventCallback may be null, so every relay is guarded while logging still
                        // happens; the timed log falls back to an empty container id when
                        // loadCallback is null.
                        if (eventCallback != null) {
                            eventCallback.notifyShow();
                        }
                        // 上报展示
                        InstanceProvider.getInstance(appContext)
                                .logTimed(loadCallback == null ? "" : loadCallback.getContainerId());
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.logDebug(adCode, StringCrypto.decrypt(""));
                        if (eventCallback != null) {
                            eventCallback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdLogger.logDebug(adCode, StringCrypto.decrypt(""));
                        if (eventCallback != null) {
                            eventCallback.notifyClose();
                            // Close is signalled twice in this order, first as a notification and
                            // then as the closed event.
                            eventCallback.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.logDebug(adCode, StringCrypto.decrypt(""));
                        // After notifying the callback, completion triggers the timing report on
                        // the same provider that onAdShow logged to.
                        if (eventCallback != null) {
                            eventCallback.notifyVideoComplete();
                        }
                        // 广告看完上报
                        InstanceProvider.getInstance(appContext).reportTiming();
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.logDebug(adCode, StringCrypto.decrypt(""));
                        if (eventCallback != null) {
                            eventCallback.onSkippedVideo();
                        }
                    }
                };

                ttAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded fires only after the interaction listener is attached, so a show
                // started from it already has its events wired.
                if (eventCallback != null) {
                    eventCallback.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLogger.logDebug(adCode, toString() + StringCrypto.decrypt(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    public String getPlacementId() {
        // Returns a bidding token requested for the same ad slot that loading uses, rather than a
        // stored placement id.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public Object getMediaExtraInfoObject() throws Throwable {
        return getMediaExtraInfoJson();
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing if no ad has loaded yet or activity is null; listeners are set again on
        // every show.
        if (ttAd != null && activity != null) {
            ttAd.setDownloadListener(new AdDownloadListener(this));
            ttAd.setFullScreenVideoAdInteractionListener(interactionListener);
            ttAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    public JSONObject getMediaExtraInfoJson() throws Throwable {
        // Parses the stored ad's raw response, so the result reflects the most recent successful
        // load.
        return parseRawResponse(ttAd);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Reported as an interaction-type source, and isRewardVideo below answers false.
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isRewardVideo() {
        return false;
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first, then the ad reference is dropped so a later showAd does
        // nothing.
        super.destroy();
        if (this.ttAd != null) {
            this.ttAd = null;
        }
    }
}
