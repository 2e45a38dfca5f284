/*
 * Loads, renders and places a single banner express ad from the bytedance openadsdk, and reports
 * its lifecycle to the AdCallback2 held by the base loader. onLossCleanup builds an AdSlot sized
 * to the host container and requests a banner. The first non-empty result is stored, wired with
 * download and interaction listeners, and rendered. Render success reports loaded, the first
 * impression reports shown, and a load error or render failure calls loadExpressAd again.
 * attachToContainer should run after a result is stored: it binds the dislike callback to an
 * Activity and adds the ad view to the container. destroy releases the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 文件描述：BannerExpressAd
 * 穿山甲Banner广告加载器
 */
public class BannerExpressAd extends CsjBidAdLoader {

    /**
     * The one ad taken from the first successful load. It is null before that and again after
     * destroy, and attachToContainer and getExtraJson both read it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Created in the load callback and kept so that attachToContainer can set the same listener on
     * the ad again before showing it.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    /**
     * Requested express view height passed to setExpressViewAcceptedSize. It is public and read
     * each time a slot is built, so callers must set it before onLossCleanup or getPlacementId to
     * have it take effect.
     */
    public int expressHeight = 0;

    /**
     * Counts non-empty load results. Only the result that moves it to 1 is used; later ones return
     * at once, and nothing in this class resets it.
     */
    private final AtomicInteger loadCounter = new AtomicInteger(0);
    /**
     * Counts impression callbacks so that the visibility flags and onAdShowed fire only on the
     * first one.
     */
    private final AtomicInteger showCounter = new AtomicInteger(0);

    public BannerExpressAd(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionId, AdCallback2 callback, AdContainer container, String adId) {
        super(context, request, positionId, callback, container, adId);
    }

    /**
     * Builds the request slot from the current container width, expressHeight, codeId and any bid.
     * It is called fresh for each load request and for each bidding token, so a change in
     * container size shows up in the next slot.
     */
    private AdSlot buildAdSlot2() {
        long startTime = System.currentTimeMillis();
        // 容器不可用或宽度未知时使用默认宽度 320dp
        int dpWidth = 320;
        if (AdViewHost != null && AdViewHost.getContainerView() != null) {
            ViewGroup container = AdViewHost.getContainerView();
            // Usable width is the container width minus start and end padding. For example, a
            // 1080px container with 48px padding on each side gives 984px, which is then converted
            // with DensityUtils.px2dp.
            int pxWidth = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            // A container that is not laid out yet reports width 0. The result is then not
            // positive, so the 320 default stays and the slot never gets a zero or negative width.
            dpWidth = pxWidth > 0 ? DensityUtils.px2dp(pxWidth) : 320;
        }
        // Asks for exactly one ad, which matches the load callback reading only list.get(0).
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(dpWidth, expressHeight)
                .setImageAcceptedSize(640, 320);
        // A bid is attached only when it is non-empty. Without one, the slot is a plain, non-bid
        // request.
        if (!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }
        // This runs after every other builder setting and just before build, so it works on the
        // fully configured builder.
        applyPrimeRit(builder);
        AdSlot adSlot = builder.build();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
        return adSlot;
    }

