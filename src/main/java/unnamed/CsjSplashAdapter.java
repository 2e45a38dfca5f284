/*
 * Loads a splash ad through the ad SDK and shows it in the host container, with an icon mode in
 * which the closed splash view is handed to the shared ClickEyeManager singleton as a floating
 * view. onLossCleanup builds the AdSlot and starts the load. On render success it stores the ad,
 * saves its media extras, calls adCallback.onAdLoaded and registers show, click and close
 * listeners that forward to adCallback. Load or render failure releases the ad and reports an
 * error. show2 works only after a successful render, because splashAd stays null until then;
 * getPlacementId and getBiddingInfo build on the same slot and the same stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 穿山甲开屏广告适配器
 *
 * <p>根据广告位配置的 useIcon 判断是否使用点睛广告。
 * <ul>
 *   <li>useIcon = true：使用点睛广告，需处理 splashClickEye 回调</li>
 *   <li>useIcon = false：使用普通开屏广告</li>
 * </ul>
 *
 * @see ClickEyeManager 悬浮窗管理
 */
public class CsjSplashAdapter extends CsjBidAdLoader {

    /**
     * 是否使用图标模式（点睛广告）
     */
    private final boolean useIcon;

    /**
     * 穿山甲开屏广告
     */
    private CSJSplashAd splashAd;

    /**
     * 点睛广告悬浮窗管理器
     */
    private ClickEyeManager clickEyeManager;

    /**
     * 点睛广告监听器
     */
    private SplashClickEyeHelper clickEyeListener;

    /**
     * 构建适配器实例
     *
     * @param context        Context
     * @param adRequest      广告请求
     * @param positionConfig 广告位配置
     * @param adCallback     广告回调
     * @param adViewHost     广告容器
     * @param codeId         广告位ID
     */
    public CsjSplashAdapter(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfig,
                             AdCallback2 adCallback, AdContainer adViewHost, String codeId) {
        super(context, adRequest, positionConfig, adCallback, adViewHost, codeId);
        // Read once at construction and never changed, so one flag decides slot sizing, the show
        // path and the close-time teardown for the adapter's whole life.
        this.useIcon = positionConfig.isUseIcon();
    }

    /**
     * Each static method below either returns one field of the given adapter or forwards to one
     * private method. The anonymous listeners in onLossCleanup reach logTag, adCallback, splashAd,
     * releaseAd and onLoadError only through them, so the many adCallback and logTag variants
     * return the same value.
     */
    public static String peekSplashLogTag(CsjSplashAdapter adapter) {
        return adapter.logTag;
    }

    public static String fetchLogTag(CsjSplashAdapter adapter) {
        return adapter.logTag;
    }

    public static AdCallback2 getAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 loadAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 peekAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 readAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 obtainAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 pickAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 grabAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static String peekLogTag(CsjSplashAdapter adapter) {
        return adapter.logTag;
    }

    public static AdCallback2 findAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 queryAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static String readLogTag(CsjSplashAdapter adapter) {
        return adapter.logTag;
    }

    public static String obtainLogTag(CsjSplashAdapter adapter) {
        return adapter.logTag;
    }

    public static AdCallback2 takeAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    /**
     * Called from the close listener, so the click-eye state is logged before the close type is
     * dispatched.
     */
    public static void triggerClickEyeCheck(CsjSplashAdapter adapter) {
        adapter.checkClickEyeState();
    }

    public static void releaseAdView(CsjSplashAdapter adapter) {
        adapter.releaseAd();
    }

    public static String pickLogTag(CsjSplashAdapter adapter) {
        return adapter.logTag;
    }

    public static String grabLogTag(CsjSplashAdapter adapter) {
        return adapter.logTag;
    }

    public static AdCallback2 borrowAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static String findLogTag(CsjSplashAdapter adapter) {
        return adapter.logTag;
    }

    /**
     * Stores the rendered ad that getCachedResponse, show2 and toJsonObject read later, and
     * returns the argument unchanged.
     */
    public static CSJSplashAd setSplashAd(CsjSplashAdapter adapter, CSJSplashAd splashAd) {
        adapter.splashAd = splashAd;
        return splashAd;
    }

    /**
     * Used on render failure; reportLoadError, its twin, is used on load failure; both end in
     * onLoadError.
     */
    public static void reportError(CsjSplashAdapter adapter, String message) {
        adapter.onLoadError(message);
    }

