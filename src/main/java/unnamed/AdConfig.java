package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's cached strategy config (PositionCacheStore): the ad pools and their positions, the
 * per-source rules, the positions that must not load, and the load pacing.
 */
public class AdConfig {
    public List<AdConfigItem> items = new ArrayList<>();
    public List<AdConfigItem> poolConfigs = new ArrayList<>();
    public List<AdConfigItem> errorPoolConfigs = new ArrayList<>();
    public SourceConfig sourceConfig;
    public List<String> blockedPositions = new ArrayList<>();
    public int loadStep;
    public int timeoutMillis;
    /** Minutes a top-priority cached ad stays valid when the unified expiry is on (AdLoadTask). */
    public int expireMinutes;

    /** A pool of positions: which positions, of which type, and how many ads to keep cached. */
    public static class ConfigItem {
        public String name;
        public List<Integer> types = new ArrayList<>();
        public boolean allowed;
        public List<String> ids = new ArrayList<>();
        public List<String> positionIds = new ArrayList<>();
        public int positionType;
        public int minCacheAdCount;
        public String errorMsg;
    }

    public static class AdConfigItem extends ConfigItem {
    }

    /** Rules per ad source. */
    public static class SourceConfig {
        public List<ConfigItem> items = new ArrayList<>();
        public List<AdRule> rules = new ArrayList<>();
    }

    public static class AdRule {
        public double minPrice;
    }

    /** How many ads a waterfall step loads, and from which index. */
    public static class StrategyItem {
        public int loadCount;
        public int loadIndex;
    }

    /** Lowest eCPM an ad must bring. */
    public static class EcpmThreshold {
        public double minEcpm;
    }
}
