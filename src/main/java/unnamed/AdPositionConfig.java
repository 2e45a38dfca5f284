package unnamed;

import java.util.Map;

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
    private Object adSource;
    private int adType;
    private String addressText;
    private int baseCode;
    private Object baseDescription;
    private Object baseExtra;
    private int baseFlag;
    private Object baseGroup;
    private String baseLabel;
    private Object baseMeta;
    private double baseRatio;
    private Object baseSource;
    private Object baseSubtitle;
    private String baseText;
    private Object baseValue;
    private double baseWeight;
    private boolean bidScore;
    private int biddingFlag;
    private Object caption;
    private Object category;
    private Object category3;
    private long countValue;
    private Object createdAt;
    private boolean crowdCode;
    private String crowdDesc;
    private Object crowdDescription;
    private String crowdId;
    private Object crowdIdAlt;
    private String crowdText;
    private Object dataValue;
    private Object descriptionValue;
    private String deviceKey;
    private int displayIndex;
    private int displayState;
    private String displayTag;
    private double effectiveRatio;
    private Object elapsedTime2;
    private Object errorDetail;
    private String extraText;
    private double fallbackRate;
    private boolean firstTimestamp;
    private Object flagValue;
    private String headerText;
    private Object heading;
    private int index;
    private Object itemsAlt;
    private String key;
    private Object key2;
    private Object label2;
    private Object labelList;
    private Object labelMap;
    private String labelText;
    private Object labelValue;
    private Object legacyValue;
    private Object loadCostValue;
    private int loadCount;
    private boolean loadDuration;
    private Object loadExtra;
    private int loadFlag;
    private int loadMode;
    private Object loadNote;
    private boolean loadPrice;
    private Object loadResult;
    private boolean loadScore;
    private Object loadSource;
    private int loadStatus;
    private String loadTag;
    private int loadType;
    private String mainLabel;
    private String materialId;
    private int materialTypeValue;
    private String metaText;
    private String name;
    private Object nickname;
    private Object nickname2;
    private String noteText;
    private String ownerText;
    private Object pageNumber;
    private String pageTag;
    private Object payload;
    private Object placement;
    private String platformName;
    private int priceLevel;
    private Object priceSource;
    private String priceText;
    private int priceType;
    private Object priority2;
    private String priorityText;
    private Object rating;
    private String ratingText;
    private String remainingText;
    private Object renderValue;
    private String requestInfo;
    private Object routeAlias;
    private int routeCode;
    private int routeCount;
    private Object routeData;
    private Object routeDisplay;
    private Object routeExtra;
    private int routeFlag;
    private Object routeGroup;
    private int routeIndex;
    private String routeKey;
    private String routeLabel;
    private String routeName;
    private int routePriority;
    private Object routeScene;
    private String routeSession;
    private Object routeSource;
    private Object routeState;
    private String routeSuffix;
    private Object routeTag;
    private long routeTime;
    private int routeType;
    private Object routeValue;
    private int routeVersion;
    private Object scaleFactorValue;
    private String sceneTag;
    private int sceneType;
    private boolean secondTimestamp;
    private String sessionLabel;
    private Object source;
    private String sourceKey;
    private String sourceLabel;
    private long startTime;
    private Object startTime2;
    private int statusCode;
    private Object statusValue;
    private String subLabel;
    private Object subtitle;
    private Object summary;
    private String tag;
    private Object tagList;
    private int tagName;
    private String tagText;
    private Object timeValue;
    private String timeoutText;
    private String typeId;
    private boolean weight;
    private boolean autoCycle;
    private boolean reportEnabled;
    private int adHash;
    private String adPosIdV;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String adSlotId;
    private boolean algStrategy;
    private String alias3;
    private int autoStrategyType;
    private String body;
    private String cacheInfo;
    private double cacheResultEcpm;
    private String cacheResultId;
    private int cacheResultIndex;
    private long cacheResultTime;
    private int cacheTimeValue;
    private long cachedLoadTime;
    private int canRemoveLoader;
    private String categoryValue;
    private String category3Value;
    private boolean configFromCache;
    private String cpAdPosId;
    private String displayText;
    private Double ecpmValue;
    private int ecpmLimit;
    private int enabled;
    private String eventCode;
    private int fillTargetNum;
    private long finishTime;
    private boolean flag;
    private boolean flagged;
    private String footer;
    private String label;
    private long lastUpdateTime;
    private List<String> limitAdIds;
    private List<String> limitPlatforms;
    private String limitStg;
    private int limitType;
    private String loadTypeValue;
    private int maxValue;
    private String moduleId;
    private String moduleName;
    private String nicknameValue;
    private int order;
    private int ownerHash;
    private String pageId;
    private int pageNumberValue;
    private String posId;
    private String predictId;
    private int priority3;
    private boolean rewardFlag;
    private double scale2;
    private int sectionIndex;
    private String sessionCode;
    private int showLimit;
    private int sortOrder;
    private String sourceValue;
    private Object sourceIdValue;
    private Object sourceTag;
    private long startTime2Value;
    private String stateBinary;
    private String stateInfo;
    private String status;
    private String stgId;
    private String stgName;
    private String useLocalStgReason;
    private boolean usePresetCache;
    private String vAdPosId;
    private String vadPosName;
    private boolean verified;
    private boolean visible2;
    private int waitTimeout;
    public String getAdId() { return adId; }
    public Object getAdSource() { return adSource; }
    public int getAdType() { return adType; }
    public String getAddressText() { return addressText; }
    public int getBaseCode() { return baseCode; }
    public Object getBaseDescription() { return baseDescription; }
    public Object getBaseExtra() { return baseExtra; }
    public int getBaseFlag() { return baseFlag; }
    public Object getBaseGroup() { return baseGroup; }
    public String getBaseLabel() { return baseLabel; }
    public Object getBaseMeta() { return baseMeta; }
    public double getBaseRatio() { return baseRatio; }
    public Object getBaseSource() { return baseSource; }
    public Object getBaseSubtitle() { return baseSubtitle; }
    public String getBaseText() { return baseText; }
    public Object getBaseValue() { return baseValue; }
    public double getBaseWeight() { return baseWeight; }
    public boolean getBidScore() { return bidScore; }
    public int getBidType() { return bidType; }
    public int getBiddingFlag() { return biddingFlag; }
    public Object getCaption() { return caption; }
    public Object getCategory() { return category; }
    public Object getCategory3() { return category3; }
    public long getCountValue() { return countValue; }
    public Object getCreatedAt() { return createdAt; }
    public boolean getCrowdCode() { return crowdCode; }
    public String getCrowdDesc() { return crowdDesc; }
    public Object getCrowdDescription() { return crowdDescription; }
    public String getCrowdId() { return crowdId; }
    public Object getCrowdIdAlt() { return crowdIdAlt; }
    public String getCrowdText() { return crowdText; }
    public Object getDataValue() { return dataValue; }
    public Object getDescription() { return descriptionValue; }
    public String getDeviceKey() { return deviceKey; }
    public int getDisplayIndex() { return displayIndex; }
    public int getDisplayState() { return displayState; }
    public String getDisplayTag() { return displayTag; }
    public double getEcpm() { return ecpm; }
    public double getEffectiveRatio() { return effectiveRatio; }
    public Object getElapsedTime2() { return elapsedTime2; }
    public Object getErrorDetail() { return errorDetail; }
    public String getExtraText() { return extraText; }
    public double getFallbackRate() { return fallbackRate; }
    public boolean getFirstTimestamp() { return firstTimestamp; }
    public Object getFlagValue() { return flagValue; }
    public String getHeaderText() { return headerText; }
    public Object getHeading() { return heading; }
    public int getIndex() { return index; }
    public Object getItemsAlt() { return itemsAlt; }
    public String getKey() { return key; }
    public Object getKey2() { return key2; }
    public Object getLabel2() { return label2; }
    public Object getLabelList() { return labelList; }
    public Object getLabelMap() { return labelMap; }
    public String getLabelText() { return labelText; }
    public Object getLabelValue() { return labelValue; }
    public Object getLegacyValue() { return legacyValue; }
    public Object getLoadCost() { return loadCostValue; }
    public int getLoadCount() { return loadCount; }
    public boolean getLoadDuration() { return loadDuration; }
    public Object getLoadExtra() { return loadExtra; }
    public int getLoadFlag() { return loadFlag; }
    public int getLoadMode() { return loadMode; }
    public Object getLoadNote() { return loadNote; }
    public boolean getLoadPrice() { return loadPrice; }
    public Object getLoadResult() { return loadResult; }
    public boolean getLoadScore() { return loadScore; }
    public Object getLoadSource() { return loadSource; }
    public int getLoadStatus() { return loadStatus; }
    public String getLoadTag() { return loadTag; }
    public int getLoadType() { return loadType; }
    public String getMainLabel() { return mainLabel; }
    public String getMaterialId() { return materialId; }
    public int getMaterialType() { return materialTypeValue; }
    public String getMetaText() { return metaText; }
    public String getName() { return name; }
    public Object getNickname() { return nickname; }
    public Object getNickname2() { return nickname2; }
    public String getNoteText() { return noteText; }
    public String getOwnerText() { return ownerText; }
    public Object getPageNumber() { return pageNumber; }
    public String getPageTag() { return pageTag; }
    public Object getPayload() { return payload; }
    public Object getPlacement() { return placement; }
    public String getPlatformName() { return platformName; }
    public int getPriceLevel() { return priceLevel; }
    public Object getPriceSource() { return priceSource; }
    public String getPriceText() { return priceText; }
    public int getPriceType() { return priceType; }
    public Object getPriority2() { return priority2; }
    public String getPriorityText() { return priorityText; }
    public Object getRating() { return rating; }
    public String getRatingText() { return ratingText; }
    public double getRatio() { return ratio; }
    public String getRemainingText() { return remainingText; }
    public Object getRenderValue() { return renderValue; }
    public String getRequestId() { return requestId; }
    public String getRequestInfo() { return requestInfo; }
    public Object getRouteAlias() { return routeAlias; }
    public int getRouteCode() { return routeCode; }
    public int getRouteCount() { return routeCount; }
    public Object getRouteData() { return routeData; }
    public Object getRouteDisplay() { return routeDisplay; }
    public Object getRouteExtra() { return routeExtra; }
    public int getRouteFlag() { return routeFlag; }
    public Object getRouteGroup() { return routeGroup; }
    public int getRouteIndex() { return routeIndex; }
    public String getRouteKey() { return routeKey; }
    public String getRouteLabel() { return routeLabel; }
    public String getRouteName() { return routeName; }
    public int getRoutePriority() { return routePriority; }
    public Object getRouteScene() { return routeScene; }
    public String getRouteSession() { return routeSession; }
    public Object getRouteSource() { return routeSource; }
    public Object getRouteState() { return routeState; }
    public String getRouteSuffix() { return routeSuffix; }
    public Object getRouteTag() { return routeTag; }
    public long getRouteTime() { return routeTime; }
    public int getRouteType() { return routeType; }
    public Object getRouteValue() { return routeValue; }
    public int getRouteVersion() { return routeVersion; }
    public Object getScaleFactor() { return scaleFactorValue; }
    public String getSceneId() { return sceneId; }
    public String getSceneName() { return sceneName; }
    public String getSceneTag() { return sceneTag; }
    public int getSceneType() { return sceneType; }
    public boolean getSecondTimestamp() { return secondTimestamp; }
    public String getSessionId() { return sessionId; }
    public String getSessionLabel() { return sessionLabel; }
    public Object getSource() { return source; }
    public String getSourceId() { return sourceId; }
    public String getSourceKey() { return sourceKey; }
    public String getSourceLabel() { return sourceLabel; }
    public String getSourceName() { return sourceName; }
    public long getStartTime() { return startTime; }
    public Object getStartTime2() { return startTime2; }
    public int getStatusCode() { return statusCode; }
    public Object getStatusValue() { return statusValue; }
    public String getSubLabel() { return subLabel; }
    public Object getSubtitle() { return subtitle; }
    public Object getSummary() { return summary; }
    public String getTag() { return tag; }
    public Object getTagList() { return tagList; }
    public int getTagName() { return tagName; }
    public String getTagText() { return tagText; }
    public Object getTimeValue() { return timeValue; }
    public String getTimeoutText() { return timeoutText; }
    public String getTypeId() { return typeId; }
    public boolean getWeight() { return weight; }
    public boolean isAutoCycle() { return autoCycle; }
    public boolean isReportEnabled() { return reportEnabled; }
    public void serializeScores(Map<String, Double> p0) {}
    public void setAdHash(int v) { this.adHash = v; }
    public void setAdPosIdV(String v) { this.adPosIdV = v; }
    public void setAdPosName(String v) { this.adPosName = v; }
    public void setAdPositionType(int v) { this.adPositionType = v; }
    public void setAdPositionTypeName(String v) { this.adPositionTypeName = v; }
    public void setAdSlotId(String v) { this.adSlotId = v; }
    public void setAdType(int v) { this.adType = v; }
    public void setAlgStrategy(boolean v) { this.algStrategy = v; }
    public void setAlias3(String v) { this.alias3 = v; }
    public void setAutoCycle(boolean v) { this.autoCycle = v; }
    public void setAutoStrategyType(int v) { this.autoStrategyType = v; }
    public void setBody(String v) { this.body = v; }
    public void setCacheInfo(String v) { this.cacheInfo = v; }
    public void setCacheResultEcpm(double v) { this.cacheResultEcpm = v; }
    public void setCacheResultId(String v) { this.cacheResultId = v; }
    public void setCacheResultIndex(int v) { this.cacheResultIndex = v; }
    public void setCacheResultTime(long v) { this.cacheResultTime = v; }
    public void setCacheTime(int v) { this.cacheTimeValue = v; }
    public void setCachedLoadTime(long v) { this.cachedLoadTime = v; }
    public void setCanRemoveLoader(int v) { this.canRemoveLoader = v; }
    public void setCategory(String v) { this.categoryValue = v; }
    public void setCategory3(String v) { this.category3Value = v; }
    public void setCompositeKey(int p0, int p1) {}
    public void setConfigFromCache(boolean v) { this.configFromCache = v; }
    public void setCpAdPosId(String v) { this.cpAdPosId = v; }
    public void setCrowdId(String v) { this.crowdId = v; }
    public void setDeviceKey(String v) { this.deviceKey = v; }
    public void setDisplayText(String v) { this.displayText = v; }
    public void setEcpm(Double v) { this.ecpmValue = v; }
    public void setEcpmLimit(int v) { this.ecpmLimit = v; }
    public void setEnabled(int v) { this.enabled = v; }
    public void setEventCode(String v) { this.eventCode = v; }
    public void setFillTargetNum(int v) { this.fillTargetNum = v; }
    public void setFinishTime(long v) { this.finishTime = v; }
    public void setFlag(boolean v) { this.flag = v; }
    public void setFlagged(boolean v) { this.flagged = v; }
    public void setFooter(String v) { this.footer = v; }
    public void setLabel(String v) { this.label = v; }
    public void setLastUpdateTime(long v) { this.lastUpdateTime = v; }
    public void setLimitAdIds(List<String> v) { this.limitAdIds = v; }
    public void setLimitPlatforms(List<String> v) { this.limitPlatforms = v; }
    public void setLimitStg(String v) { this.limitStg = v; }
    public void setLimitType(int v) { this.limitType = v; }
    public void setLoadType(String v) { this.loadTypeValue = v; }
    public void setLoadType(bean.isCon[...]t("") v) { this.loadTypeValue = v; }
    public void setMaxValue(int v) { this.maxValue = v; }
    public void setModuleId(String v) { this.moduleId = v; }
    public void setModuleName(String v) { this.moduleName = v; }
    public void setNickname(String v) { this.nicknameValue = v; }
    public void setOrder(int v) { this.order = v; }
    public void setOwnerHash(int v) { this.ownerHash = v; }
    public void setPageId(String v) { this.pageId = v; }
    public void setPageNumber(int v) { this.pageNumberValue = v; }
    public void setPayload(Object v) { this.payload = v; }
    public void setPosId(String v) { this.posId = v; }
    public void setPositionKey(String v) { this.positionKey = v; }
    public void setPredictId(String v) { this.predictId = v; }
    public void setPriority(int v) { this.priority = v; }
    public void setPriority3(int v) { this.priority3 = v; }
    public void setRatio(double v) { this.ratio = v; }
    public void setRequestTime(long v) { this.requestTime = v; }
    public void setRewardFlag(boolean v) { this.rewardFlag = v; }
    public void setScale2(double v) { this.scale2 = v; }
    public void setSectionIndex(int v) { this.sectionIndex = v; }
    public void setSessionCode(String v) { this.sessionCode = v; }
    public void setShowLimit(int v) { this.showLimit = v; }
    public void setSortOrder(int v) { this.sortOrder = v; }
    public void setSource(String v) { this.sourceValue = v; }
    public void setSourceId(Object v) { this.sourceIdValue = v; }
    public void setSourceTag(Object v) { this.sourceTag = v; }
    public void setStartTime(long v) { this.startTime = v; }
    public void setStartTime2(long v) { this.startTime2Value = v; }
    public void setState(int v) { this.state = v; }
    public void setStateBinary(String v) { this.stateBinary = v; }
    public void setStateInfo(String v) { this.stateInfo = v; }
    public void setStatus(String v) { this.status = v; }
    public void setStatus(int v) { this.statusValue = v; }
    public void setStgId(String v) { this.stgId = v; }
    public void setStgName(String v) { this.stgName = v; }
    public void setTypeId(String v) { this.typeId = v; }
    public void setUseLocalStgReason(String v) { this.useLocalStgReason = v; }
    public void setUsePresetCache(boolean v) { this.usePresetCache = v; }
    public void setVAdPosId(String v) { this.vAdPosId = v; }
    public void setVadPosName(String v) { this.vadPosName = v; }
    public void setVerified(boolean v) { this.verified = v; }
    public void setVisible2(boolean v) { this.visible2 = v; }
    public void setWaitTimeout(int v) { this.waitTimeout = v; }
}
