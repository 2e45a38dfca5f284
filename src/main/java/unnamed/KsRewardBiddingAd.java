/*
 * Runs a server-to-server bid for a rewarded ad through KsAdSDK and reports the outcome to
 * bid-report URLs. startBidRequest gets a bid token from the SDK load manager using the scene from
 * buildScene and sends it through SdkBidAdapter. On an accepted response it rewrites the first
 * bid's ecpm and win URL and keeps the JSON in bidResponseJson, which later buildScene calls pass
 * to the SDK. Every failure goes through reportBidFailure and dispatchFailure to tryStartBidding.
 * tryStartBidding calls onWinSubmit unless bidInProgress is set. onWinSubmit and onLoseSubmit fill
 * placeholders in reportUrl or lossUrl and send a request whose result is only logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
// JsonFormat: unnamed.JsonFormat, the static printToString over protobuf-java-format 1.4
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手激励
 */
public abstract class KsRewardBiddingAd extends AbstractAdLoader {

    /**
     * JSON of the adjusted bid response. It is set only after a successful bid in
     * handleBidResponse and read by buildScene; while it is null or empty, buildScene does not
     * call setBidResponse.
     */
    public String bidResponseJson;

    public KsRewardBiddingAd(Context context, AdRequest requestInfo, PositionConfigBean.PositionConfigItem item, AdCallback2 callback, AdContainer adContainer, String posId) {
        super(context, requestInfo, item, callback, adContainer, posId);
    }

