/*
 * Adapts a Baidu rewarded-video ad to the bidding loader base class. load() builds the
 * RewardVideoAd with an anonymous listener, sets app id, user id, extra info and request
 * parameters, then starts the request. The listener logs each SDK event under adTag and forwards
 * it to the shared adCallback2. On a successful load, the ad's price and eCPM level are reported
 * for bidding; failures go through notifyErrorMessage and then notifyLoadFailed. The static
 * helpers at the end read fields or call base-class methods for the anonymous listener, and show()
 * and getBidObject() depend on load() having assigned rewardVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 百度激励视频广告
 */
public class RewardVideoSource extends BiddingAdLoader {
    // 百度激励视频广告实例
    private RewardVideoAd rewardVideoAd;

    /**
     * 构造方法
     * @param config 位置配置
     * @param listener 广告回调
     */
    public RewardVideoSource(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdCallback2 listener, AdContainer container, String bxm) {
        // Passes every argument unchanged to the base loader; the only state this class declares
        // itself is rewardVideoAd.
        super(context, request, config, listener, container, bxm);
    }

    /**
     * 获取广告对象
     * @return 激励视频广告实例
     */
    @Override
    public Object getBidObject() {
        // Returns null until load() has run, since rewardVideoAd is only assigned there.
        return rewardVideoAd;
    }

    /**
     * 判断激励视频广告是否允许竞价
     * @return 是否允许竞价
     */
    @Override
    public boolean isBiddingEnabled() {
        // Adds no rule of its own, so bidding is allowed exactly when the base loader allows it.
        return super.isBiddingEnabled();
    }

    /**
     * 展示广告
     */
    @Override
    public void show(Activity activity) {
        // The activity argument is not passed to the SDK. Precondition: load() must have run
        // first, otherwise rewardVideoAd is null and this throws a NullPointerException.
        rewardVideoAd.show();
    }

    /**
     * 获取激励视频广告竞价对象
     * @return 竞价对象
     */
    @Override
    public Object loadBidObject() throws Throwable {
        // 通过反射读取广告实例内部嵌套的字段
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
    }

