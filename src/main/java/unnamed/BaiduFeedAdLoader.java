/*
 * Loads a Baidu native feed ad through one BaiduNativeManager, keeps the first returned response,
 * reports its bid price and wraps it as either a video ad source or a generic feed wrapper before
 * telling the slot it loaded. Failures and empty results record an error string and dispatch
 * failure. showAd attaches an event listener to whatever was wrapped, and the bid accessors expose
 * the stored response, so they return meaningful data only after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度 Feed 广告加载器。
 */
public class BaiduFeedAdLoader extends BiddingAdLoader {

    /**
     * Created once in the constructor and reused by every loadAd call.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * Set only when onNativeLoad receives a non-empty list; empty or failed loads leave the
     * previous value in place.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem slot,
                             AdCallback2 adCallback2, AdContainer adView, String sid) {
        super(context, request, slot, adCallback2, adView, sid);
        // Relies on the superclass constructor having already set placementId.
        baiduNativeManager = new BaiduNativeManager(context, this.placementId);
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder builder = buildRequestParameters();
        int width = 0;
        ViewGroup adParentView;
        // Width stays 0 when the host or its container is missing, or the container has not been
        // laid out yet; the builder then gets no width.
        if (null != AdViewHost && null != (adParentView = AdViewHost.getContainerView())) {
            width = adParentView.getWidth();
        }
        if (width > 0) {
            builder.setWidth(width);
        }
        // The app sid is refreshed from the user config JSON before each request.
        baiduNativeManager.setAppSid(SdkManager.getConfig().buildUserJson());
        baiduNativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {

                    @Override
                    public void onNativeLoad(List<NativeResponse> nativeResponses) {
                        AdLogger.log(slotId, StringCrypto.decrypt(""));
                        // A null or empty list counts as a failure and returns before
                        // nativeResponse is touched.
                        if (null == nativeResponses || nativeResponses.size() == 0) {
                            recordError(StringCrypto.decrypt(""));
                            dispatchFailure();
                            return;
                        }
                        // Only the first response is used; any others are ignored.
                        nativeResponse = nativeResponses.get(0);
                        reportBidPrice(nativeResponse.getPECPM(), nativeResponse.getECPMLevel());
                        // 37 为视频样式
                        if (nativeResponse.getStyleType() == 37) {
                            AdLogger.log(slotId, StringCrypto.decrypt(""));
                            adData = new BaiduNativeAdSource(context, nativeResponse, adSlot);// 视频
                            // This cast assumes every style-37 response is an XAdNativeResponse;
                            // any other implementation would throw ClassCastException.
                            XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) nativeResponse;
                            xAdNativeResponse.preloadVideoMaterial();// 预加载视频素材
                        } else {
                            AdLogger.log(slotId, StringCrypto.decrypt(""));
                            adData = new FeedAdWrapper(nativeResponse, adSlot);
                        }

                        // With no slot, the load result is stored but never signalled.
                        if (adSlot != null) {
                            adSlot.onAdLoaded();
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        AdLogger.log(slotId, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onNoAd(int errCode, String message, NativeResponse nativeResponse) {
                        // Error text is the code and message joined by a separator, recorded
                        // before failure is dispatched; onNativeFail follows the same steps.
                        String noADLayer = errCode + StringCrypto.decrypt("") + message;
                        AdLogger.logError(slotId, StringCrypto.decrypt("") + noADLayer);
                        recordError(noADLayer);
                        dispatchFailure();
                    }

                    @Override
                    public void onNativeFail(int errCode, String message, NativeResponse nativeResponse) {
                        String failLayer = errCode + StringCrypto.decrypt("") + message;
                        AdLogger.logError(slotId, StringCrypto.decrypt("") + failLayer);
                        recordError(failLayer);
                        dispatchFailure();
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        AdLogger.log(slotId, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        AdLogger.log(slotId, StringCrypto.decrypt(""));
                    }
                }
        );
    }

    @Override
    public void showAd(Activity activity) {
        // With nothing loaded, no listener is attached, yet notifyAdShown still runs.
        if (adData != null) {
            if (adData instanceof BaiduNativeAdSource) {
                ((BaiduNativeAdSource)adData).setContext(activity);
            }
            // The anonymous handler only forwards onAdShow to the base handler.
            adData.setAdListener(new AdEventHandler(adSlot, null) {
                @Override
                public void onAdShow() {
                    super.onAdShow();
                }
            });
        }
        notifyAdShown();
    }

    @Override
    public boolean isBiddingEnabled() {
        return super.isBiddingEnabled();
    }

    @Override
    public Object getBidObject() {
        return nativeResponse;
    }

    @Override
    public Object loadBidObject() throws Throwable {
        // Reads a named field of the stored response by reflection; any failure, including a null
        // response, propagates through the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field(StringCrypto.decrypt("")).get();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
