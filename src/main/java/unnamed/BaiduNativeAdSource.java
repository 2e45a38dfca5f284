/*
 * Wraps a Baidu NativeResponse so the generic ad controller can read its text, icon, logo and
 * image URLs and display it. getAdView lazily builds and renders one XNativeView from the
 * response. registerAdViews hands the container and clickable views to the SDK and turns its
 * exposure and click callbacks into the base class's shown and clicked notifications. attachAdView
 * falls back to registerAdViews with only the given view when a reflective lookup on
 * BaseAdController finds no matching method. The context passed to the constructor must be
 * non-null before getAdView is called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAdSource extends BaseAdController<NativeResponse> {

    /**
     * Read only when getAdView first builds the view, so replacing it later through setContext
     * does not rebuild a view that already exists.
     */
    private Context context;
    private XNativeView nativeView;

    public BaiduNativeAdSource(Context context, NativeResponse adSource, AdCallback2 adCallback) {
        super(adSource, adCallback);
        setContext(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public String getAdvertiser() {
        return source.getTitle();
    }

    @Override
    public String getAdHeadline() {
        return source.getBrandName();
    }

    @Override
    public String getAdBody() {
        return source.getDesc();
    }

    @Override
    public String getAdCallToAction() {
        // isValid is true only for action type 2, which selects the download label; every other
        // action type gets the detail label.
        int resId = isValid() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return SdkManager.getApplication().getResources().getString(resId);
    }

    @Override
    public String getIconUrl() {
        return source.getIconUrl();
    }

    @Override
    public String getAdTag() {
        return source.getBaiduLogoUrl();
    }

    @Override
    public View getAdView() {
        if (context == null) {
            AdLogger.log(null, StringCrypto.decrypt(""));
            return null;
        }
        // Built once and reused, so repeated calls return the same rendered view bound to this
        // response.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true); // 默认显示进度条
            nativeView.setProgressBarColor(Color.GRAY); // progress 的前景颜色
            nativeView.setProgressBackgroundColor(Color.BLACK); // progress 的背景颜色
            nativeView.setProgressHeightInDp(1); // progress 的高度
            nativeView.setNativeItem(source); // 设置广告元素（rendered ad）
            nativeView.render();
        }
        return nativeView;
    }

    @Override
    public String getImageUrl() {
        return StringCrypto.decrypt("");
    }

    @Override
    public void registerViews() {
    }

    @Override
    public int getPlaceholderResId() {
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public List<String> getClickUrls() {
        // Filled once and cached in the inherited keywords field. A single image URL wins;
        // otherwise all multi-picture URLs are added. If neither exists, the cached list stays
        // empty.
        if (keywords == null) {
            keywords = new ArrayList<>();
            if (!TextUtils.isEmpty(source.getImageUrl())) {
                keywords.add(source.getImageUrl());
            } else if (source.getMultiPicUrls() != null && source.getMultiPicUrls().size() > 0) {
                keywords.addAll(source.getMultiPicUrls());
            }
        }
        return keywords;
    }

    @Override
    public void registerAdViews(@NonNull ViewGroup container, @NonNull List<View> clickableViews) {
        if (source != null && clickableViews != null && clickableViews.size() > 0) {
            // A null container is derived from the first clickable view: the view itself if it is
            // a ViewGroup, otherwise its parent. With no parent, the container stays null.
            if (container == null) {
                View v = clickableViews.get(0);
                if (v instanceof ViewGroup) {
                    container = (ViewGroup) v;
                } else {
                    if (v.getParent() != null) {
                        container = (ViewGroup) v.getParent();
                    }
                }
            }
            final View attachView = container;
            // The same list is passed as both the click views and the creative views. Only
            // exposure and click are forwarded; the other callbacks do nothing.
            source.registerViewForInteraction(container, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    AdLogger.log(null, StringCrypto.decrypt(""));
                    // The impression is recorded against the resolved container before the shown
                    // notification is sent.
                    source.recordImpression(attachView);
                    notifyAdShownAsync();
                }

                @Override
                public void onADExposureFailed(int reason) {

                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onAdClick() {
                    AdLogger.log(null, StringCrypto.decrypt(""));
                    notifyAdClickedAsync();
                }
            });
        }
    }

    @Override
    public void attachAdView(@NonNull ViewGroup container, @NonNull View view) {
        boolean find = false;
        try {
            // getDeclaredMethod sees only methods declared directly on BaseAdController, not
            // inherited ones, and the registration below runs only when this lookup throws.
            BaseAdController.class.getDeclaredMethod(StringCrypto.decrypt(""), ViewGroup.class, List.class);
            find = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!find) {
            AdLogger.log(null, StringCrypto.decrypt(""));
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(view);
            registerAdViews(container, clickableViews);
        }
    }

    @Override
    public boolean isValid() {
        return source.getAdActionType() == 2;
    }
}
