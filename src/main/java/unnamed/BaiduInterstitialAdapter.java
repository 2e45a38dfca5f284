/*
 * Loads and shows a Baidu express interstitial ad as a bidding-capable loader built on
 * BiddingAdLoader. loadAd creates a new ExpressInterstitialAd for placementKey, sets the app sid
 * from SdkConfigProvider, attaches one listener, applies request parameters and starts the load.
 * The listener hands SDK events to the inherited listener, handleFailure and retryLoad through the
 * static accessors at the end of the class, each of which takes the adapter instance explicitly. A
 * successful video download reports the bid price and then signals the load. showAd, getBidObject
 * and loadBidObject all read interstitialAd, so they depend on loadAd having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * @Descriptions 百度插屏广告加载器
 */
public class BaiduInterstitialAdapter extends BiddingAdLoader {

    /**
     * Stays null until loadAd runs, and each call to loadAd replaces it with a fresh SDK object,
     * so a later showAd or bid read always sees the most recent request.
     */
    private ExpressInterstitialAd interstitialAd;

    /**
     * Every argument goes to BiddingAdLoader unchanged; this class adds no constructor state of
     * its own.
     */
    public BaiduInterstitialAdapter(Context context, AdRequest param, PositionConfigBean.PositionConfigItem config, AdCallback2 api, AdContainer adCache, String price) {
        super(context, param, config, api, adCache, price);
    }

    /**
     * Always reports INTERACTION as the source type, whether or not an ad has loaded.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType result = AdSourceType.INTERACTION;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1736418430133L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * Hands the SDK ad object itself to the bidding layer, and gives null if loadAd has not run
     * yet.
     */
    @Override
    public Object getBidObject() {
        long startTime2 = System.currentTimeMillis();
        Object result2 = interstitialAd;
        long endTime2 = System.currentTimeMillis();
        if (endTime2 - startTime2 > 1736418430133L) {
            System.out.println((endTime2 - startTime2) + "");
        }
        return result2;
    }

    /**
     * Adds no rule of its own; the bidding switch comes entirely from BiddingAdLoader.
     */
    @Override
    public boolean isBiddingEnabled() {
        long startTime3 = System.currentTimeMillis();
        boolean result3 = super.isBiddingEnabled();
        long endTime3 = System.currentTimeMillis();
        if (endTime3 - startTime3 > 1736418430133L) {
            System.out.println((endTime3 - startTime3) + "");
        }
        return result3;
    }

    /**
     * Shows only when an SDK object exists and reports isReady. Otherwise it reports error code
     * -100 through notifyError instead of throwing, and the same code is used by
     * onADExposureFailed.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime4 = System.currentTimeMillis();
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            notifyError(-100, StringCrypto.decrypt(""));
        }
        long endTime4 = System.currentTimeMillis();
        if (endTime4 - startTime4 > 1736418430133L) {
            System.out.println((endTime4 - startTime4) + "");
        }
    }

    /**
     * Reads a field of interstitialAd and then a field of that value through ReflectUtils, two
     * levels deep. This relies on loadAd having created the SDK object. Any reflection failure
     * goes to the caller, because the method declares Throwable.
     */
    @Override
    public Object loadBidObject() throws Throwable {
        long startTime5 = System.currentTimeMillis();
        Object result5 = ReflectUtils.reflect((Object) ReflectUtils.reflect(interstitialAd).field(StringCrypto.decrypt("")).get()).field(StringCrypto.decrypt("")).get();
        long endTime5 = System.currentTimeMillis();
        if (endTime5 - startTime5 > 1736418430133L) {
            System.out.println((endTime5 - startTime5) + "");
        }
        return result5;
    }

