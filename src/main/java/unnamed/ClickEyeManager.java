package unnamed;

import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class ClickEyeManager {
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();
    public static void ClickEyeCallback() {}
    public static ClickEyeManager getInstance() { return INSTANCE; }
    public void attach(CSJSplashAd p0, View p1, Object p2) {}
    public void dismiss() {}
    public boolean isActive() { return false; }
    public void setReadyToShow(boolean p0) {}
    public void show(View p0, ViewGroup p1, Object p2) {}
}
