package unnamed;

import java.math.BigDecimal;

/**
 * The SDK's remote feature switches. Their server can't be had here, so every switch is off and
 * every limit is at its default (no extra caching, no bidding, no price offsets).
 */
public class FeatureFlags {
    private static final FeatureFlags INSTANCE = new FeatureFlags();

    /** Cache count of a loader type. */
    public static class Flag {
        public int value;
    }

    /** Cache time of an ad type. */
    public static class Policy {
        public int cacheMs;
    }

    /** Which positions the preloaded pools leave out. */
    public static class FilterConfig {
        public boolean shouldFilter(String positionId) { return false; }
    }

    public static FeatureFlags get() { return INSTANCE; }
    public static FeatureFlags getInstance() { return INSTANCE; }
    public static FeatureFlags instance() { return INSTANCE; }
    public static FilterConfig getFilterConfig() { return new FilterConfig(); }
    public static boolean isEnabled() { return false; }
    public static boolean isEnabledByDefault() { return false; }
    public static boolean defaultEnabled() { return false; }
    public static boolean isPrefetchEnabled() { return false; }

    public boolean isEnabled(String key) { return false; }
    public boolean isEnabledDefault() { return false; }
    public boolean isKeyEnabled(String key) { return false; }
    public boolean hasFlag(String key) { return false; }
    public boolean hasKey(Object key) { return false; }
    public boolean isLegacyEnabled() { return false; }
    public boolean isBiddingEnabled() { return false; }
    public boolean isNewCacheEnabled() { return false; }
    public boolean isUnifiedExpireEnabled() { return false; }
    public int getBiddingMode() { return 0; }
    public int getCacheLimit() { return 0; }
    public String getChannel() { return null; }
    public String getIp() { return null; }
    public String resolveKey(String key) { return key; }
    public Object getPositionValue(String positionKey) { return null; }
    public Flag getFlag(int type) { return new Flag(); }
    public Policy getPolicy(int type) { return new Policy(); }
    public AdConfig.StrategyItem getStrategyItem(int pageCount) { return new AdConfig.StrategyItem(); }
    public AdConfig.StrategyItem findStrategy(Object priority) { return new AdConfig.StrategyItem(); }
    public AdConfig.EcpmThreshold getThreshold() { return null; }
    public BigDecimal getUpperOffset() { return BigDecimal.ZERO; }
    public BigDecimal getLowerOffset() { return BigDecimal.ZERO; }
    public void refresh() { }
    public void clear() { }
    public void recordMissing(Object positionId) { }
}