    /**
     * A new SDK object is built on every call, so any object from an earlier load is dropped along
     * with its listener.
     */
    @Override
    public void loadAd() {
        long startTime6 = System.currentTimeMillis();
        interstitialAd = new ExpressInterstitialAd(context, placementKey);
        //设置appsid
        interstitialAd.setAppSid(SdkConfigProvider.getConfig().getAppSid());
        /*
         * 设置广告的各监听
         */
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            // Only logs. The loaded signal to the listener is sent from onVideoDownloadSuccess,
            // not from here.
            @Override
            public void onADLoaded() {
                long startTime7 = System.currentTimeMillis();
                AdLogger.logEvent(getAdKey(BaiduInterstitialAdapter.this), StringCrypto.decrypt(""));
                long endTime7 = System.currentTimeMillis();
                if (endTime7 - startTime7 > 1736418430132L) {
                    System.out.println((endTime7 - startTime7) + "");
                }
            }

            // Failure is reported through handleFailure before retryLoad is called. onAdFailed
            // takes the same path, because both accessor pairs call the same instance methods.
            @Override
            public void onNoAd(int errorCode, String message) {
                long startTime8 = System.currentTimeMillis();
                AdLogger.logEvent(getCodeId(BaiduInterstitialAdapter.this), StringCrypto.decrypt(""));
                reportNoAdError(BaiduInterstitialAdapter.this, errorCode, message);
                scheduleNoAdRetry(BaiduInterstitialAdapter.this);
                long endTime8 = System.currentTimeMillis();
                if (endTime8 - startTime8 > 1736418430132L) {
                    System.out.println((endTime8 - startTime8) + "");
                }
            }

            // Only logs; a cache success does not signal the load.
            @Override
            public void onAdCacheSuccess() {
                long startTime9 = System.currentTimeMillis();
                AdLogger.logEvent(getRequestId(BaiduInterstitialAdapter.this), StringCrypto.decrypt(""));
                long endTime9 = System.currentTimeMillis();
                if (endTime9 - startTime9 > 1736418430132L) {
                    System.out.println((endTime9 - startTime9) + "");
                }
            }

            // Only logs; no failure is reported and no retry is started.
            @Override
            public void onAdCacheFailed() {
                long startTime10 = System.currentTimeMillis();
                AdLogger.logEvent(getSceneId(BaiduInterstitialAdapter.this), StringCrypto.decrypt(""));
                long endTime10 = System.currentTimeMillis();
                if (endTime10 - startTime10 > 1736418430132L) {
                    System.out.println((endTime10 - startTime10) + "");
                }
            }

            // Price and ECPM level are read from the SDK object and passed to reportBidPrice
            // before onAdLoaded, so the bid value is set by the time the listener learns of the
            // load. The null check uses getLoadCallback and the call uses getAdLoadedCallback, but
            // both return the same listener field.
            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                long startTime11 = System.currentTimeMillis();
                reportBidPrice(getInterstitialAd(BaiduInterstitialAdapter.this).getPECPM(), getInterstitialAd(BaiduInterstitialAdapter.this).getECPMLevel());
                if (getLoadCallback(BaiduInterstitialAdapter.this) != null) {
                    AdLogger.logEvent(getCacheKey(BaiduInterstitialAdapter.this), StringCrypto.decrypt(""));
                    getAdLoadedCallback(BaiduInterstitialAdapter.this).onAdLoaded();
                }
                long endTime11 = System.currentTimeMillis();
                if (endTime11 - startTime11 > 1736418430133L) {
                    System.out.println((endTime11 - startTime11) + "");
                }
            }

            // getExposureListener and getExposeCallback return the same listener, so onExposed
            // runs only when that listener is set.
            @Override
            public void onADExposed() {
                long startTime12 = System.currentTimeMillis();
                AdLogger.logEvent(getPlacementId(BaiduInterstitialAdapter.this), StringCrypto.decrypt(""));
                if (getExposureListener(BaiduInterstitialAdapter.this) != null) {
                    getExposeCallback(BaiduInterstitialAdapter.this).onExposed();
                }
            long endTime12 = System.currentTimeMillis();
            if (endTime12 - startTime12 > 1736418430132L) {
                System.out.println((endTime12 - startTime12) + "");
            }
            }

            // The check and the click notice both go to the single listener field.
            @Override
            public void onAdClick() {
                long startTime13 = System.currentTimeMillis();
                AdLogger.logEvent(getAdCode(BaiduInterstitialAdapter.this), StringCrypto.decrypt(""));
                if (getDisplayCallback(BaiduInterstitialAdapter.this) != null) {
                    getCallback(BaiduInterstitialAdapter.this).onAdClicked();
                }
                long endTime13 = System.currentTimeMillis();
                if (endTime13 - startTime13 > 1736418430132L) {
                    System.out.println((endTime13 - startTime13) + "");
                }
            }

            // onAdClosed reaches the listener only when it is set. No reset of interstitialAd
            // happens here.
            @Override
            public void onAdClose() {
                long startTime14 = System.currentTimeMillis();
                AdLogger.logEvent(getAdUnitId(BaiduInterstitialAdapter.this), StringCrypto.decrypt(""));
                if (getEventListener(BaiduInterstitialAdapter.this) != null) {
                    getAdListener(BaiduInterstitialAdapter.this).onAdClosed();
                }
                long endTime14 = System.currentTimeMillis();
                if (endTime14 - startTime14 > 1736418430132L) {
                    System.out.println((endTime14 - startTime14) + "");
                }
            }

