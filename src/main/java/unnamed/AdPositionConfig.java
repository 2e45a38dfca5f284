package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告位配置实体
 */
public class AdPositionConfig extends BaseRecord {

    public static final int LEVEL_ONE = 1;
    public static final int TYPE_NONE = 0;
    public static final int LEVEL_FOUR = 4;
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_ACTIVE = 1;
    public static final int MODE_FOUR = 4;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_TWO = 2;
    public static final int TYPE_PRIMARY = 1;
    public static final int MODE_ZERO = 0;
    public static final int TYPE_SECONDARY = 2;
    public static final int MODE_ONE = 1;
    public static final int MODE_THREE = 3;
    public static final int TYPE_TERTIARY = 3;
    public static final int STAGE_ZERO = 0;
    public static final int STAGE_FOUR = 4;
    public static final int STATUS_NONE = -1;
    public static final int MODE_TWO = 2;
    public static final int STAGE_ONE = 1;
    public static final int TYPE_QUATERNARY = 4;
    public static final int STAGE_THREE = 3;
    public static final int STAGE_TWO = 2;
    /**
     * The keys are computed once, at class load, by passing encoded strings through
     * StringCrypto.decrypt.
     */
    public static final String KEY_CP_AD_POS_ID = StringCrypto.decrypt("HA==");
    public static final String KEY_STG_NAME_SEP = StringCrypto.decrypt("HQ==");
    public static final String KEY_FIELD_A = StringCrypto.decrypt("Hw==");
    public static final String KEY_FIELD_B = StringCrypto.decrypt("Hg==");
    public static final String KEY_FIELD_C = StringCrypto.decrypt("GQ==");
    public static final String KEY_FIELD_D = StringCrypto.decrypt("GA==");
    public static final String KEY_FIELD_E = StringCrypto.decrypt("Gw==");
    public static final String KEY_FIELD_F = StringCrypto.decrypt("Gg==");
    /**
     * KEY_FIELD_G through KEY_FIELD_J reuse the same encoded inputs as KEY_CP_AD_POS_ID,
     * KEY_STG_NAME_SEP, KEY_FIELD_A and KEY_FIELD_B. Editing one input leaves its twin unchanged.
     */
    public static final String KEY_FIELD_G = StringCrypto.decrypt("HA==");
    public static final String KEY_FIELD_H = StringCrypto.decrypt("HQ==");
    public static final String KEY_FIELD_I = StringCrypto.decrypt("Hw==");
    public static final String KEY_FIELD_J = StringCrypto.decrypt("Hg==");
    public static final String KEY_ENCODED_A = StringCrypto.decrypt("TgNA");
    public static final String KEY_ENCODED_B = StringCrypto.decrypt("XgNA");
    public static final String KEY_ENCODED_C = StringCrypto.decrypt("TgNQ");
    private String sessionId;
    private List<String> adSourceIds;
    private String appVersion;
    private int bidType;
    private String channel;
    private int retryCount;
    private int loadTimeout;
    private int moduleIndex;
    private String strategyVersion;
    private String sourceName;
    private String sourceId;
    private String adId;
    private String placementName;
    private String placementId;
    private String sdkVersion;
    private String sdkName;
    private String groupId;
    private int groupIndex;
    private long requestTime;
    private long responseTime;
    private String requestId;
    private String traceId;
    private String extra;
    private int priority;
    private boolean cached;
    private String cacheKey;
    private String groupName;
    private String layerName;
    private Boolean bidding;
    private boolean preload;
    private String errorMessage;
    private String errorCode;
    private String testGroup;
    private long expireTime;
    @Deprecated
    private String autoSelStg;
    private String positionTag;
    private String positionKey;
    private String adStyle;
    private long showInterval;
    private int showCount;
    private int clickCount;
    private String materialType;
    private String title;
    private double price;
    private String description;
    private int width;
    private String imageUrl;
    private int height;
    private Long cacheTime;
    private double bidPrice;
    private long loadCost;
    private String videoUrl;
    private double ecpm;
    private String iconUrl;
    private double floorPrice;
    private int layer;
    private String packageName;
    private boolean downloadAd;
    private String landingPageUrl;
    private int style;
    private String styleName;
    private String sceneId;
    private String sceneName;
    private String abTestId;
    private Double realEcpm;
    private String currency;
    private boolean shown;
    private String userGroup;
    private int maxRetry;
    private String crowdName;
    private String adPosDesc;
    private List<String> blockedSources;
    private int concurrency;
    private JSONObject extraJson;
    private String strategyName;
    private String pageName;
    private Double predictEcpm;
    private long loadStartTime;
    private boolean timedOut;
    private String reqSource;
    private boolean mediation;
    private String mediationName;
    private String mediationId;
    private String unitId;
    private String unitName;
    private int unitType;
    private long showTime;
    private String customData;
    private String reportUrl;
    private String clickUrl;
    private Boolean muted;
    private Boolean autoPlay;
    private String deepLink;
    private int orientation;
    private int renderType;
    private boolean expressAd;
    private String ruleId;
    private double ratio;
    private String ruleName;
    private String ruleVersion;
    private int state;
    /**
     * These fields start at -1 instead of Java's default 0, so a value never assigned can be told
     * apart from a real 0.
     */
    private long timeoutSeconds = -1L;
    private double scaleFactor = -1.0;
    private double boostFactor = -1.0;
    private double boostFloor = -1.0;
    private double predictEcpmScore = -1.0;
    private int startIndex = 0;
    /**
     * Integer.MAX_VALUE as the starting limit means no cap applies until one is set.
     */
    private int maxLimit = Integer.MAX_VALUE;
    private int selectedIndex = -1;
    private int winnerIndex = -1;
    /**
     * null means no override was given, which is distinct from an explicit false.
     */
    private Boolean enabledOverride = null;
    /**
     * Read once per instance at construction, so later changes to the default do not reach
     * existing configs.
     */
    private boolean featureEnabled = FeatureFlags.isEnabledByDefault();

