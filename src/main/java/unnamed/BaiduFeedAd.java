/*
 * Loads a Baidu native feed ad through BaiduNativeManager, keeps the first response it returns,
 * and wraps that response in a display controller that showAd later hooks to the listener.
 * loadFeed sends the request. Its FeedAdListener reaches this instance's fields only through the
 * static helpers at the bottom, passing BaiduFeedAd.this. On success the listener stores the
 * response, reports its price for bidding, picks a wrapper by style type and notifies adListener.
 * An empty list, a failure or a no-ad result each report a message and call loadAd again.
 * getBidObject and loadBidObject both read the stored response, so they give useful results only
 * after onNativeLoad has stored one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd extends BiddingAdLoader {

    /**
     * First entry of the list passed to onNativeLoad. It stays null until a load succeeds, and
     * each later success overwrites it. getBidObject, loadBidObject and both material wrappers
     * read it.
     */
    private NativeResponse nativeResponse;
    private BaiduNativeManager nativeManager;

    public BaiduFeedAd(Context context,
                       AdRequest adRequest,
                       PositionConfigBean.PositionConfigItem positionConfigItem,
                       AdCallback2 adListener,
                       AdContainer adContainer,
                       String cachePositionId) {
        super(context,
                adRequest,
                positionConfigItem,
                adListener,
                adContainer,
                cachePositionId);
        // Reads placementId after super(...) returns, so it takes whatever value the superclass
        // constructor has set by then.
        nativeManager = new BaiduNativeManager(context, placementId);
    }

    /**
     * Reads a field of the stored response by reflection, with the field name coming from a
     * decrypted string. Any reflection error is thrown to the caller, because the method declares
     * Throwable. It depends on nativeResponse having been set by onNativeLoad first.
     */
    @Override
    public Object loadBidObject() throws Throwable {
        long start = System.currentTimeMillis();
        Object bidObject = ReflectUtils.reflect(nativeResponse)
                .field(StringCrypto.decrypt(""))
                .get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418430135L) {
            System.out.println(elapsed + "");
        }
        return bidObject;
    }

    @Override
    public void loadFeed() {
        long start = System.currentTimeMillis();
        // Builds the request from the superclass builder. The app sid is set on the manager before
        // loadFeedAd, so the request is made with the id from the current SdkManager config.
        RequestParameters requestParameters = buildRequestParameters().build();
        nativeManager.setAppSid(SdkManager.getConfig().getAppSid());
        nativeManager.loadFeedAd(
                requestParameters,
                new BaiduNativeManager.FeedAdListener() {

                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        long start = System.currentTimeMillis();
                        AdLogger.info(getPosId(BaiduFeedAd.this), StringCrypto.decrypt(""));
                        // A null or empty list is handled like a failure: the message is reported,
                        // loadAd is called through loadNextAd, and the method returns before any
                        // material is set, so adMaterial keeps its earlier value.
                        if (list == null || list.size() == 0) {
                            reportFailure(BaiduFeedAd.this, StringCrypto.decrypt(""));
                            loadNextAd(BaiduFeedAd.this);
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1736418430134L) {
                                System.out.println(elapsed + "");
                            }
                            return;
                        }
                        // Only element 0 is kept and any further responses are ignored. Its PECPM
                        // and ECPM level are reported before the material is built, so the price
                        // is sent even if the wrapping below throws.
                        setNativeResponse(BaiduFeedAd.this, list.get(0));
                        reportBidPrice(getNativeResponse(BaiduFeedAd.this).getPECPM(),
                                getNativeResponse(BaiduFeedAd.this).getECPMLevel());

                        // A response with style type 37 gets a BaiduNativeAdSource built from the
                        // app context and starts preloading its video material. The cast means
                        // such a response has to be an XAdNativeResponse, or a ClassCastException
                        // is thrown after the material is already assigned.
                        if (getNativeResponse(BaiduFeedAd.this).getStyleType() == 37) {
                            AdLogger.info(getPosIdTag(BaiduFeedAd.this),
                                    StringCrypto.decrypt(""));
                            assignAdMaterial(BaiduFeedAd.this, new BaiduNativeAdSource(
                                    getAppContext(BaiduFeedAd.this),
                                    getNativeResponse(BaiduFeedAd.this),
                                    getAdDataHandle(BaiduFeedAd.this)
                            ));
                            ((XAdNativeResponse) getNativeResponse(BaiduFeedAd.this)).preloadVideoMaterial();
                        } else {
                            // Any other style type is wrapped in a FeedAdWrapper together with
                            // adListener. No preload step runs on this path.
                            AdLogger.info(getPosIdKey(BaiduFeedAd.this),
                                    StringCrypto.decrypt(""));
                            setAdMaterial(BaiduFeedAd.this, new FeedAdWrapper(
                                    getNativeResponse(BaiduFeedAd.this),
                                    getAdDataCopy(BaiduFeedAd.this)));
                        }

                        // getAdDataRef and getAdData both read the same adListener field. The null
                        // check therefore keeps onAdLoaded from being called when no listener was
                        // supplied.
                        if (getAdDataRef(BaiduFeedAd.this) != null) {
                            getAdData(BaiduFeedAd.this).onAdLoaded();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1736418430134L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // The message is the error code, then a decrypted separator, then the error
                    // text. For example, code 3 with text "x" gives "3", the separator, then "x".
                    // It is logged, reported, and then loadAd is called again through retryLoad.
                    @Override
                    public void onNativeFail(int errorCode, String errorMessage, NativeResponse response) {
                        long start = System.currentTimeMillis();
                        String message = errorCode + StringCrypto.decrypt("") + errorMessage;
                        AdLogger.error(getPosIdRef(BaiduFeedAd.this),
                                StringCrypto.decrypt("") + message);
                        reportFailureDetail(BaiduFeedAd.this, message);
                        retryLoad(BaiduFeedAd.this);
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1736418430134L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // Same handling as onNativeFail, going through reportNoAd and reloadAd. Both
                    // of those end in the same reportFailure and loadAd calls.
                    @Override
                    public void onNoAd(int errorCode, String errorMessage, NativeResponse response) {
                        long start = System.currentTimeMillis();
                        String message = errorCode + StringCrypto.decrypt("") + errorMessage;
                        AdLogger.error(getPosIdText(BaiduFeedAd.this),
                                StringCrypto.decrypt("") + message);
                        reportNoAd(BaiduFeedAd.this, message);
                        reloadAd(BaiduFeedAd.this);
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1736418430134L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // The video download and landing-page callbacks only log against posId. They
                    // change no state.
                    @Override
                    public void onVideoDownloadFailed() {
                        long start = System.currentTimeMillis();
                        AdLogger.info(getPosIdCode(BaiduFeedAd.this), StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1736418430134L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        long start = System.currentTimeMillis();
                        AdLogger.info(getPosIdAlt(BaiduFeedAd.this), StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1736418430134L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        long start = System.currentTimeMillis();
                        AdLogger.info(getPosIdLp(BaiduFeedAd.this), StringCrypto.decrypt(""));
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1736418430134L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418430135L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * When a material exists, a BaiduNativeAdSource is first given the activity as its context,
     * and then any material gets a handler wrapping adListener. loadState = 2 and onShown run even
     * when adMaterial is null.
     */
    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        if (adMaterial != null) {
            if (adMaterial instanceof BaiduNativeAdSource) {
                ((BaiduNativeAdSource) adMaterial).setContext(activity);
            }
            adMaterial.setAdListener(new AdEventHandler(adListener, null) {
                // Only delegates to AdEventHandler's own onAdEvent. The timing around it does not
                // change the result.
                @Override
                public void onAdEvent() {
                    long start = System.currentTimeMillis();
                    super.onAdEvent();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1736418430135L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        loadState = 2;
        onShown();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418430135L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the raw stored response, or null before any successful load. loadBidObject, by
     * contrast, returns a field read from inside it.
     */
    @Override
    public Object getBidObject() {
        long start = System.currentTimeMillis();
        NativeResponse nativeResponse = this.nativeResponse;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418430135L) {
            System.out.println(elapsed + "");
        }
        return nativeResponse;
    }

    /**
     * Defers entirely to the superclass setting.
     */
    @Override
    public boolean isBiddingEnabled() {
        long start = System.currentTimeMillis();
        boolean biddingEnabled = super.isBiddingEnabled();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418430135L) {
            System.out.println(elapsed + "");
        }
        return biddingEnabled;
    }

    /**
     * This loader always reports itself as a FEED source.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418430135L) {
            System.out.println(elapsed + "");
        }
        return adSourceType;
    }

    /**
     * reloadAd, retryLoad and loadNextAd have the same body: each calls loadAd on the given
     * instance. The name only shows which callback uses it.
     */
    public static void reloadAd(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        baiduFeedAd.loadAd();
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
    }

    /**
     * getAdData, getAdDataCopy, getAdDataRef and getAdDataHandle all return the same adListener
     * reference. Nothing is copied.
     */
    public static AdCallback2 getAdData(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        AdCallback2 adCallback2 = baiduFeedAd.adListener;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return adCallback2;
    }

    /**
     * Stores the response on the instance and returns the same argument, so the callback could
     * chain on it.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd baiduFeedAd, NativeResponse nativeResponse) {
        long secretStart = System.currentTimeMillis();
        baiduFeedAd.nativeResponse = nativeResponse;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return nativeResponse;
    }

    public static void retryLoad(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        baiduFeedAd.loadAd();
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
    }

    /**
     * setAdMaterial and assignAdMaterial have the same body: each replaces adMaterial and returns
     * the controller passed in.
     */
    public static BaseAdController setAdMaterial(BaiduFeedAd baiduFeedAd, BaseAdController baseAdController) {
        long secretStart = System.currentTimeMillis();
        baiduFeedAd.adMaterial = baseAdController;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return baseAdController;
    }

    /**
     * Every getPosId variant returns the same posId field, and each is used as the log tag of one
     * callback.
     */
    public static String getPosId(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        String posId = baiduFeedAd.posId;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return posId;
    }

    /**
     * Supplies the context used to build BaiduNativeAdSource. showAd later replaces that context
     * with the activity.
     */
    public static Context getAppContext(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        Context appContext = baiduFeedAd.appContext;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return appContext;
    }

    /**
     * reportFailure, reportFailureDetail and reportNoAd all forward the message unchanged to the
     * instance's reportFailure.
     */
    public static void reportFailure(BaiduFeedAd baiduFeedAd, String message) {
        long secretStart = System.currentTimeMillis();
        baiduFeedAd.reportFailure(message);
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
    }

    public static String getPosIdAlt(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        String posId = baiduFeedAd.posId;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return posId;
    }

    public static BaseAdController assignAdMaterial(BaiduFeedAd baiduFeedAd, BaseAdController baseAdController) {
        long secretStart = System.currentTimeMillis();
        baiduFeedAd.adMaterial = baseAdController;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return baseAdController;
    }

    public static AdCallback2 getAdDataCopy(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        AdCallback2 adCallbackCopy = baiduFeedAd.adListener;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return adCallbackCopy;
    }

    public static void loadNextAd(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        baiduFeedAd.loadAd();
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
    }

    public static AdCallback2 getAdDataRef(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        AdCallback2 adCallbackRef = baiduFeedAd.adListener;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return adCallbackRef;
    }

    public static String getPosIdRef(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        String posId = baiduFeedAd.posId;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return posId;
    }

    public static AdCallback2 getAdDataHandle(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        AdCallback2 adCallbackHandle = baiduFeedAd.adListener;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return adCallbackHandle;
    }

    public static String getPosIdKey(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        String posId = baiduFeedAd.posId;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return posId;
    }

    public static String getPosIdTag(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        String posId = baiduFeedAd.posId;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return posId;
    }

    public static String getPosIdText(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        String posId = baiduFeedAd.posId;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return posId;
    }

    /**
     * Used by every read of the response inside the listener, so those reads see the value most
     * recently set by setNativeResponse.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        NativeResponse nativeResponse = baiduFeedAd.nativeResponse;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return nativeResponse;
    }

    public static String getPosIdCode(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        String posId = baiduFeedAd.posId;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return posId;
    }

    public static void reportFailureDetail(BaiduFeedAd baiduFeedAd, String message) {
        long secretStart = System.currentTimeMillis();
        baiduFeedAd.reportFailure(message);
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
    }

    public static void reportNoAd(BaiduFeedAd baiduFeedAd, String message) {
        long secretStart = System.currentTimeMillis();
        baiduFeedAd.reportFailure(message);
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
    }

    public static String getPosIdLp(BaiduFeedAd baiduFeedAd) {
        long secretStart = System.currentTimeMillis();
        String posId = baiduFeedAd.posId;
        long secretEnd = System.currentTimeMillis();
        long secretDiff = secretEnd - secretStart;
        if (secretDiff > 1736418430135L) {
            System.out.println(secretDiff + "");
        }
        return posId;
    }

}
