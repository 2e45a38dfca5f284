/*
 * Wraps a Baidu RewardVideoAd so the BiddingAdLoader base can load, bid on and show it. loadAd
 * builds the ad with a callback listener, sets app id, user id, extra info and request parameters,
 * then starts loading. SDK callbacks log against positionId and forward show, click, close,
 * completion and skip to the one listener field. A successful video download reports the price and
 * then signals load, while an ad or download failure records the error and calls reload. The
 * static helpers only read loader fields or delegate to base methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 百度激励视频广告加载类
 *
 */
public class RewardVideoLoader extends BiddingAdLoader {

    /**
     * Assigned only in loadAd, and replaced on each call; null before the first load, so
     * getBidObject returns null until then.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback2 callback, AdContainer adContainer, String positionId) {
        super(context, adRequest, positionConfigItem, callback, adContainer, positionId);
    }

    /**
     * Adds nothing to the base behaviour; bidding eligibility is decided entirely by
     * BiddingAdLoader.
     */
    @Override
    public boolean isBiddingEnabled() {
        return super.isBiddingEnabled();
    }

    @Override
    public Object getBidObject() {
        return rewardVideoAd;
    }

    /**
     * Returns the object two fields inside rewardVideoAd, each read by reflection in turn; it
     * works on the ad created by loadAd, and any reflection failure propagates through the
     * declared Throwable.
     */
    @Override
    public Object loadBidObject() throws Throwable {
        // 通过反射取出广告内部对象
        Object innerAd = ReflectUtils.reflect(rewardVideoAd).field(StringCrypto.decrypt("")).get();
        return ReflectUtils.reflect(innerAd).field(StringCrypto.decrypt("")).get();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * Requires loadAd to have run first, since rewardVideoAd is null until then.
     */
    @Override
    public void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    public void loadAd() {
        // Every callback reaches loader state through the static helpers below, passing
        // RewardVideoLoader.this as the argument.
        rewardVideoAd = new RewardVideoAd(mContext, placementId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                AdLogger.info(getPositionIdForShow(RewardVideoLoader.this), StringCrypto.decrypt(""));
                // The OrNull check and the getter return the same listener field, so the event is
                // forwarded only when a listener is present.
                if(getShowListenerOrNull(RewardVideoLoader.this) != null) {
                    getShowListener(RewardVideoLoader.this).onAdShowed();
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.info(getPositionIdForClick(RewardVideoLoader.this), StringCrypto.decrypt(""));
                if(getClickListenerOrNull(RewardVideoLoader.this) != null) {
                    getClickListener(RewardVideoLoader.this).onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                AdLogger.info(getPositionIdForClose(RewardVideoLoader.this), StringCrypto.decrypt(""));
                if(getCloseListenerOrNull(RewardVideoLoader.this) != null) {
                    getCloseListener(RewardVideoLoader.this).onAdClosed();
                }
            }

            @Override
            public void playCompletion() {
                AdLogger.info(getPositionIdForCompletion(RewardVideoLoader.this), StringCrypto.decrypt(""));
                if(getCompletionListenerOrNull(RewardVideoLoader.this) != null) {
                    getCompletionListener(RewardVideoLoader.this).onVideoFinish();
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                AdLogger.info(getPositionIdForSkip(RewardVideoLoader.this), StringCrypto.decrypt(""));
                if(getSkipListenerOrNull(RewardVideoLoader.this) != null) {
                    getSkipListener(RewardVideoLoader.this).onSkippedVideo();
                }
            }

            @Override
            public void onAdFailed(String errCode) {
                // The SDK error code is appended to the logged message and then stored as the last
                // error.
                AdLogger.error(getPositionIdForFail(RewardVideoLoader.this), StringCrypto.decrypt("") + errCode);
                setLastError(RewardVideoLoader.this,errCode);
                // Reload runs after the error is recorded, so the stored error is in place before
                // any new attempt.
                scheduleRetry(RewardVideoLoader.this);
            }

            @Override
            public void onAdLoaded() {
                // No listener call here; load success is signalled from onVideoDownloadSuccess
                // instead.
                AdLogger.info(getPositionIdForLoad(RewardVideoLoader.this), StringCrypto.decrypt(""));

            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.info(getPositionIdForDownloadSuccess(RewardVideoLoader.this), StringCrypto.decrypt(""));
                // The price from getPECPM and the level from getECPMLevel are reported before the
                // load listener's onAdLoaded fires.
                reportBidPrice(getRewardVideoAd(RewardVideoLoader.this).getPECPM(), getRewardVideoAd(RewardVideoLoader.this).getECPMLevel());
                if(getLoadListenerOrNull(RewardVideoLoader.this) != null) {
                    getLoadListener(RewardVideoLoader.this).onAdLoaded();
                }

            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.error(getPositionIdForDownloadFail(RewardVideoLoader.this), StringCrypto.decrypt(""));
                // Download failure takes the same record-then-reload path as onAdFailed, but with
                // a fixed message instead of an SDK code.
                setLastErrorFromDownload(RewardVideoLoader.this, StringCrypto.decrypt(""));
                retryLoad(RewardVideoLoader.this);

            }

            // Reward verification is ignored; no listener is notified.
            @Override
            public void onRewardVerify(boolean rewardVerify) {

            }
        }, false);
        //设置appsid
        rewardVideoAd.setAppSid(SdkManager.getConfig().getBaiduAppSid());
        //设置下载确认框策略
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        //设置userId
        rewardVideoAd.setUserId(getUserId());
        //设置扩展信息
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));

        // Parameters from the base builder are attached here, before load, so the request carries
        // them.
        RequestParameters requestParameters = buildRequestParameters().build();
        rewardVideoAd.setRequestParameters(requestParameters);

        // Loading starts only after every setter above has run, so the request uses this
        // configuration.
        rewardVideoAd.load();
    }

