package unnamed;

import com.qq.e.ads.banner2.UnifiedBannerView;

public class JavaContainerCallback {
    public static void register(Object p0, UnifiedBannerView p1, Object p2) {}
}
