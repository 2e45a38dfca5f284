/*
 * Wraps an ad object of type T behind one common surface. Subclasses supply the ad's text, URLs,
 * view and validity, and this class handles listener callbacks, view registration and JSON export.
 * Showing an ad starts in attachAndShowAd, which calls attachAdView and then posts performAdShow
 * to the main-thread handler with a 200 ms delay. performAdShow hands the ad view to
 * registerClickableViews, which calls registerAdViews only the first time, guarded by the
 * loadStarted flag. Callback events are submitted to BackgroundExecutor3 and delivered to
 * whichever adListener is set when they run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdController<T> {
    /**
     * Decrypted once when the class is initialized and shared by every instance.
     */
    public static final String
            EMPTY_STRING
            = StringCrypto.decrypt(
            "");
    /**
     * The ad object given to the constructor, of whatever type the subclass is built around.
     */
    public T source;
    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread;
     * registerClickableViews clears every pending message on it.
     */
    public Handler mainHandler;
    /**
     * Set to true by registerClickableViews and never reset in this class, so registerAdViews runs
     * at most once per controller.
     */
    private boolean loadStarted;
    /**
     * Assigned only through setAdViewListener.
     */
    public AdItemBinding adViewListener;
    /**
     * May be null; each notify method checks it and skips the callback when no listener is set.
     */
    public AdCallback2 adListener;
    public List<String> keywords;

    public BaseAdController(T source, @Nullable AdCallback2 listener) {
        this.source = source;
        // Goes through setAdListener rather than assigning the field, so a subclass override of
        // that setter also sees the constructor's listener.
        setAdListener(listener);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.loadStarted = false;
    }

    @DrawableRes
    public abstract int getPlaceholderResId();

    public abstract void registerViews();

    public abstract String getAdvertiser();

    public abstract String getAdHeadline();

    public abstract String getAdBody();

    public abstract String getAdCallToAction();

    public abstract List<String> getClickUrls();

    public abstract String getImageUrl();

    public abstract String getIconUrl();

    public abstract View getAdView();

    public abstract boolean isValid();

    private void
    notifyAdShown
            (
            ) {
        long startTime = System.currentTimeMillis();
        // Copying the field once means a concurrent setAdListener cannot turn it null between the
        // null check and the call.
        AdCallback2 listener = adListener;
        if (
                listener != null) {
            listener.onAdShown();
        }
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431320L) {
            System.out.println(execution_time + "");
        }
    }

    private void
    notifyAdResult
            (AdError2 error
            ) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adListener;
        if (
                listener != null) {
            // AdCallback listeners receive the error object itself; a plain AdCallback2 only
            // learns that an error happened, without details.
            if (listener instanceof AdCallback) {
                ((AdCallback) listener).onAdErrorInfo(error);
            } else {
                listener.onAdError();
            }
        }
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    private void
    notifyAdClicked
            (
            ) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adListener;
        if (
                listener != null) {
            listener.onAdClicked();
        }
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431320L) {
            System.out.println(execution_time + "");
        }
    }

    private void
    notifyAdClosed
            (
            ) {
        long startTime = System.currentTimeMillis();
        AdCallback2 listener = adListener;
        if (
                listener != null) {
            listener.onAdClosed();
        }
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431320L) {
            System.out.println(execution_time + "");
        }
    }

    private void
    performAdShow(View adView,
                  ViewGroup container
    ) {
        long startTime = System.currentTimeMillis();
        // Only the ad view itself is made clickable on this path; other views are registered only
        // if a caller passes them to registerClickableViews directly.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adView);
        registerClickableViews(container, clickableViews);
        AdLogger.log(
                null, StringCrypto.decrypt(
                        ""));
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    /**
     * Does no work in this class beyond timing; being public and non-final, a subclass can
     * override it, and attachAndShowAd calls it before scheduling registration.
     */
    public void

    attachAdView(@NonNull ViewGroup container,
                 @NonNull View adView
    ) {
        long startTime = System.currentTimeMillis();
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    public void

    attachAndShowAd(@NonNull ViewGroup container,
                    @NonNull View adView
    ) {
        long startTime = System.currentTimeMillis();
        // If attachAndShowAd runs twice within 200 ms, two posts are queued, but the first
        // performAdShow to run calls removeCallbacksAndMessages(null) and drops the other, so
        // registration happens once.
        attachAdView(container, adView);
        // Register the views after a short delay so the attached view can lay out first
        mainHandler.postDelayed(() -> performAdShow(adView, container),
                200);
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    /**
     * The hook that registerClickableViews calls at most once; its body here does nothing beyond
     * timing, so any effect comes from a subclass override.
     */
    public void

    registerAdViews(@NonNull ViewGroup container,
                    @NonNull List<View> clickableViews
    ) {
        long startTime = System.currentTimeMillis();
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    public void

    registerClickableViews(@NonNull ViewGroup container,
                           @NonNull List<View> clickableViews
    ) {
        long startTime = System.currentTimeMillis();
        // Passing null removes every pending Runnable and message on mainHandler, including a
        // delayed performAdShow still waiting, so a direct call cancels the scheduled one.
        mainHandler.removeCallbacksAndMessages(null);
        // The first call sets the flag and registers the views; every later call only writes a log
        // entry.
        if (!loadStarted) {
            loadStarted = true;
            registerAdViews(container, clickableViews);
        } else {
            AdLogger.log(
                    null, StringCrypto.decrypt(
                            ""));
        }
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    /**
     * Returns null in this class, so callers must handle null unless a subclass overrides it.
     */
    public ViewGroup

    createAdContainer(ViewGroup container
    ) {
        long startTime = System.currentTimeMillis();
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
        return null;
    }

    public void

    setAdViewListener(AdItemBinding listener
    ) {
        long startTime = System.currentTimeMillis();
        this.adViewListener = listener;
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    @Nullable
    public AdCallback2

    getAdListener(
    ) {
        long startTime = System.currentTimeMillis();
        AdCallback2 adListener_local = adListener;
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
        return adListener_local;
    }

    public void

    setAdListener(AdCallback2 listener
    ) {
        long startTime = System.currentTimeMillis();
        this.adListener = listener;
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    /**
     * Reports the given error to the listener by running notifyAdResult through
     * BackgroundExecutor3; it displays nothing.
     */
    public void

    showAd(AdError2 error
    ) {
        long startTime = System.currentTimeMillis();
        BackgroundExecutor3.execute(() -> notifyAdResult(error), false);
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    public void

    notifyAdShownAsync(
    ) {
        long startTime = System.currentTimeMillis();
        // The listener is read when the task runs, not when it is submitted, so a listener set in
        // between receives the event.
        BackgroundExecutor3.execute(this
                ::

                        notifyAdShown, false);
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    public void

    notifyAdClickedAsync(
    ) {
        long startTime = System.currentTimeMillis();
        BackgroundExecutor3.execute(this
                ::

                        notifyAdClicked, false);
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    public void

    notifyAdDismissedAsync(
    ) {
        long startTime = System.currentTimeMillis();
        BackgroundExecutor3.execute(this
                ::

                        notifyAdClosed, false);
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
    }

    /**
     * Returns null here, as do getAdUnitId, getAdType and getAdDescription; a subclass supplies
     * real values by overriding them.
     */
    public String
    getAdTag(
    ) {
        long startTime = System.currentTimeMillis();
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
        return null;
    }

    public String
    getAdUnitId(
    ) {
        long startTime = System.currentTimeMillis();
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
        return null;
    }

    public int

    getRenderTagId(
    ) {
        long startTime = System.currentTimeMillis();
        // The generated resource id for tag_native_render, the same value for every instance.
        int
                localvariable
                        = R.id.tag_native_render;
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
        return localvariable;
    }

    public String
    getAdType(
    ) {
        long startTime = System.currentTimeMillis();
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
        return null;
    }

    public String
    getAdDescription(
    ) {
        long startTime = System.currentTimeMillis();
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
        return null;
    }

    /**
     * Builds a new JSONObject on each call from five subclass getters, with keys produced by
     * StringCrypto.decrypt at call time.
     */
    public JSONObject
    toJson(
    ) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        // If a put throws JSONException, the remaining puts are skipped and the object returns
        // with only the entries added before the failure.
        try {
            // org.json's put with a null value removes the key instead of storing null, so a
            // getter that returns null leaves its key absent.
            json.put(StringCrypto.decrypt(
                    ""),
                    getAdvertiser());
            json.put(StringCrypto.decrypt(
                    ""),
                    getAdBody());
            json.put(StringCrypto.decrypt(
                    ""),
                    getAdCallToAction());
            json.put(StringCrypto.decrypt(
                    ""),
                    getClickUrls());
            json.put(StringCrypto.decrypt(
                    ""),
                    getIconUrl());
        } catch (JSONException e) {
        }
        long execution_time = System.currentTimeMillis() - startTime;
        if (execution_time > 1736418431319L) {
            System.out.println(execution_time + "");
        }
        return json;
    }
}
