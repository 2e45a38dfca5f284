/*
 * Loads a Baidu express (template) feed ad, keeps the first returned response, renders it, and on
 * show adds its view to the ad container. loadAd sets the app sid and sends the request. Every
 * failure callback stores an error message and then calls dispatchLoadFailed. On success, the
 * first response is stored and its price reported, an interaction listener is attached, and
 * render() is started. Only a successful render calls adCallback.onAdLoaded. showExpressAd needs a
 * stored, available response and a container view; otherwise it calls notifyError. Static helpers
 * give the anonymous listeners access to the instance's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告
 */
public class BaiduExpressFeedAd extends BaseAd {

    /**
     * 该样式类型的广告按屏幕宽度的3/4展示
     */
    private static final int STYLE_TYPE_THREE_QUARTER = 41;

    /**
     * Created once in the constructor with the context and the inherited adPlaceId, then reused by
     * every loadAd call.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * First response of the latest successful load; null until onNativeLoad runs. showExpressAd,
     * getBidObject and getFieldValue all read it.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressFeedAd(Context context, AdRequest baseLoader, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback2 adCallback, AdContainer adContainerFrameLayout, String appId) {
        super(context, baseLoader, positionConfigItem, adCallback, adContainerFrameLayout, appId);
        // adPlaceId is read after super returns, so the manager gets whatever value the base
        // constructor left in that field.
        nativeManager = new BaiduNativeManager(context, adPlaceId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParameters().build();

        // The app sid is taken from the config's user JSON and set again before every request.
        nativeManager.setAppSid(SdkManager.getConfig().buildUserJson());
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNoAd(int reason, String message, ExpressResponse response) {
                // The numeric reason and the SDK message are joined around a fixed decrypted
                // string.
                String errorMessage = reason + StringCrypto.decrypt("") + message;

                AdLogger.logDetail(getPositionIdForNoAd(BaiduExpressFeedAd.this), StringCrypto.decrypt("") + errorMessage);

                // The error message is stored before the failure is dispatched, so anything
                // reacting to the dispatch can read this failure's text.
                applyNoAdError(BaiduExpressFeedAd.this, errorMessage);
                notifyNoAd(BaiduExpressFeedAd.this);
            }

            @Override
            public void onLpClosed() {
                AdLogger.logInfo(getPositionIdForLpClosed(BaiduExpressFeedAd.this), StringCrypto.decrypt(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.logInfo(getPositionIdForVideoSuccess(BaiduExpressFeedAd.this), StringCrypto.decrypt(""));
            }

            @Override
            public void onNativeFail(int reason, String message, ExpressResponse response) {
                String errorMessage = reason + StringCrypto.decrypt("") + message;

                AdLogger.logDetail(getPositionIdForFail(BaiduExpressFeedAd.this), StringCrypto.decrypt("") + errorMessage);

                applyErrorMessage(BaiduExpressFeedAd.this, errorMessage);
                notifyNativeFailed(BaiduExpressFeedAd.this);
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.logInfo(getPositionIdForVideoFailure(BaiduExpressFeedAd.this), StringCrypto.decrypt(""));
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                AdLogger.logInfo(getPositionIdForLoad(BaiduExpressFeedAd.this), StringCrypto.decrypt(""));

                // A null or empty list is a failure too: it sets an error message and goes through
                // the same dispatchLoadFailed path as onNoAd.
                if (list == null || list.size() == 0) {

                    applyEmptyLoadError(BaiduExpressFeedAd.this, StringCrypto.decrypt(""));
                    notifyEmptyLoad(BaiduExpressFeedAd.this);
                    return;
                }
                // Only the first response is kept; any further entries are ignored.
                expressResponse = list.get(0);
                // The bid price (getPECPM and getECPMLevel) is reported as soon as the response
                // arrives, before rendering.
                reportBidPrice(getExpressResponse(BaiduExpressFeedAd.this).getPECPM(), getExpressResponse(BaiduExpressFeedAd.this).getECPMLevel());
                // The listener is attached before render() is called below, so the render result
                // arrives here.
                getExpressResponse(BaiduExpressFeedAd.this).setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        AdLogger.logDetail(getPositionIdForClick(BaiduExpressFeedAd.this), StringCrypto.decrypt(""));
                        // The holder and callback getters both return adCallback, so this null
                        // check guards the call that follows.
                        if (getClickCallbackHolder(BaiduExpressFeedAd.this) != null) {
                            getClickCallback(BaiduExpressFeedAd.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        AdLogger.logDetail(getPositionIdForExposure(BaiduExpressFeedAd.this), StringCrypto.decrypt(""));

                        if (getExposureCallbackHolder(BaiduExpressFeedAd.this) != null) {
                            getExposureCallback(BaiduExpressFeedAd.this).onAdExposed();
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String reason, int code) {
                        // Here the code comes before the reason, the reverse of the load-failure
                        // messages.
                        String errorMessage = code + StringCrypto.decrypt("") + reason;

                        AdLogger.logDetail(getPositionIdForRenderFail(BaiduExpressFeedAd.this), StringCrypto.decrypt("") + errorMessage);

                        applyRenderError(BaiduExpressFeedAd.this, errorMessage);
                        // A render failure is reported to the caller through dispatchLoadFailed,
                        // the same as a load failure.
                        notifyLoadFailed(BaiduExpressFeedAd.this);
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float success, float fail) {
                        // Logs both float arguments of the render callback, each after its own
                        // decrypted label.
                        AdLogger.logDetail(getPositionIdForRenderSuccess(BaiduExpressFeedAd.this), StringCrypto.decrypt("") + success + StringCrypto.decrypt("") + fail);

                        // 模板的，需要接收渲染回调之后才展示
                        if (getRenderCallbackHolder(BaiduExpressFeedAd.this) != null) {
                            // The ad is reported as loaded only here, after render succeeds, not
                            // in onNativeLoad.
                            getRenderCallback(BaiduExpressFeedAd.this).onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        // A union click is only logged; no callback is made.
                        AdLogger.logDetail(getPositionIdForUnionClick(BaiduExpressFeedAd.this), StringCrypto.decrypt(""));

                    }
                });
                // Starts rendering; the result arrives through onAdRenderSuccess or onAdRenderFail
                // above.
                getExpressResponse(BaiduExpressFeedAd.this).render();
            }
        });
    }

    @Override
    public void showExpressAd(Activity activity) {
        // Without a stored response, or when the SDK reports it unavailable, nothing is added and
        // notifyError(-100, ...) is called instead.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            // A missing container view or a missing ad view gives the same error, and nothing is
            // attached.
            if (adContainer.getContainerView() == null || expressAdView == null) {
                notifyError(-100,StringCrypto.decrypt(""));
                return;
            }
            ViewGroup.LayoutParams layoutParams;
            if (expressResponse.getStyleType() == STYLE_TYPE_THREE_QUARTER) {
                // Integer arithmetic: a 1080-pixel screen gives 1080*3/4 = 810; a 1081-pixel
                // screen gives 3243/4 = 810, truncated.
                int w = ScreenUtils.getScreenWidth() * 3 / 4;
                layoutParams = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The activity is bound before the view is added to the container.
            expressResponse.bindInteractionActivity(activity);
            // addView appends the ad view; any children already in the container stay in place.
            adContainer.getContainerView().addView(expressAdView, layoutParams);
        } else {
            notifyError(-100,StringCrypto.decrypt(""));
        }
    }

    @Override
    public boolean isBiddingEnabled() {
        // Only delegates to the base implementation.
        return super.isBiddingEnabled();
    }

    @Override
    public Object getBidObject() {
        // The bidding object is the raw stored response, null before a successful load.
        return expressResponse;
    }

    @Override
    public Object getFieldValue() throws Throwable {
        // Reads a field of the stored response by reflection, using a decrypted field name; any
        // reflection failure reaches the caller as a Throwable.
        return ReflectUtils.reflect(expressResponse).field(StringCrypto.decrypt("")).get();
    }


    /**
     * The static helpers below take the ad instance and read or write its fields or call base
     * methods. Each notify* helper calls dispatchLoadFailed, and each getPositionIdFor* helper
     * returns the same positionId.
     */
    static public void notifyNoAd(BaiduExpressFeedAd ad) {
        ad.dispatchLoadFailed();
    }