    /**
     * Returns the JSON produced by parseRawResponse for the stored ad. It is called through
     * getExtraData, and expressAd is null before a load succeeds or after destroy.
     */
    public JSONObject getExtraJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject execute = parseRawResponse(expressAd);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Shows the loaded ad by adding its view to the host container. It does nothing if there is no
     * ad, no container, or if the ad view is already attached somewhere.
     */
    @Override
    public void attachToContainer(Activity activity) {
        long startTime = System.currentTimeMillis();
        // ViewGroup.addView throws for a child that already has a parent. This early return also
        // makes repeated calls harmless once the view is shown.
        if (expressAd == null || expressAd.getExpressAdView().getParent() != null) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time > 1736418435343L) {
                System.out.println(time + "");
            }
            return;
        }
        // Without a container there is nowhere to add the view. The listeners below are not set in
        // that case either, so a later call with a container does the full setup.
        if (AdViewHost == null || AdViewHost.getContainerView() == null) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time > 1736418435343L) {
                System.out.println(time + "");
            }
            return;
        }

        // The download listener was already set at load time. Setting it again here gives the
        // shown ad a fresh listener bound to this loader.
        expressAd.setDownloadListener(new AdDownloadListener(this));
        // Reuses the listener built in the load callback, so click, show and render events go
        // through the same counters and callbacks.
        expressAd.setExpressInteractionListener(interactionListener);

        /* 广告关闭回调 */
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            // Dislike events come from a dialog tied to the Activity passed in, which is why the
            // callback is set here rather than at load time. Showing and cancelling the dialog
            // only log.
            @Override
            public void onShow() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getDislikeShowTag(BannerExpressAd.this), StringCrypto.decrypt(""));
                long endTime = System.currentTimeMillis();
                long time = endTime - startTime;
                if (time > 1736418435343L) {
                    System.out.println(time + "");
                }
            }

            // Choosing a dislike reason closes the banner: the ad view is detached from its parent
            // first, and then onAdClosed is reported.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getSelectTag(BannerExpressAd.this), StringCrypto.decrypt(""));
                // Reads the field again through the accessor because destroy may have cleared it
                // between loading and the user's choice.
                if (getExpressAd(BannerExpressAd.this) != null) {
                    ViewUtils.removeFromParent(getExpressAd(BannerExpressAd.this).getExpressAdView());
                }
                // getDislikeCallback and getCloseCallback both return the same callback field, so
                // this null check guards the object that is then used.
                if (getDislikeCallback(BannerExpressAd.this) != null) {
                    getCloseCallback(BannerExpressAd.this).onAdClosed();
                }
                long endTime = System.currentTimeMillis();
                long time = endTime - startTime;
                if (time > 1736418435343L) {
                    System.out.println(time + "");
                }
            }

            // A cancelled dialog leaves the banner in place; only a log entry is written.
            @Override
            public void onCancel() {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getCancelTag(BannerExpressAd.this), StringCrypto.decrypt(""));
                long endTime = System.currentTimeMillis();
                long time = endTime - startTime;
                if (time > 1736418435343L) {
                    System.out.println(time + "");
                }
            }
        });

        // The ad view is added last, after all listeners and the dislike callback are in place, so
        // no early event can reach an ad that has not been wired yet.
        AdViewHost.getContainerView().addView(expressAd.getExpressAdView());
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
    }

    /**
     * Starts the banner request with a freshly built slot. All results arrive asynchronously in
     * the listener below, so this method returns before anything has loaded.
     */
    @Override
    public void onLossCleanup() {
        long startTime = System.currentTimeMillis();
        // The slot is built at call time, so the width reflects the container's current layout and
        // expressHeight its current value.
        AdSlot newSlot = buildAdSlot2();

        getAdNative().loadBannerExpressAd(newSlot, new TTAdNative.NativeExpressAdListener() {
            // A load error stores a message made from the code and the response text, then
            // requests again through handleLoadFailed.
            @Override
            public void onError(int dataExchangeFormat, String response) {
                long startTime = System.currentTimeMillis();
                AdLogger.logInfo(getErrorTag(BannerExpressAd.this), StringCrypto.decrypt("") + dataExchangeFormat + StringCrypto.decrypt("") + response);
                // The error message is stored before the retry starts, so it is already recorded
                // when the next load begins.
                setErrorMessage(BannerExpressAd.this, dataExchangeFormat + StringCrypto.decrypt("") + response);
                // This calls loadExpressAd directly. No retry limit is kept in this class, so
                // repeated errors lead to repeated loads.
                handleLoadFailed(BannerExpressAd.this);
                long endTime = System.currentTimeMillis();
                long time = endTime - startTime;
                if (time > 1736418435343L) {
                    System.out.println(time + "");
                }
            }

            // Handles a successful response: keeps the first ad, applies the slide interval, wires
            // listeners and starts rendering. Loaded is reported only later, from onRenderSuccess.
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                long startTime = System.currentTimeMillis();
                // A null or empty list is ignored without any failure callback, so the caller
                // hears nothing for that response.
                if (list == null || list.size() == 0) {
                    long endTime = System.currentTimeMillis();
                    long time = endTime - startTime;
                    if (time > 1736418435343L) {
                        System.out.println(time + "");
                    }
                    return;
                }
                // incrementAndGet makes the check atomic. If two responses race, only the one that
                // gets 1 continues.
                int count = getLoadCounter(BannerExpressAd.this).incrementAndGet();
                AdLogger.logInfo(getLoadTag(BannerExpressAd.this), StringCrypto.decrypt("") + count);
                // Any later response, such as from a second onLossCleanup call, is dropped, and
                // the first stored ad is kept.
                if (count > 1) {
                    long endTime = System.currentTimeMillis();
                    long time = endTime - startTime;
                    if (time > 1736418435343L) {
                        System.out.println(time + "");
                    }
                    return;
                }
                // Only the first ad is used; the slot asks for one.
                setExpressAd(BannerExpressAd.this, list.get(0));
                // The ad's media extra info is saved right after it is stored, before rendering
                // starts.
                saveExtras(getExpressAd(BannerExpressAd.this).getMediaExtraInfo());
                // Carousel rotation is set only when the config exists and gives a positive
                // interval. The value is in seconds and the ad takes milliseconds, so for example
                // 30 becomes 30000.
                if ((SdkManager.getConfig() != null) && (SdkManager.getConfig().getBannerSlideInterval() > 0)) {
                    int second = SdkManager.getConfig().getBannerSlideInterval();
                    AdLogger.logInfo(getLoadSuccessTag(BannerExpressAd.this), StringCrypto.decrypt("") + second);
                    if (second > 0) {
                        getExpressAd(BannerExpressAd.this).setSlideIntervalTime(second * 1000);
                    }
                }
                // The download listener is set here as well as in attachToContainer, so download
                // events are covered even before the ad is attached.
                getExpressAd(BannerExpressAd.this).setDownloadListener(new AdDownloadListener(BannerExpressAd.this));
                // The listener is stored in the field before it is set on the ad, so
                // attachToContainer can reuse the same instance.
                setInteractionListener(BannerExpressAd.this, new TTNativeExpressAd.ExpressAdInteractionListener() {
                    // Each click reports onAdClicked if a callback is present; clicks are not
                    // counted or limited.
                    @Override
                    public void onAdClicked(View view, int type) {
                        long startTime = System.currentTimeMillis();
                        // getClickListenerRef and getClickCallback read the same callback field,
                        // so this is a plain null guard.
                        if (getClickListenerRef(BannerExpressAd.this) != null) {
                            getClickCallback(BannerExpressAd.this).onAdClicked();
                        }
                        AdLogger.logInfo(getClickTag(BannerExpressAd.this), StringCrypto.decrypt(""));
                        long endTime = System.currentTimeMillis();
                        long time = endTime - startTime;
                        if (time > 1736418435343L) {
                            System.out.println(time + "");
                        }
                    }

                    // The SDK may report an impression more than once, for example as a carousel
                    // rotates. The counter makes the state changes and onAdShowed happen only on
                    // the first one.
                    @Override
                    public void onAdShow(View view, int type) {
                        long startTime = System.currentTimeMillis();
                        int showCount = getShowCounter(BannerExpressAd.this).incrementAndGet();
                        AdLogger.logInfo(getShowCountTag(BannerExpressAd.this), StringCrypto.decrypt("") + showCount);
                        // Second and later impressions only log their count.
                        if (showCount > 1) {
                            long endTime = System.currentTimeMillis();
                            long time = endTime - startTime;
                            if (time > 1736418435343L) {
                                System.out.println(time + "");
                            }
                            return;
                        }
                        // Both flags are set to false on the first impression, before the show
                        // callback runs, so the callback sees the updated state.
                        setAdVisible(BannerExpressAd.this, false);
                        setRenderable(BannerExpressAd.this, false);
                        // getAdCallback and getAdShowCallback return the same field, so the null
                        // check covers the call.
                        if (getAdCallback(BannerExpressAd.this) != null) {
                            getAdShowCallback(BannerExpressAd.this).onAdShowed();
                        }
                        AdLogger.logInfo(getAdShowTag(BannerExpressAd.this), StringCrypto.decrypt(""));
                        long endTime = System.currentTimeMillis();
                        long time = endTime - startTime;
                        if (time > 1736418435343L) {
                            System.out.println(time + "");
                        }
                    }

                    // A render failure starts a new load through reloadAd. Because loadCounter is
                    // already past 1, a later result from that load would be dropped by the check
                    // above.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long startTime = System.currentTimeMillis();
                        // The new load starts before the failure is logged; there is no failure
                        // callback to the caller here.
                        reloadAd(BannerExpressAd.this);
                        AdLogger.logError(getRenderFailTag(BannerExpressAd.this), StringCrypto.decrypt(""));
                        long endTime = System.currentTimeMillis();
                        long time = endTime - startTime;
                        if (time > 1736418435343L) {
                            System.out.println(time + "");
                        }
                    }

                    // Loaded is reported only after rendering succeeds, so a caller told
                    // onAdLoaded has an ad view ready to attach.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long startTime = System.currentTimeMillis();
                        // getRenderCallback and getLoadCallback read the same callback field.
                        if (getRenderCallback(BannerExpressAd.this) != null) {
                            getLoadCallback(BannerExpressAd.this).onAdLoaded();
                        }
                        AdLogger.logInfo(getRenderSuccessTag(BannerExpressAd.this), StringCrypto.decrypt(""));
                        long endTime = System.currentTimeMillis();
                        long time = endTime - startTime;
                        if (time > 1736418435343L) {
                            System.out.println(time + "");
                        }
                    }
                });
                // The listener must be set before render, or the render result callbacks would be
                // missed.
                getExpressAd(BannerExpressAd.this).setExpressInteractionListener(getInteractionListener(BannerExpressAd.this));
                // Rendering is asynchronous, and its outcome arrives in onRenderSuccess or
                // onRenderFail above.
                getExpressAd(BannerExpressAd.this).render();
                long endTime = System.currentTimeMillis();
                long time = endTime - startTime;
                if (time > 1736418435343L) {
                    System.out.println(time + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
    }

    /**
     * Returns the SDK bidding token for a slot built the same way as a load slot, not a stored
     * identifier. Each call builds a new slot from the current size and bid.
     */
    @Override
    public String getPlacementId() {
        long startTime = System.currentTimeMillis();
        AdSlot tempSlot = buildAdSlot2();
        // The slot is only used to get the token and is not loaded.
        String executeToken = TTAdSdk.getAdManager().getBiddingToken(tempSlot, true, 1);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
        return executeToken;
    }

    /**
     * Used by onError to start another load; it is the same call as reloadAd.
     */
    public static void handleLoadFailed(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        bannerExpressAd.loadExpressAd();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
    }

    /**
     * Like every static get...Tag accessor in this class, this returns the inherited tag field, so
     * all log lines from this loader share one tag.
     */
    public static String getLoadSuccessTag(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        String execute = bannerExpressAd.tag;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Like every static AdCallback2 accessor here, this returns the single callback field; the
     * different names do not select different callbacks.
     */
    public static AdCallback2 getLoadCallback(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        AdCallback2 execute = bannerExpressAd.callback;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static String getClickTag(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        String execute = bannerExpressAd.tag;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Exposes the counter object itself, so increments through it change this instance's load
     * state.
     */
    public static AtomicInteger getLoadCounter(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        AtomicInteger execute = bannerExpressAd.loadCounter;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static String getDislikeShowTag(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        String execute = bannerExpressAd.tag;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Writes the inherited renderable flag and returns the value written; the return is not used
     * in this class.
     */
    public static boolean setRenderable(BannerExpressAd bannerExpressAd, boolean execute) {
        long startTime = System.currentTimeMillis();
        bannerExpressAd.renderable = execute;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static String getCancelTag(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        String execute = bannerExpressAd.tag;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static AdCallback2 getClickCallback(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        AdCallback2 execute = bannerExpressAd.callback;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static AdCallback2 getClickListenerRef(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        AdCallback2 execute = bannerExpressAd.callback;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Writes the inherited adVisible flag and returns the value written.
     */
    public static boolean setAdVisible(BannerExpressAd bannerExpressAd, boolean execute) {
        long startTime = System.currentTimeMillis();
        bannerExpressAd.adVisible = execute;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static String getShowCountTag(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        String execute = bannerExpressAd.tag;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Exposes the impression counter object used by onAdShow.
     */
    public static AtomicInteger getShowCounter(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        AtomicInteger execute = bannerExpressAd.showCounter;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static AdCallback2 getAdCallback(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        AdCallback2 execute = bannerExpressAd.callback;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static String getAdShowTag(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        String execute = bannerExpressAd.tag;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static String getSelectTag(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        String execute = bannerExpressAd.tag;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static String getRenderSuccessTag(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        String execute = bannerExpressAd.tag;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static AdCallback2 getRenderCallback(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        AdCallback2 execute = bannerExpressAd.callback;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Same field as getCloseCallback; onSelected pairs them as a null check and a call.
     */
    public static AdCallback2 getDislikeCallback(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        AdCallback2 execute = bannerExpressAd.callback;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Replaces the stored ad without destroying the previous one. In this class it is called only
     * once per instance because of loadCounter.
     */
    public static TTNativeExpressAd setExpressAd(BannerExpressAd bannerExpressAd, TTNativeExpressAd execute) {
        long startTime = System.currentTimeMillis();
        bannerExpressAd.expressAd = execute;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static String getErrorTag(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        String execute = bannerExpressAd.tag;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static AdCallback2 getCloseCallback(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        AdCallback2 execute = bannerExpressAd.callback;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Read again on each use inside callbacks, so a null set by destroy is seen there.
     */
    public static TTNativeExpressAd getExpressAd(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        TTNativeExpressAd execute = bannerExpressAd.expressAd;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static AdCallback2 getAdShowCallback(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        AdCallback2 execute = bannerExpressAd.callback;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Same call as handleLoadFailed; it is used after a render failure.
     */
    public static void reloadAd(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        bannerExpressAd.loadExpressAd();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
    }

    /**
     * Returns the listener stored by setInteractionListener, or null before the first load result.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener getInteractionListener(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        TTNativeExpressAd.ExpressAdInteractionListener execute = bannerExpressAd.interactionListener;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Stores the listener and returns it; callers here ignore the return.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener setInteractionListener(BannerExpressAd bannerExpressAd, TTNativeExpressAd.ExpressAdInteractionListener execute) {
        long startTime = System.currentTimeMillis();
        bannerExpressAd.interactionListener = execute;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static String getRenderFailTag(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        String execute = bannerExpressAd.tag;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435344L) {
            System.out.println(time + "");
        }
        return execute;
    }

    public static String getLoadTag(BannerExpressAd bannerExpressAd) {
        long startTime = System.currentTimeMillis();
        String execute = bannerExpressAd.tag;
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Forwards the message to the inherited storeErrorMessage.
     */
    public static void setErrorMessage(BannerExpressAd bannerExpressAd, String errorMessage) {
        long startTime = System.currentTimeMillis();
        bannerExpressAd.storeErrorMessage(errorMessage);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
    }

    /**
     * Returns the same JSON as getExtraJson, typed as Object for the base class.
     */
    @Override
    public Object getExtraData() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject execute = getExtraJson();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
        return execute;
    }

    /**
     * Runs base cleanup first, then releases the SDK ad.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        AdLogger.logInfo(tag, StringCrypto.decrypt(""));

        // The ad is destroyed and the field cleared, so later attachToContainer calls return early
        // and the accessors return null.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1736418435343L) {
            System.out.println(time + "");
        }
    }
}