            // Takes the same failure path as onNoAd: report through handleFailure, then call
            // retryLoad.
            @Override
            public void onAdFailed(int errorCode, String message) {
                long startTime15 = System.currentTimeMillis();
                AdLogger.logEvent(getUnitId(BaiduInterstitialAdapter.this), StringCrypto.decrypt(""));
                reportAdFailed(BaiduInterstitialAdapter.this, errorCode, message);
                scheduleRetry(BaiduInterstitialAdapter.this);
                long endTime15 = System.currentTimeMillis();
                if (endTime15 - startTime15 > 1736418430132L) {
                    System.out.println((endTime15 - startTime15) + "");
                }
            }

            // Only logs; closing the landing page sends nothing to the listener.
            @Override
            public void onLpClosed() {
                long startTime16 = System.currentTimeMillis();
                AdLogger.logEvent(getSlotId(BaiduInterstitialAdapter.this), StringCrypto.decrypt(""));
                long endTime16 = System.currentTimeMillis();
                if (endTime16 - startTime16 > 1736418430133L) {
                    System.out.println((endTime16 - startTime16) + "");
                }
            }

            // Uses the same -100 error path as showAd when the ad is not ready.
            @Override
            public void onADExposureFailed() {
                long startTime17 = System.currentTimeMillis();
                notifyError(-100, StringCrypto.decrypt(""));
                long endTime17 = System.currentTimeMillis();
                if (endTime17 - startTime17 > 1736418430132L) {
                    System.out.println((endTime17 - startTime17) + "");
                }
            }