    static public void notifyNativeFailed(BaiduExpressFeedAd ad) {
        ad.dispatchLoadFailed();
    }

    static public String getPositionIdForVideoFailure(BaiduExpressFeedAd ad) {
        return ad.positionId;
    }

    static public String getPositionIdForLoad(BaiduExpressFeedAd ad) {
        return ad.positionId;
    }

    static public void notifyEmptyLoad(BaiduExpressFeedAd ad) {
        ad.dispatchLoadFailed();
    }

    static public String getPositionIdForClick(BaiduExpressFeedAd ad) {
        return ad.positionId;
    }

    /**
     * Returns adCallback, the same object as getClickCallbackHolder.
     */
    static public AdCallback2 getClickCallback(BaiduExpressFeedAd ad) {
        return ad.adCallback;
    }

    static public AdCallback2 getClickCallbackHolder(BaiduExpressFeedAd ad) {
        return ad.adCallback;
    }

    static public String getPositionIdForUnionClick(BaiduExpressFeedAd ad) {
        return ad.positionId;
    }

    /**
     * Like the other apply* helpers, it only calls setErrorMessage on the instance.
     */
    static public void applyErrorMessage(BaiduExpressFeedAd ad, String errorMessage) {
        ad.setErrorMessage(errorMessage);
    }