    public static void reportLoadError(CsjSplashAdapter adapter, String message) {
        adapter.onLoadError(message);
    }

    public static AdCallback2 cacheAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    /**
     * Lets the close listener choose the icon-mode teardown.
     */
    public static boolean isUseIcon(CsjSplashAdapter adapter) {
        return adapter.useIcon;
    }

    public static void releaseAdSafely(CsjSplashAdapter adapter) {
        adapter.releaseAd();
    }

    public static AdCallback2 snapshotAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static String queryLogTag(CsjSplashAdapter adapter) {
        return adapter.logTag;
    }

    public static AdCallback2 cloneAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    public static AdCallback2 fetchAdCallback(CsjSplashAdapter adapter) {
        return adapter.adCallback;
    }

    /**
     * 检查点睛悬浮窗状态并输出日志
     */
    private void checkClickEyeState() {
        // clickEyeManager is set only by showClickEye, so in icon mode nothing is logged until
        // show2 has run with a non-null splash view.
        if (useIcon && clickEyeManager != null) {
            final boolean active = clickEyeManager.isActive();
            final String text = StringCrypto.decrypt("") + active;
            AdLogger.logInfo(null, text);
            // The toast appears only when SDK logging is on and the floating window is not active.
            if (SdkManager.isLogEnabled() && !active) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            AdLogger.logDebug(null, StringCrypto.decrypt(""));
        }
    }

    /**
     * 显示点睛广告悬浮视图
     *
     * <p>广告或视图为空时不处理。
     *
     * @param act         生命周期绑定的 Activity
     * @param splashAd    开屏广告
     * @param clickEyeImg 开屏广告视图
     */
    private void showClickEye(Activity act, CSJSplashAd splashAd, View clickEyeImg) {
        // A new helper is built on every call and replaces any earlier clickEyeListener.
        if (splashAd != null && clickEyeImg != null) {
            clickEyeListener =
                    new SplashClickEyeHelper(act, splashAd, adViewHost.getContainerView(),
                            clickEyeImg, adViewHost.isClickEyeEnabled());
            // Without this registration the SDK would not deliver the ready and close events to
            // the helper.
            splashAd.setSplashClickEyeListener(clickEyeListener);
            clickEyeManager = ClickEyeManager.getInstance();
            // Attached to the activity's decor view, so the floating view sits above all of its
            // content; the manager is a process-wide singleton shared with the helper and the
            // close listener.
            clickEyeManager.attach(splashAd, clickEyeImg, act.getWindow().getDecorView());
        }
    }

