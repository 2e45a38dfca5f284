package unnamed;

import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerView;

/** Runs a banner's clean-up once the container it was added to leaves the window (BannerAdHolder). */
public class JavaContainerCallback {
    public static void register(View container, UnifiedBannerView banner, Runnable onDetached) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onDetached.run();
            }
        });
    }
}