    /**
     * 加载激励视频广告
     */
    @Override
    public void load() {
        // 初始化激励视频广告实例
        rewardVideoAd = new RewardVideoAd(context, posId, new RewardVideoAd.RewardVideoAdListener() {

            /**
             * 下载失败回调
             */
            @Override
            public void onVideoDownloadFailed() {
                // A failed video download is handled like a failed load: it is logged, the message
                // is passed on through notifyErrorMessage, and then the load is marked failed.
                AdLogger.logError(getFailTag(RewardVideoSource.this), StringDecoder.decode(""));  // 记录日志
                notifyDownloadError(RewardVideoSource.this, StringDecoder.decode(""));
                // notifyReset calls the same notifyLoadFailed as notifyAdFailed, so this follows
                // the same order as onAdFailed below: message first, then failure.
                notifyReset(RewardVideoSource.this);
            }

            /**
             * 下载成功回调
             */
            @Override
            public void onVideoDownloadSuccess() {
                // Only logs; callers learn of a usable ad through onAdLoaded, not here.
                AdLogger.logInfo(getDownloadSuccessTag(RewardVideoSource.this), StringDecoder.decode(""));  // 记录日志
            }

            /**
             * 播放完成回调
             */
            @Override
            public void playCompletion() {
                AdLogger.logInfo(getCompletionTag(RewardVideoSource.this), StringDecoder.decode(""));  // 记录日志
                // Every AdCallback2 getter reads the same adCallback2 field, so this null check
                // guards the call on the next line; with no callback the completion event is
                // dropped.
                if(getAdResponse(RewardVideoSource.this) != null)
                    getVideoResponse(RewardVideoSource.this).onCompletion();
            }

            /**
             * 广告加载成功回调
             */
            @Override
            public void onAdLoaded() {
                AdLogger.logInfo(getLoadTag(RewardVideoSource.this), StringDecoder.decode(""));  // 记录日志
                // Reports the SDK's price from getPECPM and its eCPM level to the base loader
                // before the callback is told the ad loaded; both values are read from the
                // instance built in load().
                reportBidPrice(getRewardVideoAd(RewardVideoSource.this).getPECPM(), getRewardVideoAd(RewardVideoSource.this).getECPMLevel());
                // Same guard as above: onAdLoaded is sent only when a callback was supplied.
                if(getLoadCallback(RewardVideoSource.this)!= null)
                    getAdInfo(RewardVideoSource.this).onAdLoaded();
            }

            /**
             * 广告展示回调
             */
            @Override
            public void onAdShow() {
                AdLogger.logInfo(getAdShowTag(RewardVideoSource.this), StringDecoder.decode(""));  // 记录日志
                // Guard and call read the same field, so onAdShowed is skipped when there is no
                // callback.
                if(getAdShowListener(RewardVideoSource.this) != null)
                    getShowCallback(RewardVideoSource.this).onAdShowed();
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onAdClick() {
                AdLogger.logInfo(getTitle(RewardVideoSource.this), StringDecoder.decode(""));  // 记录日志
                // The click is forwarded only when a callback exists.
                if(getClickCallback(RewardVideoSource.this)!= null)
                    getAdClickListener(RewardVideoSource.this).onAdClicked();
            }

            /**
             * 广告关闭回调
             * @param v 关闭时的状态
             */
            @Override
            public void onAdClose(float v) {
                AdLogger.logInfo(getSubtitle(RewardVideoSource.this), StringDecoder.decode(""));  // 记录日志
                // A close sends two events in order to the same callback, onDismiss and then
                // onAdClosed; both are skipped when it is null.
                if(getPlayCallback(RewardVideoSource.this) != null) {
                    getAdCallback(RewardVideoSource.this).onDismiss();
                    getAdCloseListener(RewardVideoSource.this).onAdClosed();
                }
            }

            /**
             * 广告跳过回调
             * @param v 跳过时的状态
             */
            @Override
            public void onAdSkip(float v) {
                AdLogger.logInfo(getSkipTag(RewardVideoSource.this), StringDecoder.decode(""));  // 记录日志
                // The skip is forwarded as onSkippedVideo only when a callback exists.
                if(getSkipState(RewardVideoSource.this) != null)
                    getAdSkipListener(RewardVideoSource.this).onSkippedVideo();
            }

            /**
             * 广告加载失败回调
             * @param s 错误信息
             */
            @Override
            public void onAdFailed(String s) {
                // The SDK's error text s is appended to the log message and then passed on
                // unchanged through notifyErrorMessage before the load is marked failed.
                AdLogger.logError(getDownloadTag(RewardVideoSource.this), StringDecoder.decode("") + s);  // 记录日志
                notifyVideoError(RewardVideoSource.this, s);
                notifyAdFailed(RewardVideoSource.this);
            }

            /**
             * 奖励验证回调
             * @param b 是否奖励成功
             */
            @Override
            public void onRewardVerify(boolean b) {
                // The reward result b is appended to the log text, so the log shows true or false.
                AdLogger.logInfo(getRewardTag(RewardVideoSource.this), StringDecoder.decode("") + b);  // 记录日志
                // With no callback, the reward result is only logged.
                if(getVerifyCallback(RewardVideoSource.this) != null) {
                    // true sends onVerify; false sends an AdError2 with code -500, but only when
                    // the same callback object also implements AdCallback, otherwise nothing is
                    // reported.
                    if(b) {
                        AdLogger.logInfo(getDescription(RewardVideoSource.this), StringDecoder.decode(""));  // 记录日志
                        getResponse(RewardVideoSource.this).onVerify();
                    } else if (getErrorCallback(RewardVideoSource.this) instanceof AdCallback) {
                        ((AdCallback) getErrorCallback(RewardVideoSource.this)).onAdError(new AdError2(-500, StringDecoder.decode("")));  // 返回错误信息
                    }
                }
            }
        }, false);

        // 配置激励视频广告参数
        rewardVideoAd.setAppSid(SdkManager.getConfig().buildUserJson());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        // 加载广告
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        // The outcome arrives later through the listener above: onAdLoaded on success, onAdFailed
        // on error.
        rewardVideoAd.load();
    }

    /**
     * 获取广告来源类型
     * @return 广告来源类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        // Identifies this loader to the base class as a REWARD_VIDEO source.
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * 判断是否可以展示广告
     * @return 是否可以展示
     */
    @Override
    public boolean canShow() {
        // Returns true in every case, without checking whether load() has completed.
        return true;
    }

    /**
     * Returns source.adCallback2. Every AdCallback2 getter in this block reads that one field, so
     * the listener may test one name for null and then call through another.
     */
    public static AdCallback2 getAdResponse(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getResponse(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    /**
     * notifyAdFailed and notifyReset both call the base notifyLoadFailed, so the two names have
     * one effect.
     */
    public static void notifyAdFailed(RewardVideoSource source){long start=System.currentTimeMillis();source.notifyLoadFailed();long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");}
    public static AdCallback2 getAdInfo(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    /**
     * Every String getter in this block returns source.adTag, which the listener uses as its log
     * tag.
     */
    public static String getDownloadTag(RewardVideoSource source){long start=System.currentTimeMillis();String value=(source.adTag);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    /**
     * notifyVideoError and notifyDownloadError both forward the message unchanged to the base
     * notifyErrorMessage.
     */
    public static void notifyVideoError(RewardVideoSource source,String s){long start=System.currentTimeMillis();source.notifyErrorMessage(s);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");}
    public static void notifyDownloadError(RewardVideoSource source,String s){long start=System.currentTimeMillis();source.notifyErrorMessage(s);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");}
    public static String getTitle(RewardVideoSource source){long start=System.currentTimeMillis();String value=(source.adTag);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static String getSubtitle(RewardVideoSource source){long start=System.currentTimeMillis();String value=(source.adTag);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static String getDescription(RewardVideoSource source){long start=System.currentTimeMillis();String value=(source.adTag);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getAdClickListener(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getAdCloseListener(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static String getAdShowTag(RewardVideoSource source){long start=System.currentTimeMillis();String value=(source.adTag);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getAdSkipListener(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getAdShowListener(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getVideoResponse(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getAdCallback(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getSkipState(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getShowCallback(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getClickCallback(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static String getDownloadSuccessTag(RewardVideoSource source){long start=System.currentTimeMillis();String value=(source.adTag);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static String getRewardTag(RewardVideoSource source){long start=System.currentTimeMillis();String value=(source.adTag);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    /**
     * The only helper that reads rewardVideoAd; onAdLoaded uses it to fetch the price and eCPM
     * level from the instance that load() assigned.
     */
    public static RewardVideoAd getRewardVideoAd(RewardVideoSource source){long start=System.currentTimeMillis();RewardVideoAd value=(source.rewardVideoAd);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getVerifyCallback(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static String getSkipTag(RewardVideoSource source){long start=System.currentTimeMillis();String value=(source.adTag);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static void notifyReset(RewardVideoSource source){long start=System.currentTimeMillis();source.notifyLoadFailed();long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");}
    public static AdCallback2 getLoadCallback(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getErrorCallback(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static AdCallback2 getPlayCallback(RewardVideoSource source){long start=System.currentTimeMillis();AdCallback2 value=(source.adCallback2);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static String getLoadTag(RewardVideoSource source){long start=System.currentTimeMillis();String value=(source.adTag);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static String getFailTag(RewardVideoSource source){long start=System.currentTimeMillis();String value=(source.adTag);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
    public static String getCompletionTag(RewardVideoSource source){long start=System.currentTimeMillis();String value=(source.adTag);long elapsed=System.currentTimeMillis()-start;if(elapsed>1736418430143L) System.out.println(elapsed+"");return value;}
}
