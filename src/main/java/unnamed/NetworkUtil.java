/*
 * Holds no state. Each method forwards its arguments unchanged to the PositionCacheStore method of
 * the same name, except getAdConfig, which reads getStrategyConfig.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** The position/strategy config cache under the name its network-side callers use: PositionCacheStore answers. */
public class NetworkUtil {
    public static void addLoadedPositionId(String p0) { PositionCacheStore.addLoadedPositionId(p0); }
    /**
     * cachePositionConfig and savePositionConfig map to different store methods, so choose the one
     * whose store behaviour you want.
     */
    public static void cachePositionConfig(String p0, PositionConfigBean p1) { PositionCacheStore.cachePositionConfig(p0, p1); }
    public static boolean containsPositionId(String p0) { return PositionCacheStore.containsPositionId(p0); }
    /**
     * Differs from loadStrategyConfig below: this one calls getStrategyConfig, while that one
     * calls loadStrategyConfig.
     */
    public static AdConfig getAdConfig() { return PositionCacheStore.getStrategyConfig(); }
    public static String getCachedIdentifier() { return PositionCacheStore.getCachedIdentifier(); }
    public static String getStgIdForPosition(String p0) { return PositionCacheStore.getStgIdForPosition(p0); }
    public static PositionConfigBean loadPositionConfig(String p0) { return PositionCacheStore.loadPositionConfig(p0); }
    public static AdConfig loadStrategyConfig() { return PositionCacheStore.loadStrategyConfig(); }
    public static void savePositionConfig(String p0, PositionConfigBean p1) { PositionCacheStore.savePositionConfig(p0, p1); }
}
