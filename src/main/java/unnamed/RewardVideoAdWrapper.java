/*
 * Loads and shows one rewarded video through the KsAdSDK load manager, then passes its reward,
 * playback, click and close events to the inherited callback. Loading starts from onLossCleanup,
 * which runs loadRewardAd only once the SDK is ready. A successful load stores the first returned
 * ad in rewardVideoAd, which showAd and getAdInfoObject later read. showAd attaches an interaction
 * listener, builds a portrait play config that honours soundMode, saves logTags under positionKey
 * and then starts playback. Failures go to the inherited notifyLoadFailed and notifyPlayError
 * helpers, and play errors also go to notifyPlayResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardVideoAdWrapper extends KsRewardBiddingAd {
    /**
     * Stays null until a load succeeds. While it is null, showAd returns at once and
     * getAdInfoObject throws a NullPointerException.
     */
    private KsRewardVideoAd rewardVideoAd;
    /** 广告位唯一标识 */
    private String positionKey;
    /**
     * A list with one entry, set in the constructor and saved under positionKey every time showAd
     * gets past its guard.
     */
    private ArrayList<String> logTags;

    public RewardVideoAdWrapper(Context context, AdRequest request, PositionConfigBean.PositionConfigItem configItem,
            AdCallback2 listener, AdContainer adContainer, String s) {
        super(context, request, configItem, listener, adContainer, s);
        // Joins a prefix, the position type and this object's hashCode(), so wrappers of the same
        // position type can still get separate keys.
        this.positionKey = StringCrypto.decrypt("") + configItem.getAdPositionType() + hashCode();
        this.logTags = new ArrayList<>();
        this.logTags.add(StringCrypto.decrypt(""));
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // If no ad is loaded, the SDK reports the ad as unusable, or there is no activity, the
        // method returns without firing any callback.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable() || activity == null) {
            return;
        }
        // The listener is registered before showRewardVideoAd, so events raised during playback
        // reach the callback.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onRewardStepVerify(int step, int num) {}

            @Override
            public void onRewardVerify() {
                AdLogger.logDebug(tag, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onRewardVerify();
                }
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                AdLogger.logDebug(tag, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(Map<String, Object> map) {
                // This overload only logs the map values. Unlike the no-argument onRewardVerify,
                // it never notifies the callback.
                String transData = StringCrypto.decrypt("") + map.get(StringCrypto.decrypt(""))
                        + StringCrypto.decrypt("") + map.get(StringCrypto.decrypt(""))
                        + StringCrypto.decrypt("");
                AdLogger.logDebug(tag, StringCrypto.decrypt("") + transData);
            }

            /**
             * 当额外阅读等类型的激励
             *
             * @param type 激励类型
             */
            @Override
            public void onExtraRewardVerify(@KsExtraRewardType int type) {
                AdLogger.logDebug(tag, StringCrypto.decrypt("") + type);
                // Only type 1 leads to onRewardEarned, and only when the callback is an
                // AdCallback. Every other type is only saved as a log tag.
                if (type == 1) {
                    if (callback == null || !(callback instanceof AdCallback)) {
                        return;
                    }
                    ((AdCallback) callback).onRewardEarned(new RewardInfo());
                }else {
                    AdLogger.saveTags(tag,StringCrypto.decrypt("")+ type+StringCrypto.decrypt(""));
                }
            }

            /* 广告被点击 */
            @Override
            public void onAdClicked() {
                AdLogger.logDebug(tag, StringCrypto.decrypt(""));
                if (callback != null) {
                    // The tracker's enabled flag is refreshed from AdManager3 before the click is
                    // forwarded, and again before the close callbacks in onPageDismiss.
                    statsTracker.setEnabled(AdManager3.getInstance().getEnabled());
                    callback.onAdClicked();
                }
            }

            /* 视频页被关闭 */
            @Override
            public void onPageDismiss() {
                AdLogger.logDebug(tag, StringCrypto.decrypt(""));
                if (callback != null) {
                    statsTracker.setEnabled(AdManager3.getInstance().getEnabled());
                    callback.onClose(); // 关闭广告回调
                    callback.onAdClosed(); // 广告已关闭回调
                }
            }

            /* 视频出错 */
            @Override
            public void onVideoPlayError(int code, int msg) {
                AdManager3.getInstance().hasCachedAd(positionKey);
                AdLogger.logDebug(tag, StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + msg);
                // The error is reported twice: once through notifyPlayError with the joined text,
                // and once through notifyPlayResult, which picks onError or onFailed.
                notifyPlayError(code + StringCrypto.decrypt("") + msg);
                notifyPlayResult(code, StringCrypto.decrypt("") + msg);
            }

            @Override
            public void onVideoPlayStart() {
                AdLogger.logDebug(tag, StringCrypto.decrypt(""));
                // The cache lookup for positionKey is stored as the cache hit. The same variable
                // is then reused for the separate cache-flag check, which sets play readiness.
                boolean forceLoad = AdManager3.getInstance().hasCachedAd(positionKey);
                statsTracker.setCacheHit(forceLoad);
                forceLoad = AdManager3.getInstance()
                        .checkCacheFlag(StringCrypto.decrypt(""), statsTracker.getTag());
                statsTracker.setPlayReady(forceLoad);
                if (callback != null) {
                    callback.onPlayStart();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                AdLogger.logDebug(tag, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onPlayEnd();
                }
            }
        });
        AdLogger.logEvent(tag, StringCrypto.decrypt("") + extraInfo);
        KsVideoPlayConfig.Builder playConfigBuilder = new KsVideoPlayConfig.Builder();
        KsVideoPlayConfig videoPlayConfig = playConfigBuilder.showLandscape(false).build();
        // 0 保持默认，1 静音，其余值开启声音
        if (soundMode != 0) {
            videoPlayConfig.setVideoSoundEnable(soundMode != 1);
        }
        AdManager3.getInstance().saveTags(positionKey, logTags);
        rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
    }

    /**
     * An AdCallback gets a detailed AdError2 carrying the code and message. Any other callback
     * gets only onFailed, and a null callback gets nothing.
     */
    public void notifyPlayResult(int code, String msg) {
        if (callback != null) {
            if (callback instanceof AdCallback) {
                ((AdCallback) callback).onError(new AdError2(code, msg));
            } else {
                callback.onFailed();
            }
        }
    }

    @Override
    public void onLossCleanup() {
        // This is the only place shown that starts a load, and it is deferred until runIfSdkReady
        // allows it.
        runIfSdkReady(() -> loadRewardAd());
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    private void loadRewardAd() {
        // The request is built from the inherited buildScene(), and results arrive asynchronously
        // on the listener below.
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.logInfo(tag, StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + msg);
                releaseAdState();
                notifyLoadFailed(code + StringCrypto.decrypt("") + msg);
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {}

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ksRewardVideoAds) {
                AdLogger.logInfo(tag, StringCrypto.decrypt(""));
                // A null list, an empty list or a null first element counts as a failure. It
                // releases the ad state and reports failure the same way as onError.
                if (ksRewardVideoAds == null || ksRewardVideoAds.size() <= 0 || ksRewardVideoAds.get(0) == null) {
                    releaseAdState();
                    notifyLoadFailed(StringCrypto.decrypt(""));
                    return;
                }
                // Only the first ad is kept, and its media extra info is passed to handleExtras
                // before onAdLoaded fires.
                rewardVideoAd = ksRewardVideoAds.get(0);
                handleExtras(rewardVideoAd.getMediaExtraInfo());
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        });
    }

    @Override
    public Object getAdInfoObject() throws Throwable {
        // Reads a non-public field of the SDK's concrete ad class by reflection. It throws if that
        // class has no such field, or if no ad has loaded yet.
        Field field = rewardVideoAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
        field.setAccessible(true);
        return (AdInfo) field.get(rewardVideoAd);
    }
}
