/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK as a bid-capable loader.
 * buildAdSlot3 assembles the slot, and both the bidding-token query and the load request use it.
 * The load in onLossCleanup stores the returned ad and its interaction listener in fields, and
 * showAd later reads those fields, so showing does nothing until a load has succeeded. Playback
 * events from the SDK are forwarded to adCallback and to timing reports on the InstanceProvider
 * instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class RewardVideoAdapter extends CsjBidAdLoader {

    /**
     * Set only by a successful load and null until then; showAd skips showing while it is null.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Created along with the loaded ad and attached again in showAd, so the same listener instance
     * serves each show of that ad.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public RewardVideoAdapter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfig,
                              AdCallback2 adCallback, AdContainer adContainer, String slotType) {
        super(context, request, positionConfig, adCallback, adContainer, slotType);
    }

    /**
     * Builds the slot from codeId with a fixed 500 by 500 express size and vertical orientation.
     * When adMarkup is null or empty no bid data is attached; otherwise withBid adds it.
     * applyPrimeRit then adds settings to the same builder before build.
     */
    private AdSlot buildAdSlot3() {
        AdSlot.Builder slotBuilder = new AdSlot.Builder().setCodeId(codeId)
                .setExpressViewAcceptedSize(500f, 500f)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);

        if (!TextUtils.isEmpty(adMarkup)) {
            slotBuilder.withBid(adMarkup);
        }

        applyPrimeRit(slotBuilder);
        AdSlot.Builder adSlot = slotBuilder;
        return adSlot.build();
    }


    @Override
    public String getPlacementId() {
        // Asks the SDK for a bidding token for a freshly built slot, so the result follows the
        // current codeId and adMarkup.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(),true,8);
    }

    @Override
    public Object getBiddingData() throws Throwable {
        return buildBidJson();
    }

    public JSONObject buildBidJson() throws Throwable {
        return parseRawResponse(fullScreenAd);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Needs both the loaded ad and a host activity; if either is missing the call returns
        // quietly and no callback fires.
        if (fullScreenAd != null && activity != null) {
            // Listeners are set again just before showing, so a new download listener bound to
            // this adapter is in place for this show.
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void onLossCleanup() {
        // Starts an asynchronous load whose results arrive through the listener below; showAd can
        // only act after onFullScreenVideoAdLoad has run.
        getAdNative().loadFullScreenVideoAd(buildAdSlot3(), new TTAdNative.FullScreenVideoAdListener() {

            // The ad passed to this cached callback is ignored; the loaded ad is taken in
            // onFullScreenVideoAdLoad instead.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLogger.logInfo(logTag, toString() + StringCrypto.decrypt(""));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.logInfo(logTag, toString() + StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + codeId);
                // The ad is stored first because the lines below, and showAd later, all read the
                // field.
                fullScreenAd = ad;
                saveExtras(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(RewardVideoAdapter.this));
                // Each event checks adCallback for null before forwarding, so a loader without a
                // callback still logs and reports timing.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                        public void onAdShow() {
                            AdLogger.logInfo(logTag, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + codeId);
                            if (adCallback != null) {
                                adCallback.onAdShow();
                            }
                            // Records a timed entry keyed by the container key, or by an empty key
                            // when no container was given.
                            InstanceProvider.getInstance(application).logTimed(adContainer != null ? adContainer.getContainerKey() : "");
                        }
                            @Override
                        public void onAdVideoBarClick() {
                            AdLogger.logInfo(logTag, StringCrypto.decrypt(""));
                            if (adCallback != null) {
                                adCallback.onAdClicked();
                            }
                        }
                            @Override
                        public void onAdClose() {
                            AdLogger.logInfo(logTag, StringCrypto.decrypt(""));
                            if (adCallback != null) {
                                // The close is reported before onAdClosed is delivered.
                                adCallback.reportClosed();
                                adCallback.onAdClosed();
                            }
                        }
                            @Override
                        public void onVideoComplete() {
                            AdLogger.logInfo(logTag, StringCrypto.decrypt(""));
                            if (adCallback != null) {
                                adCallback.onVideoComplete();
                            }
                            // Reports timing to the same InstanceProvider instance used in
                            // onAdShow, whether or not a callback is set.
                            InstanceProvider.getInstance(application).reportTiming();
                        }
                            @Override
                        public void onSkippedVideo() {
                            AdLogger.logInfo(logTag, StringCrypto.decrypt(""));
                            if (adCallback != null) {
                                adCallback.onSkippedVideo();
                            }
                        }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adCallback != null) {
                    // onAdLoaded fires only after the ad, its extras and both listeners are in
                    // place, so the callback can show the ad right away.
                    adCallback.onAdLoaded();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                AdLogger.logError(logTag, toString() + StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + codeId + StringCrypto.decrypt("") + errorCode + StringCrypto.decrypt("") + errorMsg);
                // The load is marked finished before the failure is passed on, with the error code
                // and message joined into one reason string.
                markLoadFinished();
                onLoadFailed(errorCode + StringCrypto.decrypt("") + errorMsg);
            }
        });
    }
}