    /**
     * Builds a config from a PositionConfigBean. The bean is dereferenced at once, so a null bean
     * throws NullPointerException. Fields not copied here keep their declared defaults.
     */
    public static AdPositionConfig fromBean(PositionConfigBean bean) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig config = new AdPositionConfig();
        // 拷贝基础字段
        config.setCpAdPosId(bean.getCpAdPosId());
        config.setVAdPosId(bean.getVAdPosId());
        config.setVadPosName(bean.getVadPosName());
        config.setAdPosName(bean.getAdPosName());
        config.setAdPositionType(bean.getAdPositionType());
        config.setAdPositionTypeName(bean.getAdPositionTypeName());
        config.setStgId(bean.getStgId());
        config.setStgName(bean.getStgName());
        config.setCrowdId(bean.getCrowdId());
        config.setModuleId(bean.getModuleId());
        config.setModuleName(bean.getModuleName());
        config.setEcpmLimit(bean.getEcpmLimit());
        config.setShowLimit(bean.getShowLimit());
        config.setConfigFromCache(bean.isConfigFromCache());
        config.setUsePresetCache(bean.isUsePresetCache());
        config.setUseLocalStgReason(bean.getUseLocalStgReason());
        config.setAlgStrategy(bean.isAlgStrategy());
        // The predicted eCPM map goes through serializeScores instead of a plain setter, so the
        // stored form is whatever that method produces.
        config.serializeScores(bean.getPredictEcpmMap());
        config.setPredictId(bean.getPredictId());
        config.setAutoStrategyType(bean.getAutoStrategyType());
        // setAutoStrategyType and setPriority3 receive the same getAutoStrategyType value.
        // Changing the source of one without the other makes the two disagree.
        config.setPriority3(bean.getAutoStrategyType());

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return config;
    }
}
