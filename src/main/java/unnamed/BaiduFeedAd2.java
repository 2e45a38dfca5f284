/*
 * Loads one Baidu native feed ad through a BaiduNativeManager and hands it to the bidding base
 * class. loadAd sizes the request to the app screen width at a 16:9 ratio. Its listener's
 * onNativeLoad keeps the first response, reports its price, wraps it in a BaiduNativeAdSource
 * stored as adController, preloads video and calls the callback's onAdLoaded. Every failure path
 * records an error string and then calls notifyAdFailed. showAd, getBidObject and loadBidObject
 * rely on the state left by a successful onNativeLoad, and the static accessors give the anonymous
 * listener access to the loader's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告加载器实现
 */
public class BaiduFeedAd2 extends BiddingAdLoader {

    /** 百度原生广告管理器 */
    private final BaiduNativeManager baiduManager;
    /** 原生广告响应对象 */
    private NativeResponse nativeResponse;

    /**
     * Called from onNoAd to record the error text. The following onNoAdHandled call then reports
     * the failure, so the error is already stored when failure is signalled.
     */
    public static void setNoAdError(BaiduFeedAd2 feedAd, String error) {
        long t1 = System.currentTimeMillis();
        feedAd.recordError(error);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }
    }

    /**
     * Supplies the loader's context to the BaiduNativeAdSource that onNativeLoad creates.
     */
    public static Context getContext(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        Context context = feedAd.context;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return context;
    }

    /**
     * getAdCode, getAdToken, getAdLabel, getAdTag, getAdName and getAdKey all return the same
     * adKey field. Each listener callback uses one of them as its log tag.
     */
    public static String getAdCode(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        String adKey = feedAd.adKey;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return adKey;
    }

    /**
     * Runs after setNoAdError in onNoAd and reports the failure through notifyAdFailed.
     */
    public static void onNoAdHandled(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        feedAd.notifyAdFailed();
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }
    }

    /**
     * onNativeFail's counterpart to onNoAdHandled: it calls notifyAdFailed after setFailError has
     * stored the message.
     */
    public static void onFailed(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        feedAd.notifyAdFailed();
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }
    }

    /**
     * The callback returned here is passed into the BaiduNativeAdSource, so the ad source and the
     * loader report to the same callback object.
     */
    public static AdCallback2 getFeedItem(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        AdCallback2 callback = feedAd.callback;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return callback;
    }

    /**
     * Reads the same callback field as getFeedConfig. onNativeLoad calls onAdLoaded on this value
     * only after getFeedConfig has returned non-null.
     */
    public static AdCallback2 getFeedAdInfo(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        AdCallback2 callback = feedAd.callback;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return callback;
    }

    /**
     * Records the error when onNativeLoad receives a null or empty list.
     */
    public static void setLoadError(BaiduFeedAd2 feedAd, String error) {
        long t1 = System.currentTimeMillis();
        feedAd.recordError(error);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }
    }

    /**
     * Stores the controller that showAd later configures. onNativeLoad ignores the returned value.
     */
    public static BaseAdController setAdController(BaiduFeedAd2 feedAd, BaseAdController controller) {
        long t1 = System.currentTimeMillis();
        feedAd.adController = controller;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return controller;
    }

    /**
     * Records the error text that onNativeFail builds from the SDK error code and message.
     */
    public static void setFailError(BaiduFeedAd2 feedAd, String error) {
        long t1 = System.currentTimeMillis();
        feedAd.recordError(error);
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }
    }

    /**
     * Used only as a null check before onAdLoaded is delivered.
     */
    public static AdCallback2 getFeedConfig(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        AdCallback2 callback = feedAd.callback;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return callback;
    }

    /**
     * Returns null until onNativeLoad stores a response. onNativeLoad reads it back several times
     * after storing it.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        NativeResponse response = feedAd.nativeResponse;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return response;
    }

    public static String getAdToken(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        String adKey = feedAd.adKey;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return adKey;
    }

    /**
     * Each successful load replaces any earlier response. A later loadAd therefore changes what
     * getBidObject returns.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd2 feedAd, NativeResponse response) {
        long t1 = System.currentTimeMillis();
        feedAd.nativeResponse = response;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return response;
    }

    public static String getAdLabel(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        String adKey = feedAd.adKey;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return adKey;
    }

    public static String getAdTag(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        String adKey = feedAd.adKey;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return adKey;
    }

    public static String getAdName(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        String adKey = feedAd.adKey;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return adKey;
    }

    /**
     * Calls notifyAdFailed only. It does not start another load.
     */
    public static void refreshAd(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        feedAd.notifyAdFailed();
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }
    }

    public static String getAdKey(BaiduFeedAd2 feedAd) {
        long t1 = System.currentTimeMillis();
        String adKey = feedAd.adKey;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return adKey;
    }

    /**
     * 构造百度信息流广告加载器
     *
     * @param context 上下文环境
     * @param request 广告请求
     * @param config  广告位配置
     * @param callback 回调接口
     * @param adContainer 广告容器
     * @param adKey 广告标识
     */
    public BaiduFeedAd2(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config,
        AdCallback2 callback, AdContainer adContainer, String adKey) {
        // Creates the Baidu manager once per loader from this.adUnitId. Every loadAd call reuses
        // that manager.
        super(context, request, config, callback, adContainer, adKey);
        // 初始化百度原生广告管理器
        this.baiduManager = new BaiduNativeManager(context, this.adUnitId, true);
    }

    /** 是否支持竞价 */
    @Override
    public boolean isBiddingEnabled() {
        // Adds no behaviour of its own and returns the base class's bidding setting.
        long t1 = System.currentTimeMillis();
        boolean enabled = super.isBiddingEnabled();
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return enabled;
    }

    /**
     * 广告类型
     *
     * @return 广告类型
     */
    @Override
    public AdSourceType getSourceType() {
        // Always reports the FEED source type.
        long t1 = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return type;
    }

    /** 单个广告显示实现 */
    @Override
    public void showAd(Activity activity) {
        // Needs a container with a non-null view. Otherwise the else branch logs, records an error
        // and signals failure without rendering.
        long t1 = System.currentTimeMillis();
        if (this.adContainer != null && this.adContainer.getView() != null) {
            // adController is set only in onNativeLoad. If showAd runs before a successful load,
            // renderAd is called with no listener attached.
            if (this.adController != null) {
                // 设置Activity上下文
                if (this.adController instanceof BaiduNativeAdSource) {
                    ((BaiduNativeAdSource) this.adController).setContext(activity);
                }

                // 设置广告事件监听器
                this.adController.setAdListener(new AdEventHandler(this.callback, null) {
                    // Delegates straight to AdEventHandler, which was built with the loader's
                    // callback and a null second argument.
                    @Override
                    public void onAdEvent() {
                        long t1 = System.currentTimeMillis();
                        super.onAdEvent();
                        long t2 = System.currentTimeMillis();
                        if (t2 - t1 > 1736418430141L) {
                            System.out.println(t2 - t1 + "");
                        }
                    }
                });
            }

            // 渲染广告
            this.renderAd();
        } else {
            // Failure path for a missing container or view: the same decrypted message is logged
            // and recorded before notifyAdFailed.
            String error = StringCrypto.decrypt("");
            AdLogger.logError(this.adKey, error);
            this.recordError(error);
            this.notifyAdFailed();
        }

        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }
    }

    /**
     * 加载信息流广告
     */
    @Override
    public void loadAd() {
        long t1 = System.currentTimeMillis();
        // The height is the width divided by 1.7777778, which is 16:9. For example, a 1080 width
        // gives 607.5, and the int cast truncates it to 607.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        RequestParameters parameters = this.buildRequestParameters().setWidth(screenWidth).setHeight((int) ((float) screenWidth / 1.7777778F)).build();
        // The app id is read from the SDK config and set before every request, not once in the
        // constructor.
        this.baiduManager.setAppSid(SdkManager.getConfig().getAppId());
        // Only one callback in this listener changes loader state on success: onNativeLoad. The
        // landing-page and video-download callbacks only log.
        this.baiduManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                // Logs that the landing page closed. The ad's state is left unchanged.
                long t1 = System.currentTimeMillis();
                AdLogger.logInfo(BaiduFeedAd2.getAdName(BaiduFeedAd2.this), StringCrypto.decrypt(""));
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1736418430141L) {
                    System.out.println(t2 - t1 + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Logs success only. Video preloading itself is started in onNativeLoad.
                long t1 = System.currentTimeMillis();
                AdLogger.logInfo(BaiduFeedAd2.getAdKey(BaiduFeedAd2.this), StringCrypto.decrypt(""));
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1736418430141L) {
                    System.out.println(t2 - t1 + "");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String errorMsg, NativeResponse response) {
                long t1 = System.currentTimeMillis();
                // The error string joins the numeric code and the SDK message around a decrypted
                // separator. The same string is then logged and recorded.
                String error = errorCode + StringCrypto.decrypt("") + errorMsg;
                AdLogger.logError(BaiduFeedAd2.getAdToken(BaiduFeedAd2.this), StringCrypto.decrypt("") + error);
                BaiduFeedAd2.setFailError(BaiduFeedAd2.this, error);
                // Reports failure after setFailError, so the base class already holds the message.
                BaiduFeedAd2.onFailed(BaiduFeedAd2.this);
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1736418430141L) {
                    System.out.println(t2 - t1 + "");
                }
            }

            @Override
            public void onNoAd(int errorCode, String errorMsg, NativeResponse response) {
                long t1 = System.currentTimeMillis();
                // Built the same way as in onNativeFail, so a no-fill case and a failure case are
                // recorded in the same format.
                String error = errorCode + StringCrypto.decrypt("") + errorMsg;
                AdLogger.logError(BaiduFeedAd2.getAdCode(BaiduFeedAd2.this), StringCrypto.decrypt("") + error);
                BaiduFeedAd2.setNoAdError(BaiduFeedAd2.this, error);
                BaiduFeedAd2.onNoAdHandled(BaiduFeedAd2.this);
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1736418430141L) {
                    System.out.println(t2 - t1 + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed video download is only logged. It neither fails the loaded ad nor
                // clears adController.
                long t1 = System.currentTimeMillis();
                AdLogger.logInfo(BaiduFeedAd2.getAdLabel(BaiduFeedAd2.this), StringCrypto.decrypt(""));
                long t2 = System.currentTimeMillis();
                if (t2 - t1 > 1736418430141L) {
                    System.out.println(t2 - t1 + "");
                }
            }

            // 广告加载回调
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long t1 = System.currentTimeMillis();
                AdLogger.logInfo(BaiduFeedAd2.getAdTag(BaiduFeedAd2.this), StringCrypto.decrypt(""));
                // A null or empty list counts as a load failure. When several responses arrive,
                // only the first is kept and the rest are ignored.
                if (list != null && list.size() != 0) {
                    // 处理加载成功的广告
                    BaiduFeedAd2.setNativeResponse(BaiduFeedAd2.this, list.get(0));
                    // 记录竞价价格
                    BaiduFeedAd2.this.reportBidPrice(BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this).getPECPM(), BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this).getECPMLevel());
                    // 创建广告控制器
                    BaiduFeedAd2.setAdController(BaiduFeedAd2.this, (new BaiduNativeAdSource(
                        BaiduFeedAd2.getContext(BaiduFeedAd2.this), BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this), BaiduFeedAd2.getFeedItem(BaiduFeedAd2.this))));
                    // 预加载视频素材
                    ((XAdNativeResponse) BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this)).preloadVideoMaterial();
                    // 通知加载成功
                    if (BaiduFeedAd2.getFeedConfig(BaiduFeedAd2.this) != null) {
                        // The callback may be null, in which case the load succeeds silently with
                        // the controller still set.
                        BaiduFeedAd2.getFeedAdInfo(BaiduFeedAd2.this).onAdLoaded();
                    }

                    long t2 = System.currentTimeMillis();
                    if (t2 - t1 > 1736418430141L) {
                        System.out.println(t2 - t1 + "");
                    }
                } else {
                    // 加载失败
                    String error = StringCrypto.decrypt("");
                    // Stores a decrypted message as the error for the empty-list case.
                    BaiduFeedAd2.setLoadError(BaiduFeedAd2.this, error);
                    // Ends the load attempt as failed through notifyAdFailed.
                    BaiduFeedAd2.refreshAd(BaiduFeedAd2.this);
                    long t2 = System.currentTimeMillis();
                    if (t2 - t1 > 1736418430141L) {
                        System.out.println(t2 - t1 + "");
                    }
                }
            }
        });
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }
    }

    /**
     * 获取竞价对象
     *
     * @return 竞价对象
     */
    @Override
    public Object getBidObject() {
        // Returns the raw Baidu response for bidding, or null if no load has succeeded yet.
        long t1 = System.currentTimeMillis();
        NativeResponse response = this.nativeResponse;
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return response;
    }

    /**
     * 通过反射读取广告响应中的字段
     *
     * @return 字段值
     * @throws Throwable 可能的异常
     */
    @Override
    public Object loadBidObject() throws Throwable {
        long t1 = System.currentTimeMillis();
        // Reads one field, named by a decrypted string, from the response through ReflectUtils.
        // Any exception from the lookup propagates through the throws clause.
        Object value = ReflectUtils.reflect(this.nativeResponse).field(StringCrypto.decrypt("")).get();
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return value;
    }

    @Override
    public boolean isSupported() {
        // Always returns true. The timing lines around it do not affect the result.
        long t1 = System.currentTimeMillis();
        long t2 = System.currentTimeMillis();
        if (t2 - t1 > 1736418430142L) {
            System.out.println(t2 - t1 + "");
        }

        return true;
    }
}