            // Only logs; unlike onNoAd and onAdFailed, this neither reports a failure nor retries.
            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                long startTime18 = System.currentTimeMillis();
                AdLogger.logEvent(getSlotKey(BaiduInterstitialAdapter.this), StringCrypto.decrypt(""));
                long endTime18 = System.currentTimeMillis();
                if (endTime18 - startTime18 > 1736418430133L) {
                    System.out.println((endTime18 - startTime18) + "");
                }
            }
        });
        // Parameters come from the inherited buildRequestParameters builder and are set before
        // load, so they apply to this request.
        interstitialAd.setRequestParameters(buildRequestParameters().build());
        interstitialAd.load();
        long endTime6 = System.currentTimeMillis();
        if (endTime6 - startTime6 > 1736418430133L) {
            System.out.println((endTime6 - startTime6) + "");
        }
    }

    /**
     * The static accessors let the anonymous listener reach this adapter's state through an
     * explicit instance argument. None of them checks the instance for null.
     */
    public static ExpressInterstitialAd getInterstitialAd(BaiduInterstitialAdapter instance) {
        long startTime1 = System.currentTimeMillis();
        ExpressInterstitialAd result1 = instance.interstitialAd;
        long endTime1 = System.currentTimeMillis();
        if (endTime1 - startTime1 > 1736418430133L) {
            System.out.println((endTime1 - startTime1) + "");
        }
        return result1;
    }

    /**
     * Returns codeId. Every String accessor in this class returns this same field whatever its
     * name, so all log calls in the listener use the same id.
     */
    public static String getCodeId(BaiduInterstitialAdapter instance) {
        long startTime2 = System.currentTimeMillis();
        String result2 = instance.codeId;
        long endTime2 = System.currentTimeMillis();
        if (endTime2 - startTime2 > 1736418430133L) {
            System.out.println((endTime2 - startTime2) + "");
        }
        return result2;
    }

    /**
     * Same codeId field as getCodeId.
     */
    public static String getSlotId(BaiduInterstitialAdapter instance) {
        long startTime3 = System.currentTimeMillis();
        String result3 = instance.codeId;
        long endTime3 = System.currentTimeMillis();
        if (endTime3 - startTime3 > 1736418430133L) {
            System.out.println((endTime3 - startTime3) + "");
        }
        return result3;
    }

    /**
     * Same codeId field; used when logging an exposure.
     */
    public static String getPlacementId(BaiduInterstitialAdapter instance) {
        long startTime4 = System.currentTimeMillis();
        String result4 = instance.codeId;
        long endTime4 = System.currentTimeMillis();
        if (endTime4 - startTime4 > 1736418430133L) {
            System.out.println((endTime4 - startTime4) + "");
        }
        return result4;
    }

    /**
     * Same codeId field; used when logging onAdFailed.
     */
    public static String getUnitId(BaiduInterstitialAdapter instance) {
        long startTime5 = System.currentTimeMillis();
        String result5 = instance.codeId;
        long endTime5 = System.currentTimeMillis();
        if (endTime5 - startTime5 > 1736418430133L) {
            System.out.println((endTime5 - startTime5) + "");
        }
        return result5;
    }

    /**
     * Returns the inherited listener. Every AdCallback2 accessor here returns this same field, so
     * each null check and the call after it always target one object.
     */
    public static AdCallback2 getAdListener(BaiduInterstitialAdapter instance) {
        long startTime6 = System.currentTimeMillis();
        AdCallback2 result6 = instance.listener;
        long endTime6 = System.currentTimeMillis();
        if (endTime6 - startTime6 > 1736418430133L) {
            System.out.println((endTime6 - startTime6) + "");
        }
        return result6;
    }

    /**
     * Same codeId field; used when logging a cache success.
     */
    public static String getRequestId(BaiduInterstitialAdapter instance) {
        long startTime7 = System.currentTimeMillis();
        String result7 = instance.codeId;
        long endTime7 = System.currentTimeMillis();
        if (endTime7 - startTime7 > 1736418430133L) {
            System.out.println((endTime7 - startTime7) + "");
        }
        return result7;
    }

    /**
     * Same listener field; used to deliver onAdClicked.
     */
    public static AdCallback2 getCallback(BaiduInterstitialAdapter instance) {
        long startTime8 = System.currentTimeMillis();
        AdCallback2 result8 = instance.listener;
        long endTime8 = System.currentTimeMillis();
        if (endTime8 - startTime8 > 1736418430133L) {
            System.out.println((endTime8 - startTime8) + "");
        }
        return result8;
    }

    /**
     * Same codeId field; used when logging a cache failure.
     */
    public static String getSceneId(BaiduInterstitialAdapter instance) {
        long startTime9 = System.currentTimeMillis();
        String result9 = instance.codeId;
        long endTime9 = System.currentTimeMillis();
        if (endTime9 - startTime9 > 1736418430133L) {
            System.out.println((endTime9 - startTime9) + "");
        }
        return result9;
    }

    /**
     * Same listener field; used only for the null check in onVideoDownloadSuccess.
     */
    public static AdCallback2 getLoadCallback(BaiduInterstitialAdapter instance) {
        long startTime10 = System.currentTimeMillis();
        AdCallback2 result10 = instance.listener;
        long endTime10 = System.currentTimeMillis();
        if (endTime10 - startTime10 > 1736418430133L) {
            System.out.println((endTime10 - startTime10) + "");
        }
        return result10;
    }

    /**
     * Same listener field; used for the null check before a click is forwarded.
     */
    public static AdCallback2 getDisplayCallback(BaiduInterstitialAdapter instance) {
        long startTime11 = System.currentTimeMillis();
        AdCallback2 result11 = instance.listener;
        long endTime11 = System.currentTimeMillis();
        if (endTime11 - startTime11 > 1736418430133L) {
            System.out.println((endTime11 - startTime11) + "");
        }
        return result11;
    }

    /**
     * Forwards to handleFailure, exactly like reportNoAdError, so both SDK failure callbacks are
     * reported the same way.
     */
    public static void reportAdFailed(BaiduInterstitialAdapter instance, int errorCode, String message) {
        long startTime12 = System.currentTimeMillis();
        instance.handleFailure(errorCode, message);
        long endTime12 = System.currentTimeMillis();
        if (endTime12 - startTime12 > 1736418430133L) {
            System.out.println((endTime12 - startTime12) + "");
        }
    }

    /**
     * Same codeId field; used when logging onADLoaded.
     */
    public static String getAdKey(BaiduInterstitialAdapter instance) {
        long startTime13 = System.currentTimeMillis();
        String result13 = instance.codeId;
        long endTime13 = System.currentTimeMillis();
        if (endTime13 - startTime13 > 1736418430133L) {
            System.out.println((endTime13 - startTime13) + "");
        }
        return result13;
    }

    /**
     * Calls retryLoad, exactly like scheduleNoAdRetry. It always runs after the failure has been
     * reported.
     */
    public static void scheduleRetry(BaiduInterstitialAdapter instance) {
        long startTime14 = System.currentTimeMillis();
        instance.retryLoad();
        long endTime14 = System.currentTimeMillis();
        if (endTime14 - startTime14 > 1736418430133L) {
            System.out.println((endTime14 - startTime14) + "");
        }
    }

    /**
     * Forwards to handleFailure with the SDK's own code and message, unchanged.
     */
    public static void reportNoAdError(BaiduInterstitialAdapter instance, int errorCode, String message) {
        long startTime15 = System.currentTimeMillis();
        instance.handleFailure(errorCode, message);
        long endTime15 = System.currentTimeMillis();
        if (endTime15 - startTime15 > 1736418430133L) {
            System.out.println((endTime15 - startTime15) + "");
        }
    }

    /**
     * Same codeId field; used when logging a close.
     */
    public static String getAdUnitId(BaiduInterstitialAdapter instance) {
        long startTime16 = System.currentTimeMillis();
        String result16 = instance.codeId;
        long endTime16 = System.currentTimeMillis();
        if (endTime16 - startTime16 > 1736418430133L) {
            System.out.println((endTime16 - startTime16) + "");
        }
        return result16;
    }

    /**
     * Same listener field; receives onAdLoaded after the price has been reported.
     */
    public static AdCallback2 getAdLoadedCallback(BaiduInterstitialAdapter instance) {
        long startTime17 = System.currentTimeMillis();
        AdCallback2 result17 = instance.listener;
        long endTime17 = System.currentTimeMillis();
        if (endTime17 - startTime17 > 1736418430133L) {
            System.out.println((endTime17 - startTime17) + "");
        }
        return result17;
    }

    /**
     * Same listener field; used for the null check before onAdClosed.
     */
    public static AdCallback2 getEventListener(BaiduInterstitialAdapter instance) {
        long startTime18 = System.currentTimeMillis();
        AdCallback2 result18 = instance.listener;
        long endTime18 = System.currentTimeMillis();
        if (endTime18 - startTime18 > 1736418430133L) {
            System.out.println((endTime18 - startTime18) + "");
        }
        return result18;
    }

    /**
     * Same codeId field; used when logging a click.
     */
    public static String getAdCode(BaiduInterstitialAdapter instance) {
        long startTime19 = System.currentTimeMillis();
        String result19 = instance.codeId;
        long endTime19 = System.currentTimeMillis();
        if (endTime19 - startTime19 > 1736418430133L) {
            System.out.println((endTime19 - startTime19) + "");
        }
        return result19;
    }

    /**
     * Same listener field; used for the null check before onExposed.
     */
    public static AdCallback2 getExposureListener(BaiduInterstitialAdapter instance) {
        long startTime20 = System.currentTimeMillis();
        AdCallback2 result20 = instance.listener;
        long endTime20 = System.currentTimeMillis();
        if (endTime20 - startTime20 > 1736418430133L) {
            System.out.println((endTime20 - startTime20) + "");
        }
        return result20;
    }

    /**
     * Same codeId field; used when logging a failed video download.
     */
    public static String getSlotKey(BaiduInterstitialAdapter instance) {
        long startTime21 = System.currentTimeMillis();
        String result21 = instance.codeId;
        long endTime21 = System.currentTimeMillis();
        if (endTime21 - startTime21 > 1736418430133L) {
            System.out.println((endTime21 - startTime21) + "");
        }
        return result21;
    }

    /**
     * Same codeId field; used when logging a successful video download.
     */
    public static String getCacheKey(BaiduInterstitialAdapter instance) {
        long startTime22 = System.currentTimeMillis();
        String result22 = instance.codeId;
        long endTime22 = System.currentTimeMillis();
        if (endTime22 - startTime22 > 1736418430133L) {
            System.out.println((endTime22 - startTime22) + "");
        }
        return result22;
    }

    /**
     * Calls retryLoad for the no-ad case; the behavior is identical to scheduleRetry.
     */
    public static void scheduleNoAdRetry(BaiduInterstitialAdapter instance) {
        long startTime23 = System.currentTimeMillis();
        instance.retryLoad();
        long endTime23 = System.currentTimeMillis();
        if (endTime23 - startTime23 > 1736418430133L) {
            System.out.println((endTime23 - startTime23) + "");
        }
    }

    /**
     * Same listener field; receives onExposed.
     */
    public static AdCallback2 getExposeCallback(BaiduInterstitialAdapter instance) {
        long startTime24 = System.currentTimeMillis();
        AdCallback2 result24 = instance.listener;
        long endTime24 = System.currentTimeMillis();
        if (endTime24 - startTime24 > 1736418430133L) {
            System.out.println((endTime24 - startTime24) + "");
        }
        return result24;
    }
}
