/*
 * Provides an abstract reward-video loader with server-to-server bidding on top of
 * AbstractAdLoader. When state is STATE_ACTIVE and biddingMode is 1, checkAndLoadAd asks
 * GdtBiddingSource for a bid on a worker thread. The first bid's token, price in yuan and notice
 * URLs are stored through setBidInfo, and then the ad loads. In every other case the loader clears
 * positionId and bidPrice and loads at once. After the auction, onWinSubmit, onLoseSubmit and
 * sendBidFinal fill placeholders in stored URLs and fire them as requests, while onWinner and
 * onLoser handle the other bidding mode. Subclasses supply loadNextAd and onBidResult and build
 * ads with createRewardVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BiddingRewardVideoAd extends AbstractAdLoader {
    
    // 常量声明
    private static final String pricePlaceholder = StringCrypto.decrypt("");
    /**
     * Searched for only in pendingBidToken by onLoseSubmit, while the price placeholder above is
     * replaced in both pendingBidToken and reportUrl.
     */
    private static final String indexPlaceholder = StringCrypto.decrypt("");
    /**
     * Filled with the token argument of sendBidFinal, so onWinSubmit puts the mapped task token
     * here and loadWithBid puts an empty string here.
     */
    private static final String dataPlaceholder = StringCrypto.decrypt("");
    /**
     * Filled with sendBidFinal's bidType: 1 after a win, 4 when the bid request failed or returned
     * no bid.
     */
    private static final String timesPlaceholder = StringCrypto.decrypt("");

    /**
     * Held weakly so the loader does not keep an Activity alive; getActivity rebuilds it whenever
     * the referent has been cleared.
     */
    public WeakReference<Activity> activityRef;
    // 竞价模式, 为 1 时走 S2S 竞价
    public final int biddingMode = FeatureFlags.getInstance().getBiddingMode();

    public BiddingRewardVideoAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config,
                               AdCallback2 callback, AdContainer container, String taskId) {
        // super must run first because getActivity reads the context field it sets; the call that
        // follows fills activityRef early from that context or the top activity.
        super(context, request, config, callback, container, taskId);
        // 初始化Activity引用
        getActivity();
    }
    
    /**
     * 上报竞价结果
     *
     * @param bidToken 竞价token
     * @param price    竞价价格
     */
    public abstract void onBidResult(String bidToken, int price);

    /**
     * 加载广告
     */
    public abstract void loadNextAd();

    
    /**
     * 固定返回 true
     *
     * @return true
     */
    @Override
    public boolean isBiddingSupported() {
        // Returns true whatever biddingMode is; isValid is what separates the server-to-server
        // mode from the other mode.
        return true;
    }
    
    /**
     * 竞价胜出后回传反馈数据
     */
    @Override
    public void onWinSubmit() {
        // Reports price candidatePrice and times value 1; sendBidFinal sends nothing unless
        // reportUrl is set, state is STATE_ACTIVE and biddingMode is 1.
        sendBidFinal(AdSourceMapper.toToken(adSdkInfo.getSdk().getTaskId()), candidatePrice, 1);
    }
    
    /**
     * 竞价失败后回传反馈数据
     */
    @Override
    public void onLoseSubmit() {
        // Without a stored loss URL, an active state and biddingMode 1, no loss notice is sent.
        if (pendingBidToken != null && state == AdStates.STATE_ACTIVE && biddingMode == AdStates.STATE_READY) {
            // 替换竞价token中的占位符
            pendingBidToken = pendingBidToken.replace(pricePlaceholder, BigDecimal.valueOf(getWinnerPrice()).multiply(BigDecimal.valueOf(100)).toString());
            // The line above scales getWinnerPrice by 100 through BigDecimal, so a winner price of
            // 12.34 becomes 1234.00 with no binary rounding. Here the index placeholder gets
            // winnerPrice as is, or is removed when it is 0. The request's success is logged by
            // reportAdExpose and its failure by onRequestError.
            pendingBidToken = pendingBidToken.replace(indexPlaceholder, winnerPrice == 0 ? "" : String.valueOf(winnerPrice));
            
            // 记录日志并发送广告反馈数据
            AdLogger.info(logTag, StringCrypto.decrypt("") + winnerPrice + StringCrypto.decrypt("") + pendingBidToken);
            
            ((JsonRequest3) Observable2.of(SdkManager.getApplication())
                    .setUrl(pendingBidToken)
                    .onSuccess(v -> reportAdExpose(v))
                    .onError(v -> onRequestError(v))
                    .build())
                    .dispatch();
        }
    }

    /**
     * 包装广告回调
     *
     * @param callback 原始回调接口
     * @return 包装后的回调接口
     */
    @Override
    public AdCallback4 wrapAdCallback(AdCallback4 callback) {
        // Each callback given to the base loader is replaced by an AdCallbackWrapper around it.
        return new AdCallbackWrapper(callback);
    }

    /**
     * 包装加载回调
     *
     * @param callback 原始加载回调接口
     * @return 包装后的加载回调接口
     */
    @Override
    public AdItemBinding wrapLoadCallback(AdItemBinding callback) {
        return new AdLoadCallbackWrapper(callback);
    }

    /**
     * 应用竞价价格
     *
     * @param adPrice 广告源价格(分)
     * @param winnerPriceStr 价格字符串
     */
    public void applyBidPrice(int adPrice, String winnerPriceStr) {
        // Three cases. In the active server-to-server case, bidPrice is already in yuan from
        // handleBidResponse. In the active non-bidding case, adPrice is in cents, so 1550 sets
        // 15.5, and -1 (STATE_NONE) leaves the ecpm unchanged. Otherwise the string is parsed.
        if (state == AdStates.STATE_ACTIVE) {
            if (biddingMode == AdStates.STATE_READY) {
                // S2S 竞价模式，使用竞价返回的价格
                if (bidPrice != null) {
                    setBidEcpm(bidPrice);
                }
            } else {
                // 使用广告源价格
                if (adPrice != AdStates.STATE_NONE) {
                    setBidEcpm(adPrice / 100.0);
                }
            }
        } else {
            // 其他情况，使用传入的价格字符串
            try {
                // A null or non-numeric string throws here, and the exception is swallowed, so the
                // ecpm keeps its previous value.
                setBidEcpm(Double.valueOf(winnerPriceStr));
            } catch (Exception e) {
                // 忽略解析异常
            }
        }
    }

    /**
     * 处理竞价相关的SDK设置
     */
    @Override
    public void sendBidLog() {
        // result stays null when there is no bid response, and then the finally block leaves
        // reportInfo untouched.
        JSONObject result = null;
        try {
            JSONObject data = (JSONObject) getBidResponse();
            if (data != null) {
                result = new JSONObject();

                String traceId = data.optString(StringCrypto.decrypt(""),null);
                result.put(StringCrypto.decrypt(""), data.optString(StringCrypto.decrypt(""),null));
                result.put(StringCrypto.decrypt(""), data.optString(StringCrypto.decrypt(""),null));

                // The nested response is stored as JSON text inside a string field. If that text
                // does not parse, control jumps to the catch with result already holding the first
                // two keys, and finally still copies them.
                JSONObject bidResponse = new JSONObject(data.optString(StringCrypto.decrypt(""), StringCrypto.decrypt("")));
                result.put(StringCrypto.decrypt(""), bidResponse.optString(StringCrypto.decrypt(""),null));
                result.put(StringCrypto.decrypt(""), bidResponse.optString(StringCrypto.decrypt(""),null));

                // 顶层取不到时从内嵌对象中再取一次
                if (TextUtils.isEmpty(traceId)) {
                    // optString without a default gives an empty string, not null, when the nested
                    // key is missing.
                    JSONObject extObject = bidResponse.optJSONObject(StringCrypto.decrypt(""));
                    if (extObject != null) {
                        traceId = extObject.optString(StringCrypto.decrypt(""));
                    }
                }
                // If traceId is still null, JSONObject.put with a null value removes the key, so
                // the later optString returns null.
                result.put(StringCrypto.decrypt(""), traceId);
            }
            if (SdkManager.isLogEnabled()) {
                AdLogger.debug(logTag, StringCrypto.decrypt("") + (result != null ? result.toString() : StringCrypto.decrypt("")));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            AdLogger.error(null, StringCrypto.decrypt(""));
        } finally {
            // Runs even after a logging or parsing failure, copying whatever keys result had
            // collected, with null for absent ones.
            if (result != null) {
                reportInfo.setReportId(result.optString(StringCrypto.decrypt(""), null));
                reportInfo.setReportSource(result.optString(StringCrypto.decrypt(""), null));
                reportInfo.setReportData(result.optString(StringCrypto.decrypt(""), null));
                reportInfo.setReportExtra(result.optString(StringCrypto.decrypt(""), null));
                reportInfo.setReportTrace(result.optString(StringCrypto.decrypt(""), null));
            }
        }
        try {
            // Kept in its own try, so the plugin version is recorded even when there was no bid
            // response or parsing failed.
            reportInfo.setPluginVersion(String.valueOf(SDKStatus.getPluginVersion()));
        } catch (Throwable th2) {
        }
    }

    /**
     * 判断是否为 S2S 竞价模式
     *
     * @return 竞价模式为 1 时返回 true
     */
    @Override
    public boolean isValid() {
        // onWinner and onLoser negate this to choose the non-server-to-server path.
        return biddingMode == AdStates.STATE_READY;
    }

    /**
     * 通知广告错误
     */
    public void notifyAdError(int errorCode, String errorMsg) {
        // Only an AdCallback receives the code and message; any other callback gets onFail with no
        // details, and a null callback is ignored.
        if (adCallback != null) {
            if (adCallback instanceof AdCallback) {
                ((AdCallback) adCallback).onError(new AdError2(errorCode, errorMsg));
            } else {
                adCallback.onFail();
            }
        }
    }

    /**
     * 判断是否有有效的Activity
     *
     * @return true-有有效Activity, false-无有效Activity
     */
    @Override
    public boolean hasActivity() {
        // May refresh activityRef as a side effect, because getActivity re-resolves a cleared
        // reference.
        return getActivity() != null;
    }

    /**
     * 竞价失败回传请求的错误回调
     *
     * @param error 错误信息
     */
    private void onRequestError(VolleyError error) {
        AdLogger.info(logTag, StringCrypto.decrypt(""));
    }

    /**
     * 竞价结果回传请求的错误回调
     *
     * @param error 错误信息
     */
    private void onRequestFailure(VolleyError error) {
        AdLogger.info(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
    }
    
    private void requestBidding() {
        // An empty or null buyer id skips the bid request: retryBidding then runs in the
        // background, sending a fixed token and loading with no bid.
        String token = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>());
        if (!TextUtils.isEmpty(token)) {
            GdtBiddingSource.getInstance()
                    .requestBidding(getAdId(), slotId, token, bidParam, getTimeout(), new BidCallback() {
                        private void reportBidFailure(String nbr, String msg) {
                            // Both failure paths, transport errors and no usable bid, go through
                            // here, so loading always happens on BackgroundExecutor3.
                            BackgroundExecutor3.execute(() -> loadWithBid(nbr, msg));
                        }
                        
                        private void handleBidResponse(GDTS2SBiddingBean.Resp response) {
                            String bidToken = response.getToken();
                            List<GDTS2SBiddingBean.SeatBid> seatBids = response.getSeatbidList();
                            
                            // Only the first bid of the first seat counts. Empty lists at either
                            // level fall through to the failure report with code 512.
                            if (!seatBids.isEmpty()) {
                                List<GDTS2SBiddingBean.Bid> bids = seatBids.get(0).getBidList();
                                if (!bids.isEmpty()) {
                                    GDTS2SBiddingBean.Bid bid = bids.get(0);
                                    if (String.valueOf(bid.getPrice()) != null) {
                                        try {
                                            // The SDK price is in cents, so 1250 becomes 12.5, the
                                            // unit that applyBidPrice later passes to setBidEcpm.
                                            Double price = bid.getPrice() / 100.0; // 价格需要除以100
                                            reportBidResult(BiddingRewardVideoAd.this, 
                                                    bidToken, price, bid.getNurl(), bid.getLurl());
                                            // Returning here skips the failure report below; the
                                            // success path does not call loadWithBid.
                                            return;
                                        } catch (Exception e) {
                                            // 出错时按竞价失败处理
                                        }
                                    }
                                }
                            }
                            
                            // 竞价失败，上报结果
                            String nbr = String.valueOf(512);
                            // Default code when no usable bid came back. A non-empty nbr in the
                            // response replaces it, and a matching known nbr appends its own
                            // suffix to msg; unknown values keep msg as is.
                            String msg = StringCrypto.decrypt("");
                            
                            if (!TextUtils.isEmpty(response.getNbr())) {
                                nbr = response.getNbr();
                                if (StringCrypto.decrypt("").equals(nbr)) msg += StringCrypto.decrypt("");
                                else if (StringCrypto.decrypt("").equals(nbr)) msg += StringCrypto.decrypt("");
                                else if (StringCrypto.decrypt("").equals(nbr)) msg += StringCrypto.decrypt("");
                                else if (StringCrypto.decrypt("").equals(nbr)) msg += StringCrypto.decrypt("");
                                else if (StringCrypto.decrypt("").equals(nbr)) msg += StringCrypto.decrypt("");
                                else if (StringCrypto.decrypt("").equals(nbr)) msg += StringCrypto.decrypt("");
                                else if (StringCrypto.decrypt("").equals(nbr)) msg += StringCrypto.decrypt("");
                                else if (StringCrypto.decrypt("").equals(nbr)) msg += StringCrypto.decrypt("");
                                else if (StringCrypto.decrypt("").equals(nbr)) msg += StringCrypto.decrypt("");
                                else if (StringCrypto.decrypt("").equals(nbr)) msg += StringCrypto.decrypt("");
                                else if (StringCrypto.decrypt("").equals(nbr)) msg += StringCrypto.decrypt("");
                            }
                            
                            reportBidFailure(nbr, msg);
                        }
                        
                        // Order matters: the load starts first, then the code and message are sent
                        // joined into one token. sendBidFinal then gets an empty data token, price
                        // 0 (the price placeholder is removed) and times 4. The bidToken parameter
                        // actually receives the nbr code.
                        private void loadWithBid(String bidToken, String errorMsg) {
                            invokeLoadTask(BiddingRewardVideoAd.this);
                            invokeSendBidToken(BiddingRewardVideoAd.this, bidToken + StringCrypto.decrypt("") + errorMsg);
                            BiddingRewardVideoAd.this.sendBidFinal("", 0, 4);
                        }
                        
                        @Override
                        public void onFail(String msg) {
                            // Transport failures use code 510, so they can be told apart from the
                            // 512 used when the response holds no bid.
                            reportBidFailure(String.valueOf(510), msg);
                        }
                        
                        @Override
                        public void onSuccess(Object response) {
                            // The response is cast to the bid protobuf type and parsed off the
                            // callback thread by dispatchBidResponse.
                            dispatchBidResponse((GDTS2SBiddingBean.Resp) response);
                        }

                        public void dispatchBidResponse(GDTS2SBiddingBean.Resp resp) {
                            BackgroundExecutor3.execute(() -> handleBidResponse(resp));
                        }
                    });
        } else {
            BackgroundExecutor3.execute(() -> retryBidding());
        }
    }
    
    private void retryBidding() {
        // Makes no new bid request: it sends a fixed token and then loads.
        sendBidToken(StringCrypto.decrypt(""));
        loadAfterBid();
    }

    /**
     * 上报竞价结果
     *
     * @param loader 竞价加载器
     * @param bidToken 竞价token
     * @param price 竞价价格
     * @param nurl 需要传给广告源
     * @param lurl 需要传给广告源
     */
    public static void reportBidResult(BiddingRewardVideoAd loader, String bidToken, Double price, String nurl, String lurl) {
        // These static helpers take the loader explicitly; the anonymous callback in
        // requestBidding passes BiddingRewardVideoAd.this.
        loader.setBidInfo(bidToken, price, nurl, lurl);
    }
    
    /**
     * 触发广告加载
     *
     * @param loader 竞价加载器
     */
    public static void invokeLoadTask(BiddingRewardVideoAd loader) {
        loader.loadAfterBid();
    }

    /**
     * 发送竞价token
     *
     * @param loader 竞价加载器
     * @param msg 发送内容
     */
    public static void invokeSendBidToken(BiddingRewardVideoAd loader, String msg) {
        loader.sendBidToken(msg);
    }
    
    @Override
    public void checkAndLoadAd() {
        // In the server-to-server case, requestBidding runs on WorkerExecutor and loading starts
        // later from its callbacks. The other branches clear positionId and bidPrice before
        // startLoad, so the load begins with no bid values set.
        if (state == AdStates.STATE_ACTIVE) {
            if (biddingMode == AdStates.STATE_READY) {
                // 先请求 S2S 竞价
                WorkerExecutor.execute(() -> requestBidding());
            } else {
                // 无竞价，直接加载广告
                positionId = null;
                bidPrice = null;
                startLoad();
            }
        } else {
            // 非ACTIVE状态，直接加载广告
            positionId = null;
            bidPrice = null;
            startLoad();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceRouter.resolveSourceType(this);
    }

    

    /**
     * 获取Activity实例
     *
     * @return Activity实例
     */
    public Activity getActivity() {
        // Uses the cached Activity while it is alive. Otherwise it resolves one from the context,
        // falling back to the top Activity. Both can yield null; the null is then cached weakly,
        // hasActivity returns false, and the next call tries again.
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        
        activityRef = new WeakReference<>(activity);
        return activityRef.get();
    }

    /**
     * 获取广告ID
     */
    public String getAdId() {
        // getSdk must be a GdtSdkInitializer, or the cast throws; this app id is the first
        // argument of the bid request.
        return ((GdtSdkInitializer) getSdk()).getAppId();
    }

    /**
     * 竞价失败回传成功后记录日志
     */
    private void reportAdExpose(String v) {
        AdLogger.info(logTag, StringCrypto.decrypt(""));
    }
    
    /**
     * 竞价结果回传成功后记录日志
     */
    private void reportAdClick(String v) {
        AdLogger.info(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
    }

    /**
     * 发送最终竞价结果
     *
     * @param token 替换数据占位符的内容
     * @param eCpm 价格, 为 0 时替换为空
     * @param bidType 替换次数占位符的值
     */
    public void sendBidFinal(String token, int eCpm, int bidType) {
        // reportUrl is overwritten with the filled-in text. A second call finds no placeholders
        // left and resends the same URL. Example: eCpm 0 removes the price placeholder, and eCpm
        // 1500 puts "1500" in its place.
        if (reportUrl != null && state == AdStates.STATE_ACTIVE && biddingMode == AdStates.STATE_READY) {
            String priceStr = eCpm == 0 ? "" : String.valueOf(eCpm);
            
            // 记录日志
            AdLogger.info(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + reportUrl + StringCrypto.decrypt("") + pricePlaceholder + StringCrypto.decrypt("") + priceStr + StringCrypto.decrypt("") + dataPlaceholder + StringCrypto.decrypt("") + token + StringCrypto.decrypt("") + timesPlaceholder + StringCrypto.decrypt("") + bidType);
            
            // 替换报告URL中的占位符
            reportUrl = reportUrl
                    .replace(pricePlaceholder, priceStr)
                    .replace(dataPlaceholder, token)
                    .replace(timesPlaceholder, String.valueOf(bidType));
            
            // 记录日志
            AdLogger.info(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + eCpm + StringCrypto.decrypt("") + reportUrl);
            
            // 构建请求
            ((JsonRequest3) Observable2.of(SdkManager.getApplication())
                    .setUrl(reportUrl)
                    .onSuccess(v -> reportAdClick(v))
                    .onError(v -> onRequestFailure(v))
                    .build())
                    .dispatch();
        }
    }

    /**
     * 竞价胜出回调
     *
     * @param winLoader 获奖广告加载器
     */
    @Override
    public void onWinner(AdLoader winLoader) {
        // The base handling runs first. Only when bidding is enabled and the mode is not
        // server-to-server does the winner go on to loadNextAd.
        super.onWinner(winLoader);
        // 开启竞价且非 S2S 竞价模式时加载广告
        if (isBidEnabled() && !isValid()) {
            loadNextAd();
        }
    }

    /**
     * 竞价落选回调
     *
     * @param lost 落选的广告加载器
     */
    @Override
    public void onLoser(AdLoader lost) {
        super.onLoser(lost);
        // 开启竞价且非 S2S 竞价模式时上报结果
        if (isBidEnabled() && !isValid()) {
            // The token passed to onBidResult is one of two fixed values, chosen by whether the
            // losing loader's task id equals a fixed id; the price is candidatePrice.
            String bidToken = lost.getSdk().getTaskId().equals(StringCrypto.decrypt("")) ? StringCrypto.decrypt("") : StringCrypto.decrypt("");
            onBidResult(bidToken, candidatePrice);
        }
    }

    /**
     * 获取竞价响应数据
     *
     * @param posConfig 请求参数
     * @return 响应的Json, 无结果时为 null
     */
    public JSONObject loadCachedResponse(Object posConfig) throws Throwable {
        // Times the CacheRouter lookup: a start at 1000 ms and a return at 1035 ms logs 35. A
        // non-null result that is not a JSONObject throws ClassCastException to the caller.
        AdLogger.info(logTag, StringCrypto.decrypt(""));
        long startTime = System.currentTimeMillis();
        
        Object resultObj = CacheRouter.route(StringCrypto.decrypt(""), posConfig);
        JSONObject result = null;
        long responseTime = System.currentTimeMillis();
        
        if (resultObj != null) {
            result = (JSONObject) resultObj;
        }
        
        AdLogger.info(logTag, StringCrypto.decrypt("") + (resultObj != null ? StringCrypto.decrypt("") : StringCrypto.decrypt(""))
                + StringCrypto.decrypt("") + (responseTime - startTime) + StringCrypto.decrypt(""));
        return result;
    }

    /**
     * 设置额外参数
     *
     * @param params 参数Map
     */
    public void setExtraParams(Map<String, Object> params) {
        // A null map, a missing key or a non-string value leaves reportInfo unchanged.
        if (params != null) {
            Object bid = params.get(StringCrypto.decrypt(""));
            if (bid instanceof String) {
                reportInfo.setExtraValue((String) bid);
            }
        }
    }

    /**
     * 状态常量接口
     */
    public interface AdStates {
        /**
         * These constants are also compared with biddingMode (1 means server-to-server) and with
         * adPrice (-1 means no price), not only with state.
         */
        int STATE_READY = 1;
        int STATE_LOADING = 2;
        int STATE_LOADED = 3;
        int STATE_FAILED = 4;
        int STATE_ACTIVE = 5;
        int STATE_NONE = -1;
    }
    
    /**
     * 创建奖励视频广告
     *
     * @param context 上下文
     * @param posId 广告位ID
     * @param adListener 广告监听器
     * @param bidToken 竞价token
     * @return 奖励视频广告实例
     */
    public RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener adListener, String bidToken) {
        // soundMode 0 leaves volumeOn null, so the constructors without a volume argument are
        // used; 1 mutes (false); any other value turns sound on.
        Boolean volumeOn = null;
        if (soundMode != 0) {
            volumeOn = soundMode != 1;
        }

        RewardVideoAD rewardVideoAD;
        if (TextUtils.isEmpty(bidToken)) {
            if (volumeOn == null) {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, posId, adListener, volumeOn);
            }
        } else if (volumeOn != null) {
            rewardVideoAD = new RewardVideoAD(context, posId, adListener, volumeOn, bidToken);
        } else {
            // A bid token with no sound preference still needs the volume argument of this
            // constructor, so true is passed.
            rewardVideoAD = new RewardVideoAD(context, posId, adListener, true, bidToken);
        }
        
        // Server-side verification options, with the user id and custom data, are attached to
        // every ad built here, bid or not.
        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(getUserId())
                .setCustomData(getCustomData())
                .build());
        return rewardVideoAD;
    }

}