    static public ExpressResponse getExpressResponse(BaiduExpressFeedAd ad) {
        return ad.expressResponse;
    }

    /**
     * Replaces the stored response and returns the argument, so a later show or bid uses the new
     * value.
     */
    static public ExpressResponse setExpressResponse(BaiduExpressFeedAd ad, ExpressResponse response) {
        ad.expressResponse = response;
        return response;
    }

    static public String getPositionIdForLpClosed(BaiduExpressFeedAd ad) {
        return ad.positionId;
    }

    static public String getPositionIdForExposure(BaiduExpressFeedAd ad) {
        return ad.positionId;
    }

    /**
     * getRenderCallbackHolder, getRenderCallback and both exposure getters all return the same
     * adCallback.
     */
    static public AdCallback2 getRenderCallbackHolder(BaiduExpressFeedAd ad) {
        return ad.adCallback;
    }


    static public void applyNoAdError(BaiduExpressFeedAd ad, String errorMessage) {
        ad.setErrorMessage(errorMessage);
    }

    static public String getPositionIdForFail(BaiduExpressFeedAd ad) {
        return ad.positionId;
    }

    static public void applyEmptyLoadError(BaiduExpressFeedAd ad, String errorMessage) {
        ad.setErrorMessage(errorMessage);
    }

    static public String getPositionIdForRenderFail(BaiduExpressFeedAd ad) {
        return ad.positionId;
    }

    static public String getPositionIdForNoAd(BaiduExpressFeedAd ad) {
        return ad.positionId;
    }

    static public String getPositionIdForVideoSuccess(BaiduExpressFeedAd ad) {
        return ad.positionId;
    }

    /**
     * Used for render failures, so these reach the caller through dispatchLoadFailed like any load
     * failure.
     */
    static public void notifyLoadFailed(BaiduExpressFeedAd ad) {
        ad.dispatchLoadFailed();
    }

    static public String getPositionIdForRenderSuccess(BaiduExpressFeedAd ad) {
        return ad.positionId;
    }

    static public AdCallback2 getRenderCallback(BaiduExpressFeedAd ad) {
        return ad.adCallback;
    }

    static public AdCallback2 getExposureCallbackHolder(BaiduExpressFeedAd ad) {
        return ad.adCallback;
    }

    static public AdCallback2 getExposureCallback(BaiduExpressFeedAd ad) {
        return ad.adCallback;
    }

    static public void applyRenderError(BaiduExpressFeedAd ad, String errorMessage) {
        ad.setErrorMessage(errorMessage);
    }

}