    /**
     * Delegates to the base recordError; same effect as setLastError.
     */
    public static void setLastErrorFromDownload(RewardVideoLoader loader, String errorMessage) {
        loader.recordError(errorMessage);
    }

    /**
     * Each listener helper, OrNull or not, returns the one listener field shared by every event.
     */
    public static AdCallback2 getCloseListenerOrNull(RewardVideoLoader loader) {
        return loader.listener;
    }

    public static AdCallback2 getLoadListener(RewardVideoLoader loader) {
        return loader.listener;
    }

    /**
     * Each positionId helper returns the same positionId field; the names only mark which callback
     * logs with it.
     */
    public static String getPositionIdForDownloadSuccess(RewardVideoLoader loader) {
        return loader.positionId;
    }

    /**
     * Same effect as scheduleRetry: both call the base reload.
     */
    public static void retryLoad(RewardVideoLoader loader) {
        loader.reload();
    }

    public static String getPositionIdForShow(RewardVideoLoader loader) {
        return loader.positionId;
    }

    public static AdCallback2 getLoadListenerOrNull(RewardVideoLoader loader) {
        return loader.listener;
    }

    public static String getPositionIdForClose(RewardVideoLoader loader) {
        return loader.positionId;
    }

    public static String getPositionIdForDownloadFail(RewardVideoLoader loader) {
        return loader.positionId;
    }

    public static AdCallback2 getCompletionListener(RewardVideoLoader loader) {
        return loader.listener;
    }

    public static String getPositionIdForSkip(RewardVideoLoader loader) {
        return loader.positionId;
    }

    public static String getPositionIdForClick(RewardVideoLoader loader) {
        return loader.positionId;
    }

    public static AdCallback2 getCloseListener(RewardVideoLoader loader) {
        return loader.listener;
    }

    public static String getPositionIdForLoad(RewardVideoLoader loader) {
        return loader.positionId;
    }

    public static AdCallback2 getCompletionListenerOrNull(RewardVideoLoader loader) {
        return loader.listener;
    }

    public static String getPositionIdForCompletion(RewardVideoLoader loader) {
        return loader.positionId;
    }

    /**
     * Gives the download callback the ad instance currently held, for reading its price data.
     */
    public static RewardVideoAd getRewardVideoAd(RewardVideoLoader loader) {
        return loader.rewardVideoAd;
    }

    public static AdCallback2 getShowListenerOrNull(RewardVideoLoader loader) {
        return loader.listener;
    }

    public static AdCallback2 getSkipListenerOrNull(RewardVideoLoader loader) {
        return loader.listener;
    }

    public static String getPositionIdForFail(RewardVideoLoader loader) {
        return loader.positionId;
    }

    /**
     * Used by onAdFailed; stores the SDK error code through recordError.
     */
    public static void setLastError(RewardVideoLoader loader, String errorMessage) {
        loader.recordError(errorMessage);
    }

    public static void scheduleRetry(RewardVideoLoader loader) {
        loader.reload();
    }

    public static AdCallback2 getClickListenerOrNull(RewardVideoLoader loader) {
        return loader.listener;
    }

    public static AdCallback2 getSkipListener(RewardVideoLoader loader) {
        return loader.listener;
    }

    public static AdCallback2 getShowListener(RewardVideoLoader loader) {
        return loader.listener;
    }

    /**
     * Used by onAdClick once its OrNull check passes.
     */
    public static AdCallback2 getClickListener(RewardVideoLoader loader) {
        return loader.listener;
    }

}
