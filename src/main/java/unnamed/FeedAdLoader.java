/*
 * Loads a single feed ad through a BaiduNativeManager, keeps the first NativeResponse it returns,
 * reports that response's price for bidding, and wraps it in a NativeAdItem for display. loadAd
 * only starts an asynchronous request. The SDK callbacks then either set nativeResponse and
 * adWrapper and fire onAdLoaded, or record an error and run handleLoadFailure. showAd depends on
 * that earlier success to find an adWrapper to bind a listener to. The public static accessors at
 * the end let the anonymous SDK listener read and write this loader's fields. Each method times
 * itself and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Bidding loader for feed ads. Its state moves from empty after construction to loaded once
 * onNativeLoad receives a non-empty list.
 */
public class FeedAdLoader extends BiddingAdLoader {
    /**
     * First response of the most recent successful load, or null until one arrives. It is returned
     * as the bid object and read reflectively by loadBidObject.
     */
    private NativeResponse nativeResponse;
    /**
     * Created once per loader with the adPlaceId inherited from the superclass. That field must
     * already be set by the super constructor, because it is read on the very next line.
     */
    private final BaiduNativeManager nativeManager;

    public FeedAdLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem item, AdCallback2 adListener, AdContainer adContainer, String s) {
        super(context, adRequest, item, adListener, adContainer, s);
        nativeManager = new BaiduNativeManager(context, adPlaceId);
    }

    @Override
    public void showAd(Activity activity) {
        // Start time for the elapsed check at the end. The same
        // measure-then-print-if-over-threshold pattern wraps every method in this class and has no
        // other effect on results.
        long currentTimeMillis = System.currentTimeMillis();
        // A null wrapper means no successful load has happened yet. The listener binding is
        // skipped, but the state change and notifyShown below still run.
        if (adWrapper != null) {
            // The wrapper was built with the constructor's context. Only a NativeAdItem is
            // switched to the showing activity here; other wrapper types keep what they had.
            if (adWrapper instanceof NativeAdItem) {
                ((NativeAdItem) adWrapper).setContext(activity);
            }
            // Routes the wrapper's ad events to adListener through AdEventHandler, passing null as
            // the second argument. onAdEvent adds only timing around the super call.
            adWrapper.setAdListener(new AdEventHandler(adListener, null) {
                @Override
                public void onAdEvent() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdEvent();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1736418430136L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        // Marks this loader as being in state 2 before notifyShown runs, so the state is already
        // updated when that notification happens.
        adState = 2;
        notifyShown();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // Request parameters come from the inherited builder and are built fresh on every load.
        RequestParameters parameters = buildRequestParameters().build();

        // The app id is read from the SDK configuration and applied right before each request, so
        // a changed configuration takes effect on the next load.
        nativeManager.setAppSid(SdkManager.getConfig().getBaiduAppId());
        // The results of this call arrive later through the callbacks below. loadAd itself returns
        // without waiting.
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(getPosIdForClick(FeedAdLoader.this), StringCrypto.decrypt(""));
                if (getAdListener(FeedAdLoader.this) != null) {
                    getAdListenerForClose(FeedAdLoader.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1736418430135L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message, NativeResponse response) {
                long currentTimeMillis = System.currentTimeMillis();
                // The error text is the numeric code, followed by a fixed decrypted string,
                // followed by the SDK message. The same format is used in onNoAd.
                String error = errorCode + StringCrypto.decrypt("") + message;
                AdLogger.logError(getPosIdForFail(FeedAdLoader.this),
                        StringCrypto.decrypt("") + error);
                // The error is recorded first, then the failure handler runs, so the recorded
                // message exists before the failure is signalled.
                reportFailure(FeedAdLoader.this, error);
                notifyLoadFailedOnNativeFail(FeedAdLoader.this);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1736418430135L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(getPosIdForLoad(FeedAdLoader.this), StringCrypto.decrypt(""));
                // A null or empty list counts as a load failure. It takes the same recordError and
                // handleLoadFailure path as an SDK failure, but with a fixed message.
                if (list == null || list.size() == 0) {
                    reportError(FeedAdLoader.this, StringCrypto.decrypt(""));
                    notifyLoadFailed(FeedAdLoader.this);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1736418430135L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Only the first response is kept and any others are dropped. It must be stored
                // before the next line, because getNativeResponseForLoad reads this field.
                nativeResponse = list.get(0);
                // Reports the response's price string and price level for bidding before the
                // wrapper is created.
                reportBidPrice(getNativeResponseForLoad(FeedAdLoader.this).getPECPM(), getNativeResponseForLoad(FeedAdLoader.this).getECPMLevel());
                // The wrapper gets the loader's constructor context. showAd later swaps in the
                // showing activity.
                adWrapper = new NativeAdItem(getContext(FeedAdLoader.this), getNativeResponseForLoad(FeedAdLoader.this), getAdListenerForNative(FeedAdLoader.this));
                // onAdLoaded fires only after adWrapper is assigned, so a listener that calls
                // showAd right away finds the wrapper.
                if (getAdListenerForLoad(FeedAdLoader.this) != null) {
                    getAdListenerForLoaded(FeedAdLoader.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1736418430135L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNoAd(int errorCode, String message, NativeResponse response) {
                long currentTimeMillis = System.currentTimeMillis();
                String error = errorCode + StringCrypto.decrypt("") + message;
                AdLogger.logError(getPosIdForNoAd(FeedAdLoader.this),
                        StringCrypto.decrypt("") + error);
                reportNoAdError(FeedAdLoader.this, error);
                handleNoAd(FeedAdLoader.this);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1736418430135L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logError(getPosIdForError(FeedAdLoader.this),
                        StringCrypto.decrypt(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1736418430135L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.logInfo(getReportIdForVideo(FeedAdLoader.this),
                        StringCrypto.decrypt(""));
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1736418430135L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdSourceType getSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    @Override
    public Object getBidObject() {
        long currentTimeMillis = System.currentTimeMillis();
        NativeResponse response = nativeResponse;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    @Override
    public boolean isBiddingEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean enabled = super.isBiddingEnabled();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return enabled;
    }

    @Override
    public Object loadBidObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Object o = ReflectUtils.reflect(nativeResponse)
                .field(StringCrypto.decrypt(""))
                .get();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return o;
    }

    /**
     * Static accessors like this one let the anonymous SDK listener in loadAd reach this loader's
     * fields. Every listener accessor returns the same adListener field.
     */
    public static AdCallback2 getAdListener(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdCallback2 getAdListenerForLoad(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Stores the response and returns it, so a call can be used like an assignment expression.
     */
    public static NativeResponse setNativeResponse(FeedAdLoader loader, NativeResponse response) {
        long currentTimeMillis = System.currentTimeMillis();
        loader.nativeResponse = response;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    /**
     * Every posId accessor in this class returns the same field. The different names only mark
     * which callback uses them.
     */
    public static String getReportIdForVideo(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        String id = loader.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Returns the constructor context, which onNativeLoad passes to the NativeAdItem it creates.
     */
    public static Context getContext(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        Context context = loader.context;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return context;
    }

    public static String getPosIdForFail(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        String id = loader.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static String getPosIdForNoAd(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        String id = loader.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Returns null if called before onNativeLoad has stored a response.
     */
    public static NativeResponse getNativeResponseForLoad(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        NativeResponse response = loader.nativeResponse;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    public static String getPosIdForLoad(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        String id = loader.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static AdCallback2 getAdListenerForLoaded(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getPosIdForError(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        String id = loader.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Each of the three error-reporting helpers (reportNoAdError, reportError, reportFailure)
     * forwards its message to recordError unchanged.
     */
    public static void reportNoAdError(FeedAdLoader loader, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        loader.recordError(message);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * This helper, notifyLoadFailed and handleNoAd all call handleLoadFailure. SDK failure, empty
     * result and no-fill therefore end the same way.
     */
    public static void notifyLoadFailedOnNativeFail(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        loader.handleLoadFailure();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Used when onNativeLoad receives a null or empty list.
     */
    public static void notifyLoadFailed(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        loader.handleLoadFailure();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getPosIdForClick(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        String id = loader.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Used when the SDK reports no fill.
     */
    public static void handleNoAd(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        loader.handleLoadFailure();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportError(FeedAdLoader loader, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        loader.recordError(message);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Supplies the listener that onNativeLoad hands to the new NativeAdItem.
     */
    public static AdCallback2 getAdListenerForNative(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Records the error text from onNativeFail.
     */
    public static void reportFailure(FeedAdLoader loader, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        loader.recordError(message);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Supplies the listener whose onAdClosed runs when the landing page closes.
     */
    public static AdCallback2 getAdListenerForClose(FeedAdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Replaces the wrapper that showAd binds to, and returns the wrapper passed in.
     */
    public static BaseAdController setAdWrapper(FeedAdLoader loader, BaseAdController wrapper) {
        long currentTimeMillis = System.currentTimeMillis();
        loader.adWrapper = wrapper;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1736418430136L) {
            System.out.println(elapsed + "");
        }
        return wrapper;
    }
}
