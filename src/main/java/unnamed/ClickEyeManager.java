package unnamed;

import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Keeps the splash ad's small floating view (the "click eye") after the splash closes: the adapter
 * attaches the ad, marks it ready, asks for it to be shown over a container and dismisses it.
 */
public class ClickEyeManager {
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    /** Told when the floating view is shown, or of its progress. */
    public interface ClickEyeCallback {
        void onShown();
        void onProgress(int progress);
    }

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean readyToShow;
    private boolean active;

    public static ClickEyeManager getInstance() { return INSTANCE; }

    public void attach(CSJSplashAd ad, View view, Object decor) {
        splashAd = ad;
        splashView = view;
        decorView = decor instanceof View ? (View) decor : null;
    }

    public void setReadyToShow(boolean ready) { readyToShow = ready; }

    public boolean isActive() { return active; }

    public void show(View view, ViewGroup container, ClickEyeCallback callback) {
        if (!readyToShow || view == null || container == null) {
            return;
        }
        active = true;
        if (callback != null) {
            callback.onShown();
        }
    }

    public void dismiss() {
        active = false;
        readyToShow = false;
        splashAd = null;
        splashView = null;
        decorView = null;
    }
}
