/*
 * Adapts a splash-screen ad from KsAdSDK to the app's ad framework. onLossCleanup starts a load
 * through runIfSdkReady; loadSplashAd stores the loaded KsSplashScreenAd in splashAd and notifies
 * the inherited adListener. show then attaches the ad's view to the container, and its interaction
 * callbacks are forwarded to that same listener. The anonymous listeners reach positionId,
 * adListener and the failure callbacks through the static helpers below, so show has an effect
 * only after a successful load has set splashAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

public class SplashAdAdapter extends KsRewardBiddingAd {
    /**
     * Null until onSplashScreenAdLoad receives a non-null ad or setSplashAd assigns one; show
     * checks it, and getAdInfoObject dereferences it without a check.
     */
    private KsSplashScreenAd splashAd;

    /**
     * All arguments go unchanged to KsRewardBiddingAd; positionId, adListener, adContainer and
     * codeId are not declared here, so they come from that class hierarchy.
     */
    public SplashAdAdapter(Context context, AdRequest request, PositionConfigBean.PositionConfigItem config, AdCallback2 callback, AdContainer container, String tag) {
        super(context, request, config, callback, container, tag);
    }

    /**
     * Returns the adapter's positionId. getPositionIdForLog, Copy, Value, ForError, ForStat and
     * ForCallback have identical bodies and differ only in which callback calls them.
     */
    public static String getPositionId(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String id = adapter.positionId;
        // Elapsed-time check; never true in practice.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static String getPositionIdForLog(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String id = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static String getPositionIdCopy(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String id = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Returns adListener. Every AdCallback2 getter in this class reads that same field, so in each
     * callback the null check and the call that follows always target one listener even when they
     * use differently named getters.
     */
    public static AdCallback2 getListener(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getPositionIdValue(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String id = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static AdCallback2 getLoadListener(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdCallback2 getShowListener(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * May return null before a load has succeeded.
     */
    public static KsSplashScreenAd getSplashAd(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        KsSplashScreenAd ad = adapter.splashAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    public static AdCallback2 getRewardListener(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdCallback2 getAdListener(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Passes the message to onLoadFailed; reportShowFailure has the same body.
     */
    public static void reportLoadFailure(SplashAdAdapter adapter, String message) {
        long startTime = System.currentTimeMillis();
        adapter.onLoadFailed(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback2 getCloseListener(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdCallback2 getClickListener(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Stores the ad and returns the same reference, so the assignment can be used inside an
     * expression.
     */
    public static KsSplashScreenAd setSplashAd(SplashAdAdapter adapter, KsSplashScreenAd ad) {
        long startTime = System.currentTimeMillis();
        adapter.splashAd = ad;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Calls onLoadError, exactly as notifyAdFailed does; onError uses this one before
     * reportShowFailure.
     */
    public static void notifyAdClosed(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        adapter.onLoadError();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback2 getSkipListener(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static void notifyAdFailed(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        adapter.onLoadError();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getPositionIdForError(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String id = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static void reportShowFailure(SplashAdAdapter adapter, String message) {
        long startTime = System.currentTimeMillis();
        adapter.onLoadFailed(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getPositionIdForStat(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String id = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static AdCallback2 getAdStartListener(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getPositionIdForCallback(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String id = adapter.positionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public static AdCallback2 getInteractionListener(SplashAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Reports expired unconditionally; neither the load state nor any time is consulted.
     */
    @Override
    public boolean isExpired() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Nothing happens unless splashAd, adContainer and its inner container are all non-null; in
     * that case no view is added and no callback is triggered from here.
     */
    @Override
    public void show(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (splashAd != null && adContainer != null && adContainer.getContainer() != null) {
            // Logs codeId under positionId before the view is built.
            AdLog.debug(positionId, StringCipher.decrypt("") + codeId);
            attachSplashView(activity, adContainer.getContainer());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes loadSplashAd as a method reference, so runIfSdkReady decides whether the request is
     * made at all.
     */
    @Override
    public void onLossCleanup() {
        long startTime = System.currentTimeMillis();
        runIfSdkReady(this::loadSplashAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Precondition: splashAd must be set, because splashAd.getClass() on null throws
     * NullPointerException, and a missing field throws NoSuchFieldException; both escape through
     * the declared Throwable.
     */
    @Override
    public Object getAdInfoObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        Field field = splashAd.getClass().getDeclaredField(StringCipher.decrypt(""));
        // Needed because getDeclaredField can return a non-public field, and without it field.get
        // would throw IllegalAccessException.
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
        // Returns the first entry of adInfoList, or null when the template is null or the list is
        // empty; the list itself is dereferenced without a null check.
        if(adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);
        }
        return null;
    }

    /**
     * The request is built from buildScene(), and every outcome is delivered through the listener
     * callbacks below rather than returned.
     */
    private void loadSplashAd() {
        long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildScene().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                long startTime = System.currentTimeMillis();
                AdLog.error(getPositionIdForCallback(SplashAdAdapter.this), StringCipher.decrypt("") + code + StringCipher.decrypt("") + msg);
                notifyAdClosed(SplashAdAdapter.this);
                reportShowFailure(SplashAdAdapter.this, code + StringCipher.decrypt("") + msg);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432113L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432113L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                long startTime = System.currentTimeMillis();
                AdLog.info(getPositionIdCopy(SplashAdAdapter.this), StringCipher.decrypt("") + ad);
                // A null ad counts as a failure: onLoadError and then onLoadFailed with a fixed
                // message are called, splashAd keeps its previous value, and onAdLoaded is not
                // sent.
                if (ad == null) {
                    notifyAdFailed(SplashAdAdapter.this);
                    reportLoadFailure(SplashAdAdapter.this, StringCipher.decrypt(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1736418432113L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Assigned before handleExtras and onAdLoaded, so anything the listener does in
                // response, such as calling show, already sees the new ad.
                splashAd = ad;
                // The ad's media extra info goes to the inherited handleExtras before the loaded
                // notification.
                handleExtras(splashAd.getMediaExtraInfo());
                if (getLoadListener(SplashAdAdapter.this) != null) {
                    getListener(SplashAdAdapter.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432113L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Callers must have checked splashAd, because it is dereferenced here; show does that check.
     * The interaction listener passed to getView turns the ad's view events into adListener calls.
     */
    private void attachSplashView(Activity context, ViewGroup container) {
        long startTime = System.currentTimeMillis();
        View view = splashAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                long startTime = System.currentTimeMillis();
                AdLog.info(getPositionIdForError(SplashAdAdapter.this), StringCipher.decrypt(""));
                if (getInteractionListener(SplashAdAdapter.this) != null) {
                    getSkipListener(SplashAdAdapter.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432113L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                long startTime = System.currentTimeMillis();
                AdLog.info(getPositionIdForLog(SplashAdAdapter.this), StringCipher.decrypt("") + code + StringCipher.decrypt("") + msg);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432113L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdShowStart() {
                long startTime = System.currentTimeMillis();
                AdLog.info(getPositionIdValue(SplashAdAdapter.this), StringCipher.decrypt(""));
                if (getAdStartListener(SplashAdAdapter.this) != null) {
                    getAdListener(SplashAdAdapter.this).onAdShow();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432113L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdShowEnd() {
                long startTime = System.currentTimeMillis();
                AdLog.info(getPositionIdForStat(SplashAdAdapter.this), StringCipher.decrypt(""));
                if (getClickListener(SplashAdAdapter.this) != null) {
                    getShowListener(SplashAdAdapter.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432113L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSkippedAd() {
                long startTime = System.currentTimeMillis();
                AdLog.info(getPositionId(SplashAdAdapter.this), StringCipher.decrypt(""));
                if (getRewardListener(SplashAdAdapter.this) != null) {
                    getCloseListener(SplashAdAdapter.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432113L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432113L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432113L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1736418432113L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        // A null view leaves the container unchanged.
        if (view != null) {
            container.addView(view);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418432113L) {
            System.out.println(elapsed + "");
        }
    }
}