    /**
     * Success callback of the loss-report request sent by onLoseSubmit; it only logs, and the
     * response text is not used.
     */
    private void logBidResult(String response) {
        long timeMs = System.currentTimeMillis();
        AdLogger.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    /**
     * Checks bidResult against three fixed strings in order and returns the text paired with the
     * first match. Any other value, including the empty code onWinSubmit passes when there is no
     * candidate loader, gets the final fallback text.
     */
    private String mapBidResultToStatus(String bidResult) {
        long timeMs = System.currentTimeMillis();
        if (StringCrypto.decrypt("").equals(bidResult)) {
            String result = StringCrypto.decrypt("");
            timeMs = System.currentTimeMillis() - timeMs;
            if (timeMs > 1736418432107L) {
                System.out.println(timeMs + "");
            }
            return result;
        }
        if (StringCrypto.decrypt("").equals(bidResult)) {
            String result = StringCrypto.decrypt("");
            timeMs = System.currentTimeMillis() - timeMs;
            if (timeMs > 1736418432107L) {
                System.out.println(timeMs + "");
            }
            return result;
        }
        if (StringCrypto.decrypt("").equals(bidResult)) {
            String result = StringCrypto.decrypt("");
            timeMs = System.currentTimeMillis() - timeMs;
            if (timeMs > 1736418432107L) {
                System.out.println(timeMs + "");
            }
            return result;
        }
        String result = StringCrypto.decrypt("");
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
        return result;
    }

    /**
     * Error callback of the win-report request sent by onWinSubmit; it only logs.
     */
    private void logBidErrorDetails(VolleyError volleyError) {
        long timeMs = System.currentTimeMillis();
        AdLogger.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    /**
     * Success callback of the win-report request sent by onWinSubmit; it only logs.
     */
    private void logBidResponse(String response) {
        long timeMs = System.currentTimeMillis();
        AdLogger.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    /**
     * Error callback of the loss-report request sent by onLoseSubmit; it only logs.
     */
    private void logLoadError(VolleyError volleyError) {
        long timeMs = System.currentTimeMillis();
        AdLogger.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    /**
     * Returns 1 when code equals one fixed string and 2 otherwise. onWinSubmit asks
     * mapBidResultToStatus for a reason only in the 2 case.
     */
    private int mapBidStatus(String code) {
        long timeMs = System.currentTimeMillis();
        if (StringCrypto.decrypt("").equals(code)) {
            timeMs = System.currentTimeMillis() - timeMs;
            if (timeMs > 1736418432107L) {
                System.out.println(timeMs + "");
            }
            return 1;
        }
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
        return 2;
    }

    //region 竞价
    /**
     * 通知广告竞价胜出
     *
     * @param providerBidToken 广告源返回的 竞价流程中流转的信息
     * @param paidPrice        胜出的价格
     * @param winUrl           胜出时的回调地址
     * @param lossUrl          竞价失败时的回调地址
     */
    public static void notifyBidWin(KsRewardBiddingAd baseAdLoader, String providerBidToken, Double paidPrice, String winUrl, String lossUrl) {
        long timeMs = System.currentTimeMillis();
        // Hands the response JSON, the price and both notice URLs to setBidInfo. The method is
        // static so the anonymous bid callback can pass the outer instance explicitly.
        baseAdLoader.setBidInfo(providerBidToken, paidPrice, winUrl, lossUrl);
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    public static void reportBidFailure(KsRewardBiddingAd baseAdLoader, String seccode, String secmsg) {
        long timeMs = System.currentTimeMillis();
        // Static entry to the private dispatchFailure, used from inside the bid callback.
        baseAdLoader.dispatchFailure(seccode, secmsg);
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    private void dispatchFailure(String code, String message) {
        long timeMs = System.currentTimeMillis();
        // The code and message become tryStartBidding's first and second arguments, which are
        // named ksPosId and trackExtra there. The call is handed to TaskRunner rather than run
        // inline.
        TaskRunner.execute(() -> tryStartBidding(code, message));
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    //endregion


    //region 重写父类逻辑
    @Override
    public boolean isExpired() {
        long timeMs = System.currentTimeMillis();
        // An ad counts as expired exactly when isReady is false.
        boolean ready = isReady();
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
        return !ready;
    }

    public void handleExtras(Map<String, Object> extraInfo) {
        long timeMs = System.currentTimeMillis();
        // A null map, or a missing or null entry under the fixed key, leaves appInfoHolder
        // unchanged; otherwise the entry's toString text is stored as the extra.
        if (extraInfo != null) {
            Object ext = extraInfo.get(StringCrypto.decrypt(""));
            if (ext != null) {
                appInfoHolder.setExtra(ext.toString());
            }
        }
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    @Override
    public void startBidRequest() {
        long timeMs = System.currentTimeMillis();
        // When not ready, no bid is requested and reportLossAndAccount runs instead.
        if (isReady()) {
            String bidToken = fetchBidToken();
            // fetchBidToken returns null when the SDK load manager is absent, so that case and an
            // empty token both fail with 504 before any network call.
            if (TextUtils.isEmpty(bidToken)) {
                dispatchFailure(String.valueOf(504), StringCrypto.decrypt(""));
                timeMs = System.currentTimeMillis() - timeMs;
                if (timeMs > 1736418432107L) {
                    System.out.println(timeMs + "");
                }
                return;
            }
            // The bid goes out asynchronously with the token, sceneId, appKey and getBidExtra; the
            // result arrives through one of the two callbacks below.
            SdkBidAdapter.obtainInstance().requestBid(bidToken, sceneId, appKey, getBidExtra(), new BidCallback() {

                @Override
                public void onFail(String msg) {
                    long timeMs = System.currentTimeMillis();
                    // A failed bid request is reported with code 510 and the adapter's message.
                    reportBidFailure(KsRewardBiddingAd.this, String.valueOf(510), msg);
                    timeMs = System.currentTimeMillis() - timeMs;
                    if (timeMs > 1736418432107L) {
                        System.out.println(timeMs + "");
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    long timeMs = System.currentTimeMillis();
                    // The success object is assumed to be a Resp; any other type throws
                    // ClassCastException here.
                    KuaiShouS2SBiddingBean.Resp resp = (KuaiShouS2SBiddingBean.Resp) obj;
                    handleBidResponse(resp);
                    timeMs = System.currentTimeMillis() - timeMs;
                    if (timeMs > 1736418432107L) {
                        System.out.println(timeMs + "");
                    }
                }

                public void handleBidResponse(KuaiShouS2SBiddingBean.Resp resp) {
                    long timeMs = System.currentTimeMillis();
                    KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = resp.getKsOriginResponse();
                    String errorCode = String.valueOf(ksOriginResponse.getResult());
                    String errorMsg = ksOriginResponse.getErrorMsg();
                    List<KuaiShouS2SBiddingBean.AdBids> adBidsList = ksOriginResponse.getAdBidsList();
                    // A bid is accepted only when result is 1 and the bid list is not empty; only
                    // the first bid is used.
                    if (ksOriginResponse.getResult() == 1 && !adBidsList.isEmpty() && !TextUtils.isEmpty(String.valueOf(adBidsList.get(0).getBidEcpm()))) {
                        KuaiShouS2SBiddingBean.AdBids firstBid = adBidsList.get(0);
                        String winNoticeUrl = firstBid.getWinNoticeUrl();
                        long ecpm = firstBid.getEcpm();
                        if (!TextUtils.isEmpty(winNoticeUrl)) {
                            // The placeholder in the win URL is replaced with the ecpm text, e.g.
                            // ecpm 1500 puts "1500" into the URL.
                            winNoticeUrl = winNoticeUrl.replace(StringCrypto.decrypt(""), String.valueOf(ecpm));
                        }
                        try {
                            // Protobuf messages are immutable, so the response is rebuilt through
                            // toBuilder with the first bid's bidEcpm and win URL replaced.
                            KuaiShouS2SBiddingBean.KsOriginResponse.Builder originBuilder = ksOriginResponse.toBuilder();
                            KuaiShouS2SBiddingBean.KsOriginResponse origin2 = originBuilder.setAdBids(0, ksOriginResponse.getAdBids(0).toBuilder().setBidEcpm(ecpm).setWinNoticeUrl(winNoticeUrl).build()).build();
                            // This JSON is what buildScene later passes to the SDK through
                            // setBidResponse.
                            String json = JsonFormat.printToString(origin2);
                            KsRewardBiddingAd.this.bidResponseJson = json;
                            // ecpm divided by 100, e.g. 1234 gives 12.34.
                            Double paidPrice = firstBid.getEcpm() / 100.0;
                            KsRewardBiddingAd.notifyBidWin(KsRewardBiddingAd.this, KsRewardBiddingAd.this.bidResponseJson, paidPrice, winNoticeUrl, firstBid.getLossNoticeUrl());
                            timeMs = System.currentTimeMillis() - timeMs;
                            if (timeMs > 1736418432107L) {
                                System.out.println(timeMs + "");
                            }
                            return;
                        } catch (Exception e) {
                            // Any exception while rebuilding or printing turns into code 512 with
                            // a fixed message and falls through to the failure report below.
                            errorCode = String.valueOf(512);
                            errorMsg = StringCrypto.decrypt("");
                        }
                    }
                    // This is reached for a non-1 result, an empty bid list, or a caught
                    // exception. An empty code becomes 512, and a null or empty message becomes a
                    // fixed text.
                    String finalError = TextUtils.isEmpty(errorCode) ? String.valueOf(512) : errorCode;
                    KsRewardBiddingAd.reportBidFailure(KsRewardBiddingAd.this, finalError, TextUtils.isEmpty(errorMsg) ? StringCrypto.decrypt("") : errorMsg);
                    timeMs = System.currentTimeMillis() - timeMs;
                    if (timeMs > 1736418432107L) {
                        System.out.println(timeMs + "");
                    }
                }
            });
        } else {
            // Runs when isReady is false at the start of startBidRequest.
            reportLossAndAccount();
        }
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    @Override
    public boolean isBiddingEnabled() {
        long timeMs = System.currentTimeMillis();
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
        return true;
    }

    private String fetchBidToken() {
        long timeMs = System.currentTimeMillis();
        // No load manager means no token; startBidRequest turns the null into a 504 failure.
        if (KsAdSDK.getLoadManager() == null) {
            timeMs = System.currentTimeMillis() - timeMs;
            if (timeMs > 1736418432107L) {
                System.out.println(timeMs + "");
            }
            return null;
        }
        String result = KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
        return result;
    }

    @Override
    public void onWinSubmit() {
        long timeMs = System.currentTimeMillis();
        // Nothing is reported when reportUrl is null.
        if (reportUrl != null) {
            // The candidate loader's config code drives the status. Without a candidate the code
            // is the empty string, which mapBidStatus turns into 2.
            AdLoader adLoader = candidateLoader;
            String errorCode;
            if (adLoader != null) {
                errorCode = adLoader.getConfig().getCode();
            } else {
                errorCode = "";
            }
            int status = mapBidStatus(errorCode);
            String err = StringCrypto.decrypt("");
            // For status 1, err keeps its fixed default; only status 2 asks mapBidResultToStatus
            // for a reason.
            if (status == 2) {
                err = mapBidResultToStatus(errorCode);
            }
            // Three placeholders are replaced in turn with the text of candidatePrice, the status
            // and err. For example, status 2 puts "2" in the second one.
            String url = reportUrl.replace(StringCrypto.decrypt(""), String.valueOf(candidatePrice)).replace(StringCrypto.decrypt(""), String.valueOf(status)).replace(StringCrypto.decrypt(""), err);
            AdLogger.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + reportUrl);
            AdLogger.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + candidatePrice + StringCrypto.decrypt("") + status + StringCrypto.decrypt("") + err);
            AdLogger.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + url);

            // The report is sent once without waiting; success and error are only logged, and
            // there is no retry.
            JsonRequest3 request = (JsonRequest3) Observable2.create(SdkManager.getApplication()).setUrl(url).onSuccess(response -> {
                logBidResponse(response);
            }).onError(e -> {
                logBidErrorDetails(e);
            }).build();
            request.dispatch();
        }
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    @Override
    public void onLoseSubmit() {
        long timeMs = System.currentTimeMillis();
        // Nothing is reported when lossUrl is null.
        if (lossUrl != null) {
            double price = getBasePrice();
            // Two placeholders are filled with getBasePrice and winnerPrice, as text.
            String url = lossUrl.replace(StringCrypto.decrypt(""), String.valueOf(price)).replace(StringCrypto.decrypt(""), String.valueOf(winnerPrice));
            AdLogger.log(logTag + StringCrypto.decrypt(""), StringCrypto.decrypt("") + price + StringCrypto.decrypt("") + winnerPrice + url);

            JsonRequest3 request = (JsonRequest3) Observable2.create(SdkManager.getApplication()).setUrl(url).onSuccess(response -> {
                logBidResult(response);
            }).onError(e -> {
                logLoadError(e);
            }).build();
            request.dispatch();
        }
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    //endregion


    private void tryStartBidding(String ksPosId, String trackExtra) {
        long timeMs = System.currentTimeMillis();
        // When bidInProgress is already set, the call does nothing. Otherwise markStarted runs
        // before logging and before onWinSubmit sends the report.
        if (bidInProgress) {
            timeMs = System.currentTimeMillis() - timeMs;
            if (timeMs > 1736418432107L) {
                System.out.println(timeMs + "");
            }
            return;
        }
        markStarted();
        // The two arguments are joined with a fixed separator for recordLog.
        String message = ksPosId + StringCrypto.decrypt("") + trackExtra;
        recordLog(message);
        onWinSubmit();
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }


    public void runIfSdkReady(Runnable runnable) {
        long timeMs = System.currentTimeMillis();
        // Without a load manager the runnable is never run; markStarted and a fixed log message
        // take its place.
        if (KsAdSDK.getLoadManager() == null) {
            markStarted();
            String message = StringCrypto.decrypt("");
            recordLog(message);
        } else {
            runnable.run();
        }
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }


    @Override
    public int calculateBidPrice() {
        long timeMs = System.currentTimeMillis();
        // Math.random() * 5 is in [0, 5), so floor plus 1 yields a whole number from 1 to 5, used
        // as 0.01 to 0.05 off the base price.
        double random = Math.floor(Math.random() * 5) + 1;
        double spareCent = random * 0.01;
        double min = getBasePrice();
        // The reduced price is scaled by 100 and truncated toward zero by intValue. For example,
        // base 1.0 with 5 gives 0.95, so 95.
        double subtract = BigDecimal.valueOf(min - spareCent).multiply(BigDecimal.valueOf(100L)).intValue();
        // Clamps below zero, e.g. base 0.02 minus 0.05 gives -3, which becomes 0.
        int price = Math.max(0, (int) subtract);
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
        return price;
    }


    @Override
    public void bindAppInfo() {
        long timeMs = System.currentTimeMillis();
        AdInfo adInfo = null;
        // Any Throwable, including a failed cast, is logged and leaves adInfo null, so
        // appInfoHolder is not touched.
        try {
            adInfo = (AdInfo) getAdInfoObject();
        } catch (Throwable e) {
            e.printStackTrace();
            String message = StringCrypto.decrypt("");
            AdLogger.logError(null, message);
        }
        if (adInfo != null) {
            if (adInfo.adBaseInfo != null) {
                // A non-empty appName also sets corporation and package name; otherwise only
                // productName is used as the name. The description is set in both cases.
                if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                    appInfoHolder.setName(adInfo.adBaseInfo.appName);
                    appInfoHolder.setCorporation(adInfo.adBaseInfo.corporationName);
                    appInfoHolder.setPackageName(adInfo.adBaseInfo.appPackageName);
                } else {
                    appInfoHolder.setName(adInfo.adBaseInfo.productName);
                }
                appInfoHolder.setDescription(adInfo.adBaseInfo.adDescription);
            }
        }
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
    }

    public KsScene.Builder buildScene() {
        long timeMs = System.currentTimeMillis();
        // sceneId must parse as a long; a null or non-numeric value throws NumberFormatException.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(sceneId));
        Map<String, String> map = new HashMap<>();
        // The reward callback data carries the user id and the extra info under two fixed keys.
        map.put(StringCrypto.decrypt(""), getUserId());
        map.put(StringCrypto.decrypt(""), getExtraInfo());
        builder.rewardCallbackExtraData(map);
        // After a successful bid, the stored response JSON is attached so the SDK loads the bid's
        // ad.
        if (!TextUtils.isEmpty(bidResponseJson)) {
            builder.setBidResponse(bidResponseJson);
        }
        timeMs = System.currentTimeMillis() - timeMs;
        if (timeMs > 1736418432107L) {
            System.out.println(timeMs + "");
        }
        return builder;
    }


}
