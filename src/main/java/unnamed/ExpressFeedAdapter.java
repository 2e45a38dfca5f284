/*
 * Loads a single express feed ad through the TT ad SDK, renders it, and places the rendered view
 * in the host container. onLossCleanup builds a slot sized to the container, requests ads, keeps
 * the first result and registers a listener; the render callback stores the view and its pixel
 * size before calling adListener.onAdLoaded, while load or render errors go to reportFailure and
 * reportLoadFailed. attachAd is meant to run after a successful render: it re-registers listeners
 * and a dislike callback, then adds the stored view. destroy releases the SDK ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

import org.json.JSONObject;

public class ExpressFeedAdapter extends CsjBidAdLoader {
    /**
     * First ad of the last successful load; null before loading and after destroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Rendered view from onRenderSuccess; attachAd adds it only while it has no parent.
     */
    private View expressView;
    /**
     * Pixel size converted from the dp values of onRenderSuccess; 0 until then, which makes
     * attachAd fall back to default layout params.
     */
    private int width;
    private int height;
    /**
     * Kept in a field so attachAd can register the same listener again.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressListener;

    public ExpressFeedAdapter(Context context, AdRequest slotRequest, PositionConfigBean.PositionConfigItem item, AdCallback2 callback, AdContainer viewHost, String placementId) {
        super(context, slotRequest, item, callback, viewHost, placementId);
    }

    @Override
    public void onLossCleanup() {
        AdSlot slot = buildAdSlot();
        getAdNative().loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                reportFailure(code + StringCrypto.decrypt("") + message);
                AdLogger.logError(logTag, StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);
                reportLoadFailed();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result counts as a load failure, without a reportFailure
                // message.
                if (list == null || list.isEmpty()) {
                    reportLoadFailed();
                    return;
                }

                AdLogger.logInfo(logTag, StringCrypto.decrypt(""));

                // 固定使用第一个返回的广告
                expressAd = list.get(0);
                saveExtras(expressAd.getMediaExtraInfo());
                // The download listener is set here and again in attachAd.
                expressAd.setDownloadListener(new AdDownloadListener(ExpressFeedAdapter.this));
                expressListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        AdLogger.logError(logTag, StringCrypto.decrypt("") + message);
                        reportFailure(code + StringCrypto.decrypt("") + message);
                        reportLoadFailed();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        expressView = view;
                        // The SDK reports the rendered size in dp; it is converted to px because
                        // attachAd uses it directly as layout params.
                        ExpressFeedAdapter.this.width = DensityUtils.dpToPx(width);
                        ExpressFeedAdapter.this.height = DensityUtils.dpToPx(height);
                        AdLogger.logInfo(logTag, StringCrypto.decrypt("") + width + StringCrypto.decrypt("") + height);
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                };
                // The listener must be registered before render so that the render callbacks reach
                // it.
                expressAd.setExpressInteractionListener(expressListener);
                // 开始渲染
                expressAd.render();
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public String getPlacementId() {
        // The token is built from the same slot a load would use, so its width reflects the
        // container's current width.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 5);
        return biddingToken;
    }

    @Override
    public void attachAd(Activity activity) {
        // Without an activity the dislike callback cannot be registered, so nothing is attached.
        if (activity == null) {
            AdLogger.logError(logTag, ExpressFeedAdapter.class.getSimpleName() + StringCrypto.decrypt(""));
            return;
        }

        if (expressAd != null) {
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(expressListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (expressAd != null) {
                        // Choosing a dislike option detaches the ad view from its parent before
                        // onAdClosed is reported.
                        ViewUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }

        // The parent check keeps the view from being added twice, since Android's addView throws
        // for a view that already has a parent; a null view means rendering has not succeeded yet.
        if (expressView != null && expressView.getParent() == null && adContainer != null && adContainer.getContainer() != null) {
            ViewGroup viewGroup = adContainer.getContainer();
            // A size of 0 in either dimension falls back to the container's default layout params.
            if (width > 0 && height > 0) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                viewGroup.addView(expressView, layoutParams);
            } else {
                viewGroup.addView(expressView);
            }
        }
    }

    @Override
    public void destroy() {
        // Clearing the field afterwards makes readMediaExtra return null and makes attachAd skip
        // listener setup.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public Object getExtraData() throws Throwable {
        return readMediaExtra();
    }

    /**
     * Returns null before a load; otherwise reads two nested fields by reflection, calls a method
     * on the second, and casts the result, so a non-JSONObject result throws ClassCastException.
     */
    public JSONObject readMediaExtra() throws Throwable {
        if (expressAd == null) {
            return null;
        }
        // 通过反射逐层读取广告对象内部的数据
        Object componentClient = ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(expressAd).field(StringCrypto.decrypt("")).get()).field(StringCrypto.decrypt("")).get()).method(StringCrypto.decrypt("")).get();
        return (JSONObject) componentClient;
    }

    public AdSlot buildAdSlot() {
        // 100 dp is used when there is no container or it is not laid out yet, and it is also the
        // lower bound.
        int expressWidth = 100;
        AdContainer container = adContainer;
        if (container != null && container.getContainer() != null) {
            ViewGroup group = container.getContainer();
            // For example, a container 1080 px wide with 20 px padding on each side gives 1040 px,
            // which is converted to dp and raised to 100 if smaller.
            int containerWidth = group.getWidth() - group.getPaddingLeft() - group.getPaddingRight();
            if (containerWidth > 0) {
                expressWidth = DensityUtils.pxToDp(containerWidth);
                expressWidth = Math.max(expressWidth, 100);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .supportIconStyle()
                .setExpressViewAcceptedSize(expressWidth, 0);
        // Bid markup is added only when present, so the same slot serves both bid and plain loads.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        applyPrimeRit(builder);
        AdSlot adSlot = builder.build();
        return adSlot;
    }
}