    private AdSlot buildSplashAdSlot() {
        final AdSlot adSlot;
        if (useIcon) {
            // The 1080x1920 default survives only when there is no host or no container view.
            final AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    // 默认尺寸 1080*1920
                    .setImageAcceptedSize(1080, 1920);
            // 有容器时按容器大小请求
            if (adViewHost != null) {
                final ViewGroup viewGroup = adViewHost.getContainerView();
                if (viewGroup != null) {
                    final int adWidth = viewGroup.getWidth();
                    final int adHeight = viewGroup.getHeight();
                    // A container that has not been laid out yet reports 0x0; in that case the
                    // app's screen size is requested instead of the container size.
                    if (adWidth > 0 && adHeight > 0) {
                        builder.setImageAcceptedSize(adWidth, adHeight);
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(),
                                ScreenUtils.getAppScreenHeight());
                    }
                }
            }
            // Bid markup is added only when it is non-empty, so a request without bidding goes out
            // as a plain code-id request.
            if (!TextUtils.isEmpty(adMarkup)) {
                builder.withBid(adMarkup);
            }
            this.applyPrimeRit(builder);
            adSlot = builder.build();
        } else {
            // Outside icon mode the slot comes unchanged from the inherited buildAdSlot.
            adSlot = buildAdSlot();
        }
        return adSlot;
    }

    @Override
    public void onLossCleanup() {
        // Despite its name, this method performs the splash load. It uses the same slot builder as
        // getPlacementId, and the last argument of loadSplashAd, 5000, is the load timeout in
        // milliseconds.
        final AdSlot adSlot = buildSplashAdSlot();
        getAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // The ad is released first, then the SDK error code and message are joined into
                // one string and passed to onLoadError.
                releaseAdView(CsjSplashAdapter.this);
                reportLoadError(CsjSplashAdapter.this,
                        csjAdError.getCode() + StringCrypto.decrypt("") + csjAdError.getMsg());
                AdLogger.logError(obtainLogTag(CsjSplashAdapter.this), StringCrypto.decrypt(""));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                AdLogger.logError(readLogTag(CsjSplashAdapter.this), StringCrypto.decrypt(""));
                // The ad is stored and its extras saved before onAdLoaded fires, so a callback
                // that calls show2 or getBiddingInfo at once finds splashAd set.
                setSplashAd(CsjSplashAdapter.this, splashAd);
                saveExtras(splashAd.getMediaExtraInfo());
                if (fetchAdCallback(CsjSplashAdapter.this) != null) {
                    takeAdCallback(CsjSplashAdapter.this).onAdLoaded();
                }
                // 下载类交互
                if (splashAd.getInteractionType() == 4) {
                    splashAd.setDownloadListener(new AdDownloadListener(CsjSplashAdapter.this));
                }
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        AdLogger.logError(findLogTag(CsjSplashAdapter.this),
                                StringCrypto.decrypt(""));
                        // Each callback is null-checked before use, so an adapter built without a
                        // callback still shows and closes normally.
                        if (getAdCallback(CsjSplashAdapter.this) != null) {
                            cloneAdCallback(CsjSplashAdapter.this).onAdShow();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        AdLogger.logError(fetchLogTag(CsjSplashAdapter.this),
                                StringCrypto.decrypt(""));
                        if (borrowAdCallback(CsjSplashAdapter.this) != null) {
                            queryAdCallback(CsjSplashAdapter.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        AdLogger.logError(peekLogTag(CsjSplashAdapter.this), StringCrypto.decrypt("") + closeType);

                        // Close types map as follows: 1 and 3 call only onAdClosed, 2 and 4 call
                        // onAdDismiss and then onAdClosed, and any other value also calls
                        // onAdClosed. Every close therefore ends in onAdClosed.
                        triggerClickEyeCheck(CsjSplashAdapter.this);
                        if (closeType == 1) {
                            AdLogger.logError(pickLogTag(CsjSplashAdapter.this), StringCrypto.decrypt(""));
                            if (obtainAdCallback(CsjSplashAdapter.this) != null) {
                                loadAdCallback(CsjSplashAdapter.this).onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            AdLogger.logError(peekSplashLogTag(CsjSplashAdapter.this),
                                    StringCrypto.decrypt(""));
                            if (snapshotAdCallback(CsjSplashAdapter.this) != null) {
                                pickAdCallback(CsjSplashAdapter.this).onAdDismiss();
                                peekAdCallback(CsjSplashAdapter.this).onAdClosed();
                            }
                        } else if (closeType == 3) {
                            AdLogger.logError(queryLogTag(CsjSplashAdapter.this), StringCrypto.decrypt(""));
                            if (findAdCallback(CsjSplashAdapter.this) != null) {
                                grabAdCallback(CsjSplashAdapter.this).onAdClosed();
                            }
                        } else {
                            if (readAdCallback(CsjSplashAdapter.this) != null) {
                                cacheAdCallback(CsjSplashAdapter.this).onAdClosed();
                            }
                        }

                        // When the floating window is active it is left for SplashClickEyeHelper's
                        // close callback to remove. Outside icon mode this check never dismisses
                        // anything.
                        ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
                        boolean isClickEyeShowing = clickEyeManager.isActive();
                        // 点睛模式下悬浮窗未激活时直接关闭
                        if (isUseIcon(CsjSplashAdapter.this) && !isClickEyeShowing) {
                            ClickEyeManager.getInstance().dismiss();
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
                // Mirrors the load-failure path: release, report code plus message, then log.
                releaseAdSafely(CsjSplashAdapter.this);
                reportError(CsjSplashAdapter.this, csjAdError.getCode() + StringCrypto.decrypt("") + csjAdError.getMsg());
                AdLogger.logError(grabLogTag(CsjSplashAdapter.this), StringCrypto.decrypt(""));
            }
        }, 5000);
    }

    @Override
    public AdSourceType getSourceType() {
        // Reports this adapter as the splash ad source.
        return AdSourceType.SPLASH;
    }

    @Override
    public Object getCachedResponse() {
        // Returns null until a render has succeeded.
        return splashAd;
    }

    @Override
    public void show2(Activity activity) {
        // Returns silently when there is no rendered ad, no host or no container view.
        if (splashAd != null && adViewHost != null) {
            if (adViewHost.getContainerView() != null) {
                splashAd.showSplashView(adViewHost.getContainerView());
                if (useIcon) {
                    AdLogger.logInfo(logTag, StringCrypto.decrypt(""));
                    // The SDK's own splash view is the view handed to the floating window and the
                    // helper.
                    showClickEye(activity, splashAd, splashAd.getSplashView());
                } else {
                    AdLogger.logError(logTag, StringCrypto.decrypt(""));
                }
            }
        }
    }

    @Override
    public String getPlacementId() {
        final AdSlot adSlot = buildSplashAdSlot();
        // The token is requested with the same slot that onLossCleanup loads, so it follows the
        // same icon-mode sizing and markup rules.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 3);
    }

    @Override
    public Object getBiddingInfo() throws Throwable {
        return toJsonObject();
    }

    public JSONObject toJsonObject() throws Throwable {
        // Parses whatever splashAd currently holds, so the result reflects the most recently
        // rendered ad.
        return parseRawResponse(splashAd);
    }

    /********************************************************************************
     * 点睛广告监听器
     ********************************************************************************/
    public static class SplashClickEyeHelper implements CSJSplashAd.SplashClickEyeListener {

        private static final String TAG = StringCrypto.decrypt("");

        /**
         * 生命周期绑定的 Activity
         */
        private SoftReference<Activity> activityRef;

        /**
         * 穿山甲开屏广告控制器
         */
        private CSJSplashAd splashAd;

        /**
         * 展示广告的容器
         */
        private ViewGroup container;

        /**
         * 开屏广告视图
         */
        private View view;

        /**
         * 是否允许展示点睛广告图标
         */
        private boolean clickEyeEnabled = false;

        public SplashClickEyeHelper(Activity act, CSJSplashAd splashAd, ViewGroup container,
                                    View view, boolean clickEyeEnabled) {
            // A SoftReference is used so the helper does not keep the activity from being
            // collected; every use re-checks it for null.
            this.activityRef = new SoftReference<>(act);
            this.splashAd = splashAd;
            this.container = container;
            this.view = view;
            this.clickEyeEnabled = clickEyeEnabled;
        }

        /**
         * Gives the anonymous callback in showClickEyeView access to the container field.
         */
        public static ViewGroup getContainer(SplashClickEyeHelper helper) {
            return helper.container;
        }

        private void showClickEyeView(final CSJSplashAd ad) {
            // Returns quietly when the activity has been cleared or a field is null, and then
            // again when the host has disabled click-eye display.
            if (activityRef.get() == null || splashAd == null || container == null) {
                return;
            }
            if (!clickEyeEnabled) {
                return;
            }

            /*
             * 先交给悬浮窗管理器展示，就绪回调里再显示点睛视图。
             */
            ClickEyeManager.getInstance().show(view, container, new ClickEyeManager.ClickEyeCallback() {
                @Override
                public void onShown() {
                    // Once the manager reports the view as shown, the SDK draws its click-eye view
                    // into the container and the manager's floating view is dismissed, so the
                    // manager's view lasts only until then.
                    ad.showSplashClickEyeView(getContainer(SplashClickEyeHelper.this));

                    ClickEyeManager.getInstance().dismiss();
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }

        private void finishActivity() {
            // Does nothing when the activity has already been cleared.
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().finish();
        }

        @Override
        public void onSplashClickEyeClose() {
            // When the SDK closes the click-eye view, the shared floating window is dismissed as
            // well.
            AdLogger.logDebug(TAG, StringCrypto.decrypt(""));
            ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            clickEyeManager.isActive();
            clickEyeManager.dismiss();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            AdLogger.logDebug(TAG, StringCrypto.decrypt(""));
            // The ready flag is set on the shared manager even when showClickEyeView then returns
            // early because of a cleared activity or a disabled host.
            ClickEyeManager.getInstance().setReadyToShow(true);
            showClickEyeView(ad);
        }

        @Override
        public void onSplashClickEyeClick() {
            // A click on the click-eye view is only logged here and is not forwarded to
            // adCallback.
            AdLogger.logDebug(TAG, StringCrypto.decrypt(""));
        }
    }
}
