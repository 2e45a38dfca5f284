/*
 * Wraps a full-screen UnifiedInterstitialAD as a bidding reward-video ad. onLossCleanup builds the
 * SDK listener, creates the ad for the current activity and starts loading. The SDK callbacks then
 * record the bid price and extra params, set the loaded flag, and forward load, exposure, click,
 * video-complete and close events to the inherited listener. showAd, onBidResult, loadNextAd and
 * getResponseData act on the ad field, so they depend on onLossCleanup having run; until then
 * showAd and the bid notifications do nothing. The static accessors read the inherited listener,
 * ad and loaded fields for the anonymous listener classes.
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
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

// 定义一个广告包装类，扩展自基本激励视频广告类
public class RewardInterstitialAdWrapper extends BiddingRewardVideoAd {

    /**
     * SDK ad instance, null until onLossCleanup creates it, and replaced by each later load.
     */
    private UnifiedInterstitialAD ad;

    // 构造函数
    public RewardInterstitialAdWrapper(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem configItem, AdCallback2 callback2,
                                       AdContainer container, String positionId) {
        super(context, adRequest, configItem, callback2, container, positionId);
    }

    // 根据配置设置视频参数
    private void applyVideoOption() {
        // A videoMode of 0 leaves the SDK default untouched; 1 mutes both autoplay and the detail
        // page, and any other nonzero value unmutes both, so videoMode 2 gives muted false.
        if (ad != null && videoMode != 0) {
            boolean muted = videoMode == 1;
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(muted)
                    .setDetailPageMuted(muted)
                    .build();
            ad.setVideoOption(option);
        }
    }

    // 始终返回 true
    @Override
    public boolean isExpired() {
        // Reports the ad as expired on every check, whatever its load time or state.
        return true;
    }

    // 展示广告
    @Override
    public void showAd(Activity activity) {
        // Does nothing if no ad has been created yet.
        if (ad != null) {
            ad.showFullScreenAD(activity);
        }
    }

    // 创建上报数据
    public JSONObject buildReportJson() throws Throwable {
        // Passes the current ad field, which is null if no load has started.
        return loadCachedResponse(ad);
    }

    // 创建并加载广告
    @Override
    public void onLossCleanup() {
        // Without an activity the SDK ad cannot be created, so the load ends at once: the message
        // is logged, flags are reset, the error is reported, and a toast appears only when the
        // config enables it.
        if (getActivity() == null) {
            String msg = StringCrypto.decrypt("");
            AdLog.logInfo(logTag, msg);
            resetFlags();
            reportError(msg);
            if (SdkManager.getConfig().isToastEnabled()) {
                Toast.makeText(context, StringCrypto.decrypt("") + toastTitle + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // These callbacks arrive from the SDK after loadFullScreenAD and reach the wrapper's state
        // through the static accessors.
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {

            // 广告请求失败时调用
            @Override
            public void onNoAD(AdError adError) {
                // Sends a final bid with an empty winner, price 0 and code 3, then resets flags
                // and reports an error built from the SDK error code and message.
                sendBidFinal("", 0, 3);
                AdLog.logInfo(null, StringCrypto.decrypt("") + adError.getErrorMsg());
                resetState(RewardInterstitialAdWrapper.this);
                notifyError(RewardInterstitialAdWrapper.this, adError.getErrorCode() + StringCrypto.decrypt("") + adError.getErrorMsg());
            }

            // 广告加载成功调用
            @Override
            public void onADReceive() {
                AdLog.logInfo(null, StringCrypto.decrypt(""));
                // Price, price level and extra info are taken from the loaded SDK ad before the
                // loaded flag is set, so a listener told by onAdLoaded already sees them updated.
                applyBidPrice(getAd(RewardInterstitialAdWrapper.this).getECPM(), getAd(RewardInterstitialAdWrapper.this).getECPMLevel());
                setExtraParams(getAd(RewardInterstitialAdWrapper.this).getExtraInfo());
                setLoaded(RewardInterstitialAdWrapper.this, true);
                // getLoadListener and getReceiveListener return the same listener field, so this
                // check guards the call.
                if (getLoadListener(RewardInterstitialAdWrapper.this) != null) {
                    getReceiveListener(RewardInterstitialAdWrapper.this).onAdLoaded();
                }

                // 设置视频回调
                getAd(RewardInterstitialAdWrapper.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AdLog.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        AdLog.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        AdLog.logInfo(null, StringCrypto.decrypt("") + l);
                    }

                    @Override
                    public void onVideoStart() {
                        AdLog.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoPause() {
                        AdLog.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.logInfo(null, StringCrypto.decrypt(""));
                        // Completion is the only video event passed on to the listener; the other
                        // media callbacks just log.
                        if (getCompleteListener(RewardInterstitialAdWrapper.this) != null) {
                            getVideoListener(RewardInterstitialAdWrapper.this).onVideoFinished();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // Error details are appended only when the SDK passes a non-null error.
                        AdLog.logInfo(null, StringCrypto.decrypt("") + (adError != null ? StringCrypto.decrypt("") + adError.getErrorMsg() + StringCrypto.decrypt("") + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AdLog.logInfo(null, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AdLog.logInfo(null, StringCrypto.decrypt(""));
                    }
                });
            }

            // 广告曝光
            @Override
            public void onADExposure() {
                AdLog.logInfo(null, StringCrypto.decrypt(""));
                // getRewardListener and getExposureListener return the same field, so the check
                // guards the exposure call.
                if (getRewardListener(RewardInterstitialAdWrapper.this) != null) {
                    getExposureListener(RewardInterstitialAdWrapper.this).onExposure();
                }
            }

            // 广告点击
            @Override
            public void onADClicked() {
                AdLog.logInfo(null, StringCrypto.decrypt(""));
                if (getAdListener(RewardInterstitialAdWrapper.this) != null) {
                    getListener(RewardInterstitialAdWrapper.this).onAdClicked();
                }
            }

            // 离开应用时不做处理
            @Override
            public void onADLeftApplication() {
            }

            // 广告关闭
            @Override
            public void onADClosed() {
                AdLog.logInfo(null, StringCrypto.decrypt(""));
                if (getCloseListener(RewardInterstitialAdWrapper.this) != null) {
                    // onCloseCleanup runs before onAdClosed on the same listener.
                    getShowListener(RewardInterstitialAdWrapper.this).onCloseCleanup();
                    getFailListener(RewardInterstitialAdWrapper.this).onAdClosed();
                }
            }

            // 本地渲染完成
            @Override
            public void onRenderSuccess() {
            }

            // 本地渲染失败
            @Override
            public void onRenderFail() {
            }

            // 视频素材缓存完成
            @Override
            public void onVideoCached() {
                AdLog.logInfo(null, StringCrypto.decrypt(""));
            }

            // 广告被打开
            @Override
            public void onADOpened() {
                AdLog.logInfo(null, StringCrypto.decrypt(""));
            }
        };

        // 广告实例化
        Activity act = getActivity();
        // The five-argument constructor, with a null fourth argument, is used only when extraInfo
        // is non-empty.
        if (TextUtils.isEmpty(extraInfo)) {
            ad = new UnifiedInterstitialAD(act, posId, adListener);
        } else {
            ad = new UnifiedInterstitialAD(act, posId, adListener, null, extraInfo);
        }
        // The option goes on after construction, because applyVideoOption does nothing while ad is
        // null, and before loadFullScreenAD so it is set when loading starts.
        applyVideoOption();
        ad.loadFullScreenAD();
    }

    // 竞价失败时上报
    @Override
    public void onBidResult(String winnerAdn, int winnerPrice) {
        // The loss notice goes out only for an existing ad, with the winner price, a fixed value 1
        // and the winning source name.
        if (ad != null) {
            AdLog.logWarning(logTag, StringCrypto.decrypt("") + getAdSourceInfo().getSourceName() + StringCrypto.decrypt("") + posId +
                    StringCrypto.decrypt("") + winnerAdn + StringCrypto.decrypt("") + winnerPrice);
            ad.sendLossNotification(winnerPrice, 1, winnerAdn);
        }
    }

    // 获取广告源类型
    @Override
    public AdSourceType getAdSourceType() {
        // Reports REWARD_VIDEO as the source type, even though the SDK object is an interstitial.
        return AdSourceType.REWARD_VIDEO;
    }

    // 支持实时竞价广告（当前总是返回true）
    @Override
    public boolean supportsBidding() {
        return true;
    }

    // 返回上报数据
    @Override
    public Object getResponseData() throws Throwable {
        // Returns the result of buildReportJson, which is the loadCachedResponse output for the
        // current ad.
        return buildReportJson();
    }

    // 竞价成功时上报
    @Override
    public void loadNextAd() {
        if (ad != null) {
            // Loads nothing; it only sends winPrice to the SDK as a win notification for the
            // current ad.
            ad.sendWinNotification(winPrice);
        }
    }

    // 释放
    @Override
    public void destroyAd() {
        // Parent cleanup runs first, then the SDK ad is destroyed; the field keeps its reference
        // afterwards.
        super.destroyAd();
        if (ad != null) {
            ad.destroy();
        }
    }


    /**
     * Each listener getter in this class returns the same inherited listener field; the names
     * differ only by the callback that uses them.
     */
    public static AdCallback2 getListener(RewardInterstitialAdWrapper param) {
        return param.listener;
    }

    public static AdCallback2 getAdListener(RewardInterstitialAdWrapper param) {
        return param.listener;
    }

    public static AdCallback2 getLoadListener(RewardInterstitialAdWrapper param) {
        return param.listener;
    }

    public static AdCallback2 getExposureListener(RewardInterstitialAdWrapper param) {
        return param.listener;
    }

    /**
     * Sets the inherited loaded flag and returns the value passed in.
     */
    public static boolean setLoaded(RewardInterstitialAdWrapper param, boolean flag) {
        param.loaded = flag;
        return flag;
    }

    public static AdCallback2 getRewardListener(RewardInterstitialAdWrapper param) {
        return param.listener;
    }

    public static AdCallback2 getCloseListener(RewardInterstitialAdWrapper param) {
        return param.listener;
    }

    public static AdCallback2 getShowListener(RewardInterstitialAdWrapper param) {
        return param.listener;
    }

    public static AdCallback2 getVideoListener(RewardInterstitialAdWrapper param) {
        return param.listener;
    }

    public static AdCallback2 getFailListener(RewardInterstitialAdWrapper param) {
        return param.listener;
    }

    /**
     * Lets the anonymous listener call resetFlags on the wrapper.
     */
    public static void resetState(RewardInterstitialAdWrapper param) {
        param.resetFlags();
    }

    public static UnifiedInterstitialAD getAd(RewardInterstitialAdWrapper param) {
        return param.ad;
    }

    public static AdCallback2 getReceiveListener(RewardInterstitialAdWrapper param) {
        return param.listener;
    }

    /**
     * Lets the anonymous listener pass an error message to reportError.
     */
    public static void notifyError(RewardInterstitialAdWrapper param, String param2) {
        param.reportError(param2);
    }

    public static AdCallback2 getCompleteListener(RewardInterstitialAdWrapper param) {
        return param.listener;
    }

}
