/*
 * Wraps a native ad response from the ad SDK as a BaseAdController, exposing its text, icon, logo
 * and click image URLs, plus a lazily built video view. Hosts call attachAdView or registerAdViews
 * to hand views to the SDK. The SDK's exposure and click callbacks then record the impression and
 * forward shown and clicked events through the base class's async notifiers. The context set in
 * the constructor is needed only for building the video view.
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

/**
 * @description native ad item
 */
public class NativeAdItem extends BaseAdController<NativeResponse> {
    /**
     * Kept only to build the video view; when it is null, getAdView returns null.
     */
    private Context context;// view context
    public XNativeView videoView;// video view

    public NativeAdItem(Context context, NativeResponse nativeResponse, AdCallback2 AdCallback2) {
        super(nativeResponse, AdCallback2);
        setContext(context);
    }

    @Override
    public View getAdView() {
        // A video view is built only for ads with a non-empty video URL and a positive duration;
        // image ads get null here.
        if (TextUtils.isEmpty(source.getVideoUrl()) || source.getDuration() <= 0) {
            AdLogger.d(null, StringResolver.resolve(""));
            return null;
        }
        if (context == null) {
            AdLogger.w(null, StringResolver.resolve(""));
            return null;
        }
        // The view is created and rendered once, then the same instance is returned on later
        // calls.
        if (videoView == null) {
            videoView = new XNativeView(context);
            videoView.setShowProgress(true); // 是否显示播放进度 show playback progress
            videoView.setProgressBarColor(Color.GRAY); // 设置进度条颜色 progress bar color
            videoView.setProgressBackgroundColor(Color.BLACK); // 设置进度条背景颜色 progress background color
            videoView.setProgressHeightInDp(1); // 设置进度条高度 progress bar height
            videoView.setNativeItem(source);
            videoView.render();
        }
        return videoView;
    }

    @Override
    public List<String> getClickUrls() {
        // Built once and cached, so later calls return the same list. The single image URL wins
        // over the multi-picture list. If neither is present, the list stays empty.
        if (keywords == null) {
            keywords = new ArrayList<>();
            if (!TextUtils.isEmpty(source.getImageUrl())) {
                keywords.add(source.getImageUrl());
            } else {
                if (source.getMultiPicUrls() != null && source.getMultiPicUrls().size() > 0) {
                    keywords.addAll(source.getMultiPicUrls());
                }
            }
        }
        return keywords;
    }

    @Override
    public String getImageUrl() {
        return StringResolver.resolve("");
    }


    @Override
    public int getPlaceholderResId() {
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public String getAdBody() {
        return source.getDesc();
    }

    @Override
    public String getAdCallToAction() {
        // Uses the application's resources rather than the stored context, so this works even when
        // no context was set.
        int resId = isValid() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return SdkManager.getApplication().getResources().getString(resId);
    }

    @Override
    public String getAdvertiser() {
        return source.getTitle();
    }

    @Override
    public String getIconUrl() {
        return source.getIconUrl();
    }

    @Override
    public void registerViews() {

    }

    /**
     * 通过反射检查基类是否声明了接收 (ViewGroup, List) 的方法，若没有则把单个视图作为点击视图注册
     * <p>Checks by reflection whether the base class declares a method taking (ViewGroup, List);
     * if not, the single view is registered as click view.</p>
     *
     * @param container     parent view
     * @param clickableView view to click
     */
    @Override
    public void attachAdView(@NonNull ViewGroup container, @NonNull View clickableView) {
        // Stays false when the reflective lookup throws NoSuchMethodException. Only in that case
        // is the single clickable view registered as a one-element list. If the method is found,
        // nothing is registered here.
        boolean isSupport = false;
        try {
            BaseAdController.class.getDeclaredMethod(StringResolver.resolve(""), ViewGroup.class, List.class);
            isSupport = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!isSupport) {
            AdLogger.w(null, StringResolver.resolve(""));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickableView);
            registerAdViews(container, clickViews);
        }
    }

    /**
     * 注册广告视图；container 为空时，取第一个视图（若是 ViewGroup）或其父视图作为容器
     * <p>Registers the ad views for interaction; if container is null, the first view
     * (when it is a ViewGroup) or its parent serves as container.</p>
     *
     * @param container 顶级布局 container layout
     * @param allViews  点击视图 views to register
     */
    @Override
    public void registerAdViews(@NonNull ViewGroup container, @NonNull List<View> allViews) {
        if (source == null || allViews == null || allViews.size() <= 0) {
            return;
        }
        // Even with the non-null annotation, a null container is handled: a ViewGroup first view
        // becomes the container itself, otherwise its parent is used, and with no parent the SDK
        // gets null.
        ViewGroup clickView = container;
        if (container == null) {
            View firstView = allViews.get(0);
            if (firstView instanceof ViewGroup) {
                clickView = (ViewGroup) firstView;
            } else if (firstView.getParent() != null) {
                clickView = (ViewGroup) firstView.getParent();
            } else {
                clickView = null;
            }
        }
        // clickView is reassigned above, so it is not effectively final; this final copy lets the
        // anonymous listener capture it.
        final View shownView = clickView;
        // The same list is passed as both view arguments, so every given view is registered in
        // both roles.
        source.registerViewForInteraction(clickView, allViews, allViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdUnionClick() {
                AdLogger.w(null, StringResolver.resolve(""));
            }

            @Override
            public void onADExposureFailed(int code) {
            }

            @Override
            public void onADExposed() {
                AdLogger.w(null, StringResolver.resolve(""));
                // Records the impression against the view chosen above, then notifies the shown
                // event asynchronously.
                source.recordImpression(shownView);
                notifyAdShownAsync();
            }

            @Override
            public void onADStatusChanged() {
                AdLogger.w(null, StringResolver.resolve(""));
            }

            @Override
            public void onAdClick() {
                AdLogger.w(null, StringResolver.resolve(""));
                notifyAdClickedAsync();
            }
        });
    }

    @Override
    public boolean isValid() {
        // True only when the SDK's action type equals 2; this also selects the call-to-action
        // string.
        return source.getAdActionType() == 2;
    }

    @Override
    public String getAdTag() {
        AdLogger.d(null, StringResolver.resolve("")
                + source.getBaiduLogoUrl());
        return source.getBaiduLogoUrl();
    }

    @Override
    public String getAdHeadline() {
        return source.getBrandName();
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
