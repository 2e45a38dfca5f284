/*
 * Runs one server-side bidding round for an ad placement and then drives the ad SDK slot and the
 * report URLs from its result. requestBid works out a floor price in cents and hands a callback to
 * AdBidderManager. A winning response is parsed on a background executor and its markup, price and
 * win/loss URL lists go to setBidInfo. Any other outcome becomes a coded event that trackEvent
 * sends and that also fires onWinSubmit. adMarkup is shared between the bid callback and
 * buildAdSlot, which attaches it to the cached AdSlot.Builder when it is non-empty. Subclasses
 * supply the placement id through getPlacementId.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CsjBidAdLoader extends AbstractAdLoader {
    /**
     * Markup from the most recent bid response. processResponse writes it on the executor thread
     * before checking the status code, so a failed response can still leave a value here.
     * buildAdSlot reads it.
     */
    public String adMarkup;
    /**
     * When true, buildAdSlot calls supportRenderControl the first time it creates the builder.
     */
    public boolean renderControl;
    /**
     * Created on the first buildAdSlot call and reused after that, so the size and prime settings
     * are fixed by that first call.
     */
    private AdSlot.Builder adSlotBuilder;

    /**
     * Passes every argument straight to the superclass and adds no state of its own.
     */
    public CsjBidAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem carouselSourceConfig, AdCallback2 adCallback2, AdContainer adContainer, String s) {
        super(context, adRequest, carouselSourceConfig, adCallback2, adContainer, s);
    }

    /**
     * Runs on BackgroundExecutor3 through postEventTask. When skipTracking is set it returns
     * before prepareTracking, so nothing is sent and onWinSubmit is not run.
     */
    private void trackEvent(String code, String message) {
        long ts20 = System.currentTimeMillis();
        if (skipTracking) {
            if (System.currentTimeMillis() - ts20 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts20 + "");
            return;
        }
        prepareTracking();
        // The event body is the code, a decrypted separator and the message joined in that order.
        String eventBody = code + StringCrypto.decrypt("") + message;
        sendTrackingEvent(eventBody);
        // The win report runs after every event that gets past skipTracking, including the failure
        // codes 504 and 510. onWinSubmit still returns early on its own if reportUrl is null or
        // the loader is invalid.
        onWinSubmit();
        if (System.currentTimeMillis() - ts20 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts20 + "");
    }

    /**
     * Error listener for the exposure requests from reportExposure. It only logs and makes no
     * retry.
     */
    private void onTrackingError(VolleyError error) {
        long ts21 = System.currentTimeMillis();
        AdLogger.log(TAG + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        if (System.currentTimeMillis() - ts21 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts21 + "");
    }

    /**
     * Error listener for the win report requests sent by onWinSubmit. It only logs.
     */
    private void onRequestError(VolleyError error) {
        long ts22 = System.currentTimeMillis();
        AdLogger.log(TAG + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        if (System.currentTimeMillis() - ts22 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts22 + "");
    }

    /**
     * Success listener for the win report requests. The response body is not read.
     */
    private void onTrackingResponse(String response) {
        long ts23 = System.currentTimeMillis();
        AdLogger.log(TAG + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        if (System.currentTimeMillis() - ts23 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts23 + "");
    }

    /**
     * Static entry point so the anonymous BidCallback can queue an event on the outer loader.
     */
    public static void dispatchEvent(CsjBidAdLoader bidLoader, String code, String message) {
        long ts24 = System.currentTimeMillis();
        bidLoader.postEventTask(code, message);
        if (System.currentTimeMillis() - ts24 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts24 + "");
    }

    /**
     * The trackEvent work is handed to BackgroundExecutor3, so the caller returns before the event
     * is sent.
     */
    private void postEventTask(String code, String message) {
        long ts25 = System.currentTimeMillis();
        BackgroundExecutor3.execute(() -> trackEvent(code, message), false);
        if (System.currentTimeMillis() - ts25 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts25 + "");
    }

    /**
     * Success listener for the exposure requests from reportExposure. It only logs.
     */
    private void onImpressionResponse(String response) {
        long ts26 = System.currentTimeMillis();
        AdLogger.log(TAG + StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        if (System.currentTimeMillis() - ts26 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts26 + "");
    }

    /**
     * Static bridge that the bid callback uses to pass a winning result to setBidInfo. The win and
     * loss URL lists come in as JSON array strings.
     */
    public static void notifyBidWin(CsjBidAdLoader bidLoader, String adMarkup, Double price, String winNoticeUrl, String lossNoticeUrl) {
        long ts27 = System.currentTimeMillis();
        bidLoader.setBidInfo(adMarkup, price, winNoticeUrl, lossNoticeUrl);
        if (System.currentTimeMillis() - ts27 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts27 + "");
    }


    /**
     * Tries three places for an alias in turn, and the first non-empty value found is written to
     * positionConfig and ends the method. First is a field holding a JSON string with the alias
     * inside. Second is an object whose field is a JSON string that holds a further object with
     * the alias. Third is a plain top-level field. A JSONException in one attempt only moves on to
     * the next. If all three fail, the alias is left unchanged.
     */
    private void parseBidResponse(JSONObject data) {
        long ts36 = System.currentTimeMillis();
        try {
            if (data.has(StringCrypto.decrypt(""))) {
                String businessConfig = data.optString(StringCrypto.decrypt(""));
                JSONObject config = new JSONObject(businessConfig);
                String bizPayload = config.optString(StringCrypto.decrypt(""));
                if (!TextUtils.isEmpty(bizPayload)) {
                    positionConfig.setAlias(bizPayload);
                    if (System.currentTimeMillis() - ts36 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts36 + "");
                    return;
                }
            }
        } catch (JSONException ignored) {
        }
        // Second attempt: two levels of JSON wrapped in a string. A null object at either level
        // skips straight to the third attempt.
        try {
            if (data.has(StringCrypto.decrypt(""))) {
                JSONObject payload = data.optJSONObject(StringCrypto.decrypt(""));
                if (payload != null) {
                    String payloadText = payload.optString(StringCrypto.decrypt(""));
                    JSONObject nested = new JSONObject(payloadText);
                    JSONObject nestedData = nested.optJSONObject(StringCrypto.decrypt(""));
                    if (nestedData != null) {
                        String resolved = nestedData.optString(StringCrypto.decrypt(""));
                        if (!TextUtils.isEmpty(resolved)) {
                            positionConfig.setAlias(resolved);
                            if (System.currentTimeMillis() - ts36 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts36 + "");
                            return;
                        }
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        // Last attempt: optString does not throw for a missing key, so this step only skips when
        // the value is empty.
        try {
            String fallbackAlias = data.optString(StringCrypto.decrypt(""));
            if (!TextUtils.isEmpty(fallbackAlias)) {
                positionConfig.setAlias(fallbackAlias);
                if (System.currentTimeMillis() - ts36 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts36 + "");
                return;
            }
        } catch (Exception ignored) {
        }
        if (System.currentTimeMillis() - ts36 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts36 + "");
    }

    /**
     * Error listener for the loss URL requests sent by onLoseSubmit. It only logs.
     */
    private void onConfigError(VolleyError error) {
        long ts37 = System.currentTimeMillis();
        AdLogger.log(TAG, StringCrypto.decrypt(""));
        if (System.currentTimeMillis() - ts37 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts37 + "");
    }

    /**
     * Success listener for the loss URL requests. The url parameter holds the response body and is
     * not used.
     */
    private void onClickUrl(String url) {
        long ts38 = System.currentTimeMillis();
        AdLogger.log(TAG, StringCrypto.decrypt(""));
        if (System.currentTimeMillis() - ts38 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts38 + "");
    }

    /**
     * This loader reports itself as expired on every call.
     */
    @Override
    public boolean isExpired() {
        long ts15 = System.currentTimeMillis();
        if (System.currentTimeMillis() - ts15 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts15 + "");
        return true;
    }

    /**
     * Logs the tracking key and summary before handing the loss to the superclass.
     */
    @Override
    public void notifyLoss() {
        long ts45 = System.currentTimeMillis();
        AdLogger.log(TAG, StringCrypto.decrypt("") + getTrackingKey() + StringCrypto.decrypt("") + getSummary() + StringCrypto.decrypt(""));
        super.notifyLoss();
        if (System.currentTimeMillis() - ts45 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts45 + "");
    }

    @Override
    public void requestBid() {
        long ts46 = System.currentTimeMillis();
        if (!isValid()) {
            handleNotReady();
            if (System.currentTimeMillis() - ts46 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts46 + "");
            return;
        }
        String adslotId = getPlacementId();
        if (TextUtils.isEmpty(adslotId)) {
            postEventTask(String.valueOf(504), StringCrypto.decrypt(""));
            if (System.currentTimeMillis() - ts46 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts46 + "");
            return;
        }
        // The floor stays 0 when there is no candidate item or its price is null or not positive.
        long floorCents = 0L;
        if (getCandidateItem() != null) {
            Double priceValue = getCandidateItem().getPriceValue();
            if (priceValue != null && priceValue > 0) {
                // The price is converted to cents through BigDecimal, which avoids binary
                // rounding, and intValue drops any fraction. For example 1.23 gives 123.00 and
                // then 123, while 1.235 gives 123.5 and then 123.
                floorCents = BigDecimal.valueOf(priceValue).multiply(BigDecimal.valueOf(100.0)).intValue();
            }
        }
        BidCallback callback = new BidCallback() {
            @Override
            public void onSuccess(Object result) {
                long ts50 = System.currentTimeMillis();
                handleResponse((CSJS2SBiddingBean.Resp) result);
                if (System.currentTimeMillis() - ts50 > 1736418435337L) System.out.println(System.currentTimeMillis() - ts50 + "");
            }

            @Override
            public void onFail(String message) {
                long ts66 = System.currentTimeMillis();
                String fallback = TextUtils.isEmpty(message) ? StringCrypto.decrypt("") : message;
                CsjBidAdLoader.dispatchEvent(CsjBidAdLoader.this, String.valueOf(510), fallback);
                if (System.currentTimeMillis() - ts66 > 1736418435337L) System.out.println(System.currentTimeMillis() - ts66 + "");
            }

            // Moves parsing off the callback thread onto BackgroundExecutor. The result is then
            // posted back through BackgroundExecutor3.
            public void handleResponse(CSJS2SBiddingBean.Resp response) {
                long ts47 = System.currentTimeMillis();
                BackgroundExecutor.submit(() -> processResponse(response));
                if (System.currentTimeMillis() - ts47 > 1736418435337L) System.out.println(System.currentTimeMillis() - ts47 + "");
            }

            private void processResponse(CSJS2SBiddingBean.Resp response) {
                long ts48 = System.currentTimeMillis();
                // A win needs two things: the status code text must equal a decrypted expected
                // value, and the ad markup must be non-empty. Anything else is reported as a
                // result event carrying the response's desc.
                String codeStr = String.valueOf(response.getStatusCode());
                if (TextUtils.isEmpty(codeStr)) codeStr = String.valueOf(512);
                adMarkup = response.getAdm();
                if (StringCrypto.decrypt("").equals(codeStr) && !TextUtils.isEmpty(adMarkup)) {
                    try {
                        // The price goes through its string form into a Double. If parsing or JSON
                        // serialization of the URL lists throws, the code becomes 512 and the
                        // method falls through to the failure report.
                        Double bidPrice = Double.parseDouble(String.valueOf(response.getPrice()));
                        ProtocolStringList winNoticeUrl = response.getWinNoticeUrlList_2();
                        ProtocolStringList loseNoticeUrl = response.getLossNoticeUrlList_2();
                        String winUrlJson = JSON.toJSONString(winNoticeUrl);
                        String lossUrlJson = JSON.toJSONString(loseNoticeUrl);
                        // The ProtocolStringList values are turned into JSON array strings here,
                        // before the post, so onBidWin only gets plain strings.
                        BackgroundExecutor3.post(() -> onBidWin(response, bidPrice, winUrlJson, lossUrlJson));
                        if (System.currentTimeMillis() - ts48 > 1736418435337L) System.out.println(System.currentTimeMillis() - ts48 + "");
                        return;
                    } catch (Exception ignored) {
                        codeStr = String.valueOf(512);
                    }
                }
                String descMessage = response.getDesc();
                final String finalCode = codeStr;
                BackgroundExecutor3.post(() -> onBidResult(finalCode, descMessage));
                if (System.currentTimeMillis() - ts48 > 1736418435337L) System.out.println(System.currentTimeMillis() - ts48 + "");
            }

            // Reads the markup again from the response on the posted thread and stores it in
            // adMarkup before passing it to notifyBidWin.
            private void onBidWin(CSJS2SBiddingBean.Resp response, Double bidPrice, String winUrlJson, String lossUrlJson) {
                long ts49 = System.currentTimeMillis();
                adMarkup = response.getAdm();
                CsjBidAdLoader.notifyBidWin(CsjBidAdLoader.this, adMarkup, bidPrice, winUrlJson, lossUrlJson);
                if (System.currentTimeMillis() - ts49 > 1736418435337L) System.out.println(System.currentTimeMillis() - ts49 + "");
            }

            // Empty descriptions are replaced by a decrypted default so the event message is never
            // blank.
            private void onBidResult(String code, String message) {
                long ts51 = System.currentTimeMillis();
                CsjBidAdLoader.dispatchEvent(CsjBidAdLoader.this, code, TextUtils.isEmpty(message) ? StringCrypto.decrypt("") : message);
                if (System.currentTimeMillis() - ts51 > 1736418435337L) System.out.println(System.currentTimeMillis() - ts51 + "");
            }
        };
        // Sends the request with the placement id, the inherited slot, code id, bid mode, strategy
        // and the floor in cents. The outcome arrives only through the callback.
        AdBidderManager.getInstance().bid(adslotId, adSlotId, codeId, bidMode, getBidStrategy(), floorCents, callback);
        if (System.currentTimeMillis() - ts46 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts46 + "");
    }




    @Override
    public boolean isAdReady() {
        long ts14 = System.currentTimeMillis();
        if (System.currentTimeMillis() - ts14 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts14 + "");
        return true;
    }

    @Override
    public void onWinSubmit() {
        long ts0 = System.currentTimeMillis();
        if (reportUrl == null || !isValid()) {
            if (System.currentTimeMillis() - ts0 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts0 + "");
            return;
        }
        AdLoader loader = candidateLoader;
        String jdChannel;
        // With no candidate loader the channel placeholder is filled with an empty string.
        if (loader != null) {
            String type = loader.getSource().getSourceName();
            // maps the loader's source name to the channel substituted into the report URLs
            int index = -1;
            // The switch compares hashCode first and then confirms with equals, so two names with
            // the same hash cannot be confused. Five source names are recognised and any other
            // name gives index -1, which maps to an empty channel.
            switch (type.hashCode()) {
                case -1818601297:
                    if (type.equals(StringCrypto.decrypt(""))) {
                        index = 4;
                    }
                    break;
                case -660666483:
                    if (type.equals(StringCrypto.decrypt(""))) {
                        index = 3;
                    }
                    break;
                case 70423:
                    if (type.equals(StringCrypto.decrypt(""))) {
                        index = 0;
                    }
                    break;
                case 93498907:
                    if (type.equals(StringCrypto.decrypt(""))) {
                        index = 1;
                    }
                    break;
                case 1202078029:
                    if (type.equals(StringCrypto.decrypt(""))) {
                        index = 2;
                    }
                    break;
                default:
                    break;
            }
            if (index == 0) {
                jdChannel = StringCrypto.decrypt("");
            } else if (index == 1) {
                jdChannel = StringCrypto.decrypt("");
            } else if (index == 2) {
                jdChannel = StringCrypto.decrypt("");
            } else if (index == 3) {
                jdChannel = StringCrypto.decrypt("");
            } else if (index == 4) {
                jdChannel = StringCrypto.decrypt("");
            } else {
                jdChannel = "";
            }
        } else {
            jdChannel = "";
        }
        List<String> urls = com.alibaba.fastjson.JSON.parseArray(reportUrl, String.class);
        if (urls != null) {
            for (String url : urls) {
                String s = StringCrypto.decrypt("");
                String s1 = StringCrypto.decrypt("");
                String s3 = StringCrypto.decrypt("");
                // Three placeholders are replaced in order: a fixed substitution, then the
                // candidate price as a string, then the channel. Because each replace works on the
                // output of the one before, any placeholder text created by an earlier step is
                // also replaced.
                String sUrl = url.replace(s, s1)
                        .replace(s3, String.valueOf(candidatePrice))
                        .replace(StringCrypto.decrypt(""), jdChannel);
                AdLogger.log(TAG + StringCrypto.decrypt(""), StringCrypto.decrypt("") + candidatePrice + StringCrypto.decrypt("") + jdChannel + StringCrypto.decrypt("") + sUrl);
                ((JsonRequest3) Observable2.newRequest(SdkManager.getApplication())
                        .setUrl(sUrl)
                        .setSuccessListener(s2 -> onTrackingResponse(s2))
                        .setErrorListener(error -> onRequestError(error))
                        .build()).dispatch();
            }
        }
        if (System.currentTimeMillis() - ts0 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts0 + "");
    }

    @Override
    public void onLoseSubmit() {
        long ts0 = System.currentTimeMillis();
        if (trackingId == null || !isValid()) {
            if (System.currentTimeMillis() - ts0 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts0 + "");
            return;
        }
        List<String> urls = com.alibaba.fastjson.JSON.parseArray(trackingId, String.class);
        if (urls != null) {
            for (String url : urls) {
                AdLogger.log(TAG, StringCrypto.decrypt("") + url);
                ((JsonRequest3) Observable2.newRequest(SdkManager.getApplication())
                        .setUrl(url)
                        .setSuccessListener(s -> onClickUrl(s))
                        .setErrorListener(error -> onConfigError(error))
                        .build()).dispatch();
            }
        }
        if (System.currentTimeMillis() - ts0 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts0 + "");
    }


    /**
     * Writes primeRit and adloadSeq into the builder only when the FeatureFlags singleton is
     * enabled. Otherwise it logs the code id and leaves the builder unchanged. buildAdSlot calls
     * it once, when it first creates the builder.
     */
    public void applyPrimeRit(AdSlot.Builder builder) {
        long ts57 = System.currentTimeMillis();
        FeatureFlags featureFlags = FeatureFlags.getInstance();
        if (featureFlags.isEnabled()) {
            AdLogger.logInfo(TAG, StringCrypto.decrypt("") + codeId + StringCrypto.decrypt("") + primeRit + StringCrypto.decrypt("") + adloadSeq);
            builder.setPrimeRit(primeRit).setAdloadSeq(adloadSeq);
        } else {
            AdLogger.logInfo(TAG, StringCrypto.decrypt("") + codeId + StringCrypto.decrypt(""));
        }
        if (System.currentTimeMillis() - ts57 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts57 + "");
    }

    @Override
    public void reportExposure() {
        long ts59 = System.currentTimeMillis();
        super.reportExposure();
        List<String> urls = com.alibaba.fastjson.JSON.parseArray(reportUrl, String.class);
        if (urls != null) {
            for (String url : urls) {
                String s = StringCrypto.decrypt("");
                String s2 = StringCrypto.decrypt("");
                String replace = url.replace(s, s2);
                AdLogger.log(TAG + StringCrypto.decrypt(""), StringCrypto.decrypt("") + replace);
                ((JsonRequest3) Observable2.newRequest(SdkManager.getApplication())
                        .setUrl(replace)
                        .setSuccessListener(s1 -> onImpressionResponse(s1))
                        .setErrorListener(error -> onTrackingError(error))
                        .build()).dispatch();
            }
        }
        if (System.currentTimeMillis() - ts59 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts59 + "");
    }

    @Override
    public void initAdSdk() {
        long ts62 = System.currentTimeMillis();
        JSONObject cached = null;
        JSONObject raw = null;
        try {
            // The cast sits inside the try, so cached data that is not a JSONObject is caught by
            // the Throwable handler and is not propagated.
            cached = (JSONObject) getCachedData();
            if (cached != null && cached.has(StringCrypto.decrypt(""))) {
                // One field of the cached object holds a JSON string that becomes raw. Two further
                // fields are copied into raw, and optString with a null fallback leaves them out
                // when absent.
                raw = new JSONObject(cached.optString(StringCrypto.decrypt(""), StringCrypto.decrypt("")));
                raw.put(StringCrypto.decrypt(""), cached.optString(StringCrypto.decrypt(""), null));
                raw.put(StringCrypto.decrypt(""), cached.optString(StringCrypto.decrypt(""), null));
            }
        } catch (Throwable t) {
            AdLogger.logException(null, StringCrypto.decrypt(""));
            // getCachedResponse returns null in this class, so this branch records a class name
            // only when a subclass overrides it.
            if (getCachedResponse() != null) {
                positionConfig.setComment(getCachedResponse().getClass().getName());
            }
        } finally {
            if (raw != null) {
                positionConfig.setDeviceKey(raw.optString(StringCrypto.decrypt(""), null));
                positionConfig.setAlias(raw.optString(StringCrypto.decrypt(""), null));
                positionConfig.setSessionCode(raw.optString(StringCrypto.decrypt(""), null));
                positionConfig.setCacheKey(raw.optString(StringCrypto.decrypt(""), null));
                positionConfig.setPrefix2(raw.optString(StringCrypto.decrypt(""), null));
            }
            // When cached data exists but no session label came out of it, the alias falls back to
            // the category value. This can overwrite an alias just set from raw.
            if (cached != null && TextUtils.isEmpty(positionConfig.getSessionLabel())) {
                positionConfig.setAlias(positionConfig.getCategory3());
            }
        }
        try {
            // Any failure while reading the SDK plugin version is swallowed, and ownerName then
            // keeps its previous value.
            String version = TTAdSdk.getAdManager().getPluginVersion();
            positionConfig.setOwnerName(version);
        } catch (Throwable ignored) {
        }
        if (System.currentTimeMillis() - ts62 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts62 + "");
    }

    /**
     * Builds the AdSlot.Builder once, using the app screen size in pixels for images and in dp for
     * express views. On later calls only the bid markup and media extra are refreshed.
     */
    public AdSlot buildAdSlot() {
        long ts64 = System.currentTimeMillis();
        if (adSlotBuilder == null) {
            int screenWidth = ScreenUtils.getAppScreenWidth();
            int screenHeight = ScreenUtils.getAppScreenHeight();
            adSlotBuilder = new AdSlot.Builder().setCodeId(codeId)
                    .setSupportDeepLink(true).setAdCount(1)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight))
                    .setUserID(getUserId())
                    .setMediaExtra(getMediaExtra())
                    .setOrientation(TTAdConstant.VERTICAL);
            applyPrimeRit(adSlotBuilder);
            if (renderControl) {
                adSlotBuilder.supportRenderControl();
            }
            AdSourceType type = getSourceType();
            // Splash slots use the host container's size instead. A container with zero width or
            // height, for example one not yet laid out, falls back to the screen size. A null
            // container keeps the screen size already set.
            if (type == AdSourceType.SPLASH && adViewHost != null) {
                ViewGroup formatContainer = adViewHost.getViewGroup();
                if (formatContainer != null) {
                    int vw = formatContainer.getWidth();
                    int vh = formatContainer.getHeight();
                    if (vw > 0 && vh > 0) {
                        adSlotBuilder.setImageAcceptedSize(vw, vh);
                        adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(vw), SizeUtils.px2dp(vh));
                    } else {
                        adSlotBuilder.setImageAcceptedSize(screenWidth, screenHeight);
                        adSlotBuilder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight));
                    }
                }
            }
        }
        // withBid is applied to the shared builder, so a markup from an earlier call stays on it
        // even when adMarkup is empty now.
        if (!TextUtils.isEmpty(adMarkup)) {
            adSlotBuilder.withBid(adMarkup);
            adSlotBuilder.setMediaExtra(getMediaExtra());
        }
        AdSlot slot = adSlotBuilder.build();
        if (System.currentTimeMillis() - ts64 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts64 + "");
        return slot;
    }

    /**
     * Returns null in this class. initAdSdk only records a class name when a subclass returns an
     * object.
     */
    public Object getCachedResponse() {
        long ts1 = System.currentTimeMillis();
        if (System.currentTimeMillis() - ts1 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts1 + "");
        return null;
    }

    /**
     * Reads two entries from the map and logs both. Each one is stored only if it is a String, so
     * a missing or non-string value leaves the config field unchanged.
     */
    public void saveExtras(Map<String, Object> extras) {
        long ts2 = System.currentTimeMillis();
        if (extras != null) {
            Object header = extras.get(StringCrypto.decrypt(""));
            Object authToken = extras.get(StringCrypto.decrypt(""));
            AdLogger.log(TAG + StringCrypto.decrypt(""), StringCrypto.decrypt("") + header);
            AdLogger.log(TAG + StringCrypto.decrypt(""), StringCrypto.decrypt("") + authToken);
            if (header instanceof String) {
                positionConfig.setHeader((String) header);
            }
            if (authToken instanceof String) {
                positionConfig.setLegacyToken((String) authToken);
            }
        }
        if (System.currentTimeMillis() - ts2 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts2 + "");
    }

    /**
     * Creates a new TTAdNative from the SDK manager on every call. Nothing is cached.
     */
    public TTAdNative getAdNative() {
        long ts3 = System.currentTimeMillis();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (System.currentTimeMillis() - ts3 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts3 + "");
        return ttAdNative;
    }

    public abstract String getPlacementId();

    /**
     * Passes the body to CacheRouter under a decrypted route key and logs whether a result came
     * back and how many milliseconds the call took. A non-null result that is not a JSONObject
     * throws ClassCastException to the caller.
     */
    public JSONObject parseRawResponse(Object body) throws Throwable {
        long ts4 = System.currentTimeMillis();
        long t0 = System.currentTimeMillis();
        Object returned = CacheRouter.route(StringCrypto.decrypt(""), body);
        long t1 = System.currentTimeMillis();
        JSONObject out = returned != null ? (JSONObject) returned : null;
        AdLogger.log(TAG, StringCrypto.decrypt("") + (returned != null ? StringCrypto.decrypt("") : StringCrypto.decrypt("")) + StringCrypto.decrypt("") + (t1 - t0) + StringCrypto.decrypt(""));
        if (System.currentTimeMillis() - ts4 > 1736418435338L) System.out.println(System.currentTimeMillis() - ts4 + "");
        return out;
    }
}
