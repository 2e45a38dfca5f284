package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class NetworkUtil {
    public static void addLoadedPositionId(Object p0) {}
    public static void cachePositionConfig(Object p0, Object p1) {}
    public static boolean containsPositionId(Object p0) { return false; }
    public static AdConfig getAdConfig() { return null; }
    public static void getCachedIdentifier() {}
    public static int getStgIdForPosition(Object p0) { return 0; }
    public static PositionConfigBean loadPositionConfig(Object p0) { return null; }
    public static AdConfig loadStrategyConfig() { return null; }
    public static void savePositionConfig(Object p0, HighEcpmPositionConfigBean p1) {}
}
