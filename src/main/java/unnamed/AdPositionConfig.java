/*
 * Holds one ad position's configuration as a large set of private fields on top of BaseRecord.
 * fromBean fills a new instance from a PositionConfigBean, and buildDefaults copies this
 * instance's values into a fresh one. Many accessors reach a field with a different name, so two
 * accessors with unrelated names can share one field: setOffset and getRetryCount both use cpCode,
 * and setFooter and getAlias both use alias2. A few derived getters turn a pair of timestamps, or
 * a SystemClock uptime mark, into a span that is never negative, and they return 0 until the start
 * value is above zero. equals and hashCode each consult BaseRecord's version and then walk their
 * own fixed list of getters, while toString joins a long run of getters into one string.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;
import android.os.SystemClock;
import java.util.Map;

/**
 * 广告位配置实体
 *
 * Ad position settings held as plain fields on top of BaseRecord. Every accessor has the same
 * shape: it times its own body with System.currentTimeMillis and prints the elapsed time only when
 * that exceeds the method's threshold literal. Accessor names often differ from the field they
 * touch, so check the field before relying on a name.
 */
public class AdPositionConfig extends BaseRecord {

    /**
     * The int code groups run LEVEL_ 1 to 4, TYPE_, MODE_ and STAGE_ 0 to 4, and STATUS_ -1, 1 and
     * 2. Constants in different groups share the same numbers, so a stored int alone does not tell
     * which group it came from.
     */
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
     * Each string constant is produced by StringCrypto.decrypt during class initialization, so an
     * exception thrown there makes the whole class fail to load. KEY_FIELD_G through KEY_FIELD_J
     * pass the same literals as KEY_CP_AD_POS_ID, KEY_STG_NAME_SEP, KEY_FIELD_A and KEY_FIELD_B,
     * in that order.
     */
    public static final String KEY_CP_AD_POS_ID = StringCrypto.decrypt("HA==");
    public static final String KEY_STG_NAME_SEP = StringCrypto.decrypt("HQ==");
    public static final String KEY_FIELD_A = StringCrypto.decrypt("Hw==");
    public static final String KEY_FIELD_B = StringCrypto.decrypt("Hg==");
    public static final String KEY_FIELD_C = StringCrypto.decrypt("GQ==");
    public static final String KEY_FIELD_D = StringCrypto.decrypt("GA==");
    public static final String KEY_FIELD_E = StringCrypto.decrypt("Gw==");
    public static final String KEY_FIELD_F = StringCrypto.decrypt("Gg==");
    public static final String KEY_FIELD_G = StringCrypto.decrypt("HA==");
    public static final String KEY_FIELD_H = StringCrypto.decrypt("HQ==");
    public static final String KEY_FIELD_I = StringCrypto.decrypt("Hw==");
    public static final String KEY_FIELD_J = StringCrypto.decrypt("Hg==");
    /**
     * The three KEY_ENCODED_ constants pass the same literals as KEY_ENCODED_TNGA,
     * KEY_ENCODED_XGNA and KEY_ENCODED_TNGQ further down. MARKER_KEY, MARKER_LABEL, DEFAULT_TEXT
     * and DEFAULT_LABEL reuse the last two of those literals.
     */
    public static final String KEY_ENCODED_A = StringCrypto.decrypt("TgNA");
    public static final String KEY_ENCODED_B = StringCrypto.decrypt("XgNA");
    public static final String KEY_ENCODED_C = StringCrypto.decrypt("TgNQ");
    private String sessionId;
    private List<String> adSourceIds;
    private String appVersion;
    private int bidType;
    private String channel;
    /**
     * Read only through getRetryCount3. getRetryCount returns cpCode instead, and setRetryCount
     * writes autoStrategyTypeValue, so a value passed to setRetryCount never reaches this field.
     */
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
    /**
     * Written by setRequestTime and subtracted from finishTime in getLoadDuration. Nothing checks
     * units, so both values must come from the same clock for the difference to mean anything.
     */
    private long requestTime;
    private long responseTime;
    private String requestId;
    private String traceId;
    private String extra;
    /**
     * Starts at -1 and is returned by getPriority2 and printed by toString. fromBean overwrites it
     * with the bean's auto strategy type through setPriority3. buildDefaults does not carry it
     * over, so a copy reports -1 here.
     */
    private int priority = -1;
    private boolean cached;
    private String cacheKey;
    private String groupName;
    private String layerName;
    private boolean bidding;
    private boolean preload;
    private String errorMessage;
    private int errorCode;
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
    private long cacheTime;
    private double bidPrice;
    private long loadCost;
    private String videoUrl;
    /**
     * Feeds hashCode through getEcpm. setEcpm stores into ecpmValue, a separate boxed field, so
     * calling setEcpm changes neither this value nor the hash.
     */
    private double ecpm;
    private String iconUrl;
    private double floorPrice = -1.0;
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
    /**
     * Exposed as getPayload and replaced by setPayload, which keep the caller's JSONObject by
     * reference. Later edits to that object therefore show up here and in the equals comparison.
     */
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
    /**
     * Boxed so that an unset value stays null; hashCode then adds 43 for it instead of a Boolean
     * hash.
     */
    private Boolean muted;
    private Boolean autoPlay;
    private String deepLink;
    private int orientation;
    private int renderType;
    private boolean expressAd;
    private String ruleId;
    /**
     * ratio likewise starts at -1.0 instead of 0.0.
     * No method here writes ratio, so it stays -1. setRatio stores into ecpmDoubleWrapper.
     */
    private double ratio = -1;
    private String ruleName;
    private String ruleVersion;
    private int state;
    /**
     * Starts at -1. getTimeoutSeconds returns it for equals and toString, and buildDefaults hands
     * it to the copy's setEnabledFlag rather than to the copy's timeoutSeconds.
     */
    private int timeoutSeconds = -1;
    /**
     * Starts at -1.0 and is read through getScaleFactor. buildDefaults passes it to setNameValue2
     * on the copy.
     */
    private double scaleFactor = -1.0;
    private double boostFactor = -1.0;
    private double boostFloor = -1.0;
    private double predictEcpmScore = -1.0;
    private int startIndex = 0;
    private int maxLimit = Integer.MAX_VALUE;
    private int selectedIndex = -1;
    private int winnerIndex = -1;
    private Boolean enabledOverride = null;
    /**
     * The initializer calls FeatureFlags.isEnabledByDefault each time an instance is constructed,
     * and the result is not read again afterwards.
     */
    private boolean featureEnabled = FeatureFlags.isEnabledByDefault();

    /**
     * Builds a new config from a PositionConfigBean by copying the bean's values one setter at a
     * time. bean is not checked for null, so a null argument throws NullPointerException at the
     * first getter call. Only the properties listed below are set; everything else keeps its field
     * initializer, for example timeoutSeconds stays -1 and maxCount stays Integer.MAX_VALUE.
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
        // setEcpmLimit writes the int field ecpmLimit. That field is separate from ecpmLimitLong,
        // the start time used by remainingMillis and getRemainingTime, and from ecpmLimitValue,
        // which sits behind getIndex.
        config.setEcpmLimit(bean.getEcpmLimit());
        config.setShowLimit(bean.getShowLimit());
        config.setConfigFromCache(bean.isConfigFromCache());
        config.setUsePresetCache(bean.isUsePresetCache());
        config.setUseLocalStgReason(bean.getUseLocalStgReason());
        config.setAlgStrategy(bean.isAlgStrategy());
        // The predicted eCPM map is flattened into the scoreData string rather than kept as a map.
        // A null map gives an empty string.
        config.serializeScores(bean.getPredictEcpmMap());
        config.setPredictId(bean.getPredictId());
        // The bean's auto strategy type is stored twice: in autoStrategyType here, and in priority
        // through setPriority3 on the next line. getPriority2 later returns the priority copy.
        config.setAutoStrategyType(bean.getAutoStrategyType());
        config.setPriority3(bean.getAutoStrategyType());

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return config;
    }

	public static final int CODE_FOUR = 4;

	public static final int CODE_FOUR_ALT = 4;

	public static final int CODE_THREE = 3;

	public static final int CODE_TWO = 2;

	public static final int CODE_ONE_ALT = 1;

	public static final int CODE_ZERO = 0;

	public static final int CODE_TWO_ALT = 2;

	public static final int CODE_THREE_ALT = 3;

	public static final int KIND_ZERO = 0;

	public static final int KIND_FOUR = 4;

	public static final int CODE_MINUS_ONE = -1;

	public static final int CODE_ONE_BETA = 1;

	public static final int CODE_THREE_BETA = 3;

	public static final int CODE_TWO_BETA = 2;

	public static final String MARKER_TEXT = StringCrypto.decrypt("Hg==");

	public static final String MARKER_KEY = StringCrypto.decrypt("XgNA");

	public static final String MARKER_LABEL = StringCrypto.decrypt("TgNQ");

	private String headerText;
	private List<String> tagList;
	private int cpCode;
	private int crowdCode;
	private String positionTextAlt;
	private String bodyText;
	private String authorNote;
	private String credential;
	private String alias;
	private String caption;
	private String adTypeName;
	private String crowdId;
	private int maxCount = Integer.MAX_VALUE;
	private int adPosTypeCode;
	private long ecpmLimitLong;
	private String endpoint;
	private String cpDescription;
	private String adTypeDesc;
	private boolean active;
	private String crowdText;
	private String crowdDesc;
	private String cacheLocation;
	private Boolean enabledFlag;
	private boolean visible;
	private String nickname;
	private String nickname2;
	private long deadline2;
	private String addressText;
	private String crowdDescription;
	private String cpPosDescription;
	private long startTime;
	private int ecpmLimitValue;
	private int pageSize;
	private String coverImage;
	private String limitText;
	private int pageIndex;
	private String scoreData;
	private Long timestampValue;
	private double ratio2;
	private long updateTime;
	private String adTypeText;
	private String category;
	private String autoStrategyDesc;
	private boolean algFallback;
	private String crowdIdText;
	/**
	 * Stays -1 until setSortOrder is called.
	 * Starts at -1, so getSortOrder returns -1 when nothing has assigned it.
	 */
	private int sortOrder = -1;
	private String category2;
	private String titleText;
	private String description2;
	private String contactEmail;
	/**
	 * Boxed Double, so "no value" is null instead of 0.0.
	 * Boxed, so setScore can store null here.
	 */
	private Double score;
	private boolean dirty2;
	private String moduleName;
	private int statusCode;
	private String contactInfo;
	private String archiveName;
	private List<String> itemList;
	private int typeCode;
	private JSONObject extraData;
	private String autoStrategyName;
	private String configFromCacheText;
	private long createTime;
	private boolean algFallback2;
	private String configText;
	private String category3;
	private String dateText;
	private String accountLabel;
	private int levelValue;
	private String autoStrategyText;
	private String cpDescText;
	private String addressFull;
	private Boolean visibleFlag;
	private String checksum;
	private int countValue;
	private int positionIndex;
	private int adTypeCode;
	private double weight;
	private String accountName;
	private String group;
	private long endTime = -1L;

	// Compares every property in turn; the elapsed time is printed only past the threshold.
	@Override
	public boolean equals(Object o) {

	long __start = System.currentTimeMillis();

		// A reference to the same object returns true before any getter runs.
		if (o == this)
			{long __r1 = System.currentTimeMillis()-__start; if(__r1>1736418431423L) System.out.println(__r1+"ms)"); return true;}
		// instanceof is false for null, so a null argument returns false here without a
		// NullPointerException.
		if (!(o instanceof AdPositionConfig))
			{long __r2 = System.currentTimeMillis()-__start; if(__r2>1736418431423L) System.out.println(__r2+"ms)"); return false;}
		AdPositionConfig other = (AdPositionConfig) o;
		// Calls the other object's equals2 with this as the argument. equals2 only tests whether
		// its argument is an AdPositionConfig.
		if (!other.equals2(this))
			{long __r3 = System.currentTimeMillis()-__start; if(__r3>1736418431423L) System.out.println(__r3+"ms)"); return false;}
		// BaseRecord's own equality is checked before any field of this class, so the inherited
		// state must match too.
		if (!super.equals(o))
			{long __r4 = System.currentTimeMillis()-__start; if(__r4>1736418431423L) System.out.println(__r4+"ms)"); return false;}
		// int and long properties are compared with !=. The first difference returns false, so the
		// order of the checks decides which getters run but not the result.
		if (getPageNumber() != other.getPageNumber())
			{long __r5 = System.currentTimeMillis()-__start; if(__r5>1736418431423L) System.out.println(__r5+"ms)"); return false;}
		if (getEndTime() != other.getEndTime())
			{long __r6 = System.currentTimeMillis()-__start; if(__r6>1736418431423L) System.out.println(__r6+"ms)"); return false;}
		if (getTimeoutSeconds() != other.getTimeoutSeconds())
			{long __r7 = System.currentTimeMillis()-__start; if(__r7>1736418431423L) System.out.println(__r7+"ms)"); return false;}
		if (isRetained() != other.isRetained())
			{long __r8 = System.currentTimeMillis()-__start; if(__r8>1736418431423L) System.out.println(__r8+"ms)"); return false;}
		if (getThreadCount() != other.getThreadCount())
			{long __r9 = System.currentTimeMillis()-__start; if(__r9>1736418431423L) System.out.println(__r9+"ms)"); return false;}
		if (getIndex() != other.getIndex())
			{long __r10 = System.currentTimeMillis()-__start; if(__r10>1736418431423L) System.out.println(__r10+"ms)"); return false;}
		if (getElapsedTime2() != other.getElapsedTime2())
			{long __r11 = System.currentTimeMillis()-__start; if(__r11>1736418431423L) System.out.println(__r11+"ms)"); return false;}
		// Doubles go through Double.compare. Under it NaN equals NaN and 0.0 differs from -0.0,
		// unlike with the == operator.
		if (Double.compare(getRating(), other.getRating()) != 0)
			{long __r12 = System.currentTimeMillis()-__start; if(__r12>1736418431423L) System.out.println(__r12+"ms)"); return false;}
		if (Double.compare(getRatio(), other.getRatio()) != 0)
			{long __r13 = System.currentTimeMillis()-__start; if(__r13>1736418431423L) System.out.println(__r13+"ms)"); return false;}
		if (getStartTime2() != other.getStartTime2())
			{long __r14 = System.currentTimeMillis()-__start; if(__r14>1736418431423L) System.out.println(__r14+"ms)"); return false;}
		if (getExpireTime() != other.getExpireTime())
			{long __r15 = System.currentTimeMillis()-__start; if(__r15>1736418431423L) System.out.println(__r15+"ms)"); return false;}
		if (getStartTime() != other.getStartTime())
			{long __r16 = System.currentTimeMillis()-__start; if(__r16>1736418431423L) System.out.println(__r16+"ms)"); return false;}
		// getDuration returns the int duration field; setDuration truncates a double into it, so
		// 2.2 and 2.9 both compare as 2.
		if (getDuration() != other.getDuration())
			{long __r17 = System.currentTimeMillis()-__start; if(__r17>1736418431424L) System.out.println(__r17+"ms)"); return false;}
		if (getDeadline() != other.getDeadline())
			{long __r18 = System.currentTimeMillis()-__start; if(__r18>1736418431424L) System.out.println(__r18+"ms)"); return false;}
		// getRetryCount reads cpCode, so this check compares the values stored through setOffset.
		if (getRetryCount() != other.getRetryCount())
			{long __r19 = System.currentTimeMillis()-__start; if(__r19>1736418431424L) System.out.println(__r19+"ms)"); return false;}
		if (Double.compare(getScale(), other.getScale()) != 0)
			{long __r20 = System.currentTimeMillis()-__start; if(__r20>1736418431424L) System.out.println(__r20+"ms)"); return false;}
		if (Double.compare(getElapsedTime(), other.getElapsedTime()) != 0)
			{long __r21 = System.currentTimeMillis()-__start; if(__r21>1736418431424L) System.out.println(__r21+"ms)"); return false;}
		if (getAttemptLimit() != other.getAttemptLimit())
			{long __r22 = System.currentTimeMillis()-__start; if(__r22>1736418431424L) System.out.println(__r22+"ms)"); return false;}
		if (getMaxAttempts() != other.getMaxAttempts())
			{long __r23 = System.currentTimeMillis()-__start; if(__r23>1736418431424L) System.out.println(__r23+"ms)"); return false;}
		if (getVersion() != other.getVersion())
			{long __r24 = System.currentTimeMillis()-__start; if(__r24>1736418431424L) System.out.println(__r24+"ms)"); return false;}
		if (getCreatedAt() != other.getCreatedAt())
			{long __r25 = System.currentTimeMillis()-__start; if(__r25>1736418431424L) System.out.println(__r25+"ms)"); return false;}
		if (Double.compare(getBase(), other.getBase()) != 0)
			{long __r26 = System.currentTimeMillis()-__start; if(__r26>1736418431424L) System.out.println(__r26+"ms)"); return false;}
		if (Double.compare(getBaseRate(), other.getBaseRate()) != 0)
			{long __r27 = System.currentTimeMillis()-__start; if(__r27>1736418431424L) System.out.println(__r27+"ms)"); return false;}
		if (getBatchOffset() != other.getBatchOffset())
			{long __r28 = System.currentTimeMillis()-__start; if(__r28>1736418431424L) System.out.println(__r28+"ms)"); return false;}
		if (getRetryLimit() != other.getRetryLimit())
			{long __r29 = System.currentTimeMillis()-__start; if(__r29>1736418431424L) System.out.println(__r29+"ms)"); return false;}
		if (isStrict() != other.isStrict())
			{long __r30 = System.currentTimeMillis()-__start; if(__r30>1736418431424L) System.out.println(__r30+"ms)"); return false;}
		// isEnabled3 reads the primitive enabled field, the same field compared again further down
		// through the boxed getEnabled.
		if (isEnabled3() != other.isEnabled3())
			{long __r31 = System.currentTimeMillis()-__start; if(__r31>1736418431424L) System.out.println(__r31+"ms)"); return false;}
		if (getOffset() != other.getOffset())
			{long __r32 = System.currentTimeMillis()-__start; if(__r32>1736418431424L) System.out.println(__r32+"ms)"); return false;}
		if (getLimit() != other.getLimit())
			{long __r33 = System.currentTimeMillis()-__start; if(__r33>1736418431424L) System.out.println(__r33+"ms)"); return false;}
		if (getPosition() != other.getPosition())
			{long __r34 = System.currentTimeMillis()-__start; if(__r34>1736418431424L) System.out.println(__r34+"ms)"); return false;}
		if (getSortOrder() != other.getSortOrder())
			{long __r35 = System.currentTimeMillis()-__start; if(__r35>1736418431424L) System.out.println(__r35+"ms)"); return false;}
		if (getStatus() != other.getStatus())
			{long __r36 = System.currentTimeMillis()-__start; if(__r36>1736418431424L) System.out.println(__r36+"ms)"); return false;}
		if (getType() != other.getType())
			{long __r37 = System.currentTimeMillis()-__start; if(__r37>1736418431424L) System.out.println(__r37+"ms)"); return false;}
		if (getLevel() != other.getLevel())
			{long __r38 = System.currentTimeMillis()-__start; if(__r38>1736418431424L) System.out.println(__r38+"ms)"); return false;}
		if (getFrequency() != other.getFrequency())
			{long __r39 = System.currentTimeMillis()-__start; if(__r39>1736418431424L) System.out.println(__r39+"ms)"); return false;}
		if (getInterval() != other.getInterval())
			{long __r40 = System.currentTimeMillis()-__start; if(__r40>1736418431424L) System.out.println(__r40+"ms)"); return false;}
		if (getCapacity() != other.getCapacity())
			{long __r41 = System.currentTimeMillis()-__start; if(__r41>1736418431424L) System.out.println(__r41+"ms)"); return false;}
		if (getPriority() != other.getPriority())
			{long __r42 = System.currentTimeMillis()-__start; if(__r42>1736418431424L) System.out.println(__r42+"ms)"); return false;}
		if (Double.compare(getMinScore(), other.getMinScore()) != 0)
			{long __r43 = System.currentTimeMillis()-__start; if(__r43>1736418431424L) System.out.println(__r43+"ms)"); return false;}
		if (Double.compare(getMaxScore(), other.getMaxScore()) != 0)
			{long __r44 = System.currentTimeMillis()-__start; if(__r44>1736418431424L) System.out.println(__r44+"ms)"); return false;}
		if (getMinCount() != other.getMinCount())
			{long __r45 = System.currentTimeMillis()-__start; if(__r45>1736418431424L) System.out.println(__r45+"ms)"); return false;}
		if (getMaxCount() != other.getMaxCount())
			{long __r46 = System.currentTimeMillis()-__start; if(__r46>1736418431424L) System.out.println(__r46+"ms)"); return false;}
		if (getTotalCount() != other.getTotalCount())
			{long __r47 = System.currentTimeMillis()-__start; if(__r47>1736418431424L) System.out.println(__r47+"ms)"); return false;}
		if (getUpdatedAt() != other.getUpdatedAt())
			{long __r48 = System.currentTimeMillis()-__start; if(__r48>1736418431424L) System.out.println(__r48+"ms)"); return false;}
		if (getModifiedAt() != other.getModifiedAt())
			{long __r49 = System.currentTimeMillis()-__start; if(__r49>1736418431424L) System.out.println(__r49+"ms)"); return false;}
		if (Double.compare(getThreshold(), other.getThreshold()) != 0)
			{long __r50 = System.currentTimeMillis()-__start; if(__r50>1736418431424L) System.out.println(__r50+"ms)"); return false;}
		if (getSequence() != other.getSequence())
			{long __r51 = System.currentTimeMillis()-__start; if(__r51>1736418431424L) System.out.println(__r51+"ms)"); return false;}
		// From here on boxed and reference values are compared null-safely. Two nulls are equal,
		// null against a value is not, and otherwise the value's own equals decides.
		Long ____obj1 = getTimestamp();
		Long ____obj2 = other.getTimestamp();
		if (____obj1 == null ? ____obj2 != null : !____obj1.equals(____obj2))
			{long __r52 = System.currentTimeMillis()-__start; if(__r52>1736418431424L) System.out.println(__r52+"ms)"); return false;}
		Double ____obj3 = getScore();
		Double ____obj4 = other.getScore();
		if (____obj3 == null ? ____obj4 != null : !____obj3.equals(____obj4))
			{long __r53 = System.currentTimeMillis()-__start; if(__r53>1736418431424L) System.out.println(__r53+"ms)"); return false;}
		Boolean ____obj5 = getFlagged();
		Boolean ____obj6 = other.getFlagged();
		if (____obj5 == null ? ____obj6 != null : !____obj5.equals(____obj6))
			{long __r54 = System.currentTimeMillis()-__start; if(__r54>1736418431424L) System.out.println(__r54+"ms)"); return false;}
		// getEnabled boxes the primitive enabled field, so this pair is never null.
		Boolean ____obj7 = getEnabled();
		Boolean ____obj8 = other.getEnabled();
		if (____obj7 == null ? ____obj8 != null : !____obj7.equals(____obj8))
			{long __r55 = System.currentTimeMillis()-__start; if(__r55>1736418431424L) System.out.println(__r55+"ms)"); return false;}
		Boolean ____obj9 = getPageEnabled();
		Boolean ____obj10 = other.getPageEnabled();
		if (____obj9 == null ? ____obj10 != null : !____obj9.equals(____obj10))
			{long __r56 = System.currentTimeMillis()-__start; if(__r56>1736418431424L) System.out.println(__r56+"ms)"); return false;}
		// getWeight returns ecpmDoubleWrapper, the value stored by setRatio(Double); Double.equals
		// treats NaN as equal to NaN and 0.0 as different from -0.0.
		Double ____obj11 = getWeight();
		Double ____obj12 = other.getWeight();
		if (____obj11 == null ? ____obj12 != null : !____obj11.equals(____obj12))
			{long __r57 = System.currentTimeMillis()-__start; if(__r57>1736418431424L) System.out.println(__r57+"ms)"); return false;}
		Boolean ____obj13 = getAutoCommit();
		Boolean ____obj14 = other.getAutoCommit();
		if (____obj13 == null ? ____obj14 != null : !____obj13.equals(____obj14))
			{long __r58 = System.currentTimeMillis()-__start; if(__r58>1736418431424L) System.out.println(__r58+"ms)"); return false;}
		// getAlias reads alias2, the field setFooter writes, not the alias field that setAlias
		// writes.
		String ____obj15 = getAlias();
		String ____obj16 = other.getAlias();
		if (____obj15 == null ? ____obj16 != null : !____obj15.equals(____obj16))
			{long __r59 = System.currentTimeMillis()-__start; if(__r59>1736418431424L) System.out.println(__r59+"ms)"); return false;}
		String ____obj17 = getBody();
		String ____obj18 = other.getBody();
		if (____obj17 == null ? ____obj18 != null : !____obj17.equals(____obj18))
			{long __r60 = System.currentTimeMillis()-__start; if(__r60>1736418431424L) System.out.println(__r60+"ms)"); return false;}
		String ____obj19 = getUserName();
		String ____obj20 = other.getUserName();
		if (____obj19 == null ? ____obj20 != null : !____obj19.equals(____obj20))
			{long __r61 = System.currentTimeMillis()-__start; if(__r61>1736418431424L) System.out.println(__r61+"ms)"); return false;}
		String ____obj21 = getHostName();
		String ____obj22 = other.getHostName();
		if (____obj21 == null ? ____obj22 != null : !____obj21.equals(____obj22))
			{long __r62 = System.currentTimeMillis()-__start; if(__r62>1736418431424L) System.out.println(__r62+"ms)"); return false;}
		String ____obj23 = getUnit();
		String ____obj24 = other.getUnit();
		if (____obj23 == null ? ____obj24 != null : !____obj23.equals(____obj24))
			{long __r63 = System.currentTimeMillis()-__start; if(__r63>1736418431424L) System.out.println(__r63+"ms)"); return false;}
		String ____obj25 = getBody2();
		String ____obj26 = other.getBody2();
		if (____obj25 == null ? ____obj26 != null : !____obj25.equals(____obj26))
			{long __r64 = System.currentTimeMillis()-__start; if(__r64>1736418431424L) System.out.println(__r64+"ms)"); return false;}
		String ____obj27 = getSource();
		String ____obj28 = other.getSource();
		if (____obj27 == null ? ____obj28 != null : !____obj27.equals(____obj28))
			{long __r65 = System.currentTimeMillis()-__start; if(__r65>1736418431424L) System.out.println(__r65+"ms)"); return false;}
		String ____obj29 = getCaption();
		String ____obj30 = other.getCaption();
		if (____obj29 == null ? ____obj30 != null : !____obj29.equals(____obj30))
			{long __r66 = System.currentTimeMillis()-__start; if(__r66>1736418431424L) System.out.println(__r66+"ms)"); return false;}
		String ____obj31 = getSlotCode();
		String ____obj32 = other.getSlotCode();
		if (____obj31 == null ? ____obj32 != null : !____obj31.equals(____obj32))
			{long __r67 = System.currentTimeMillis()-__start; if(__r67>1736418431424L) System.out.println(__r67+"ms)"); return false;}
		String ____obj33 = getSlotName();
		String ____obj34 = other.getSlotName();
		if (____obj33 == null ? ____obj34 != null : !____obj33.equals(____obj34))
			{long __r68 = System.currentTimeMillis()-__start; if(__r68>1736418431424L) System.out.println(__r68+"ms)"); return false;}
		String ____obj35 = getLabel2();
		String ____obj36 = other.getLabel2();
		if (____obj35 == null ? ____obj36 != null : !____obj35.equals(____obj36))
			{long __r69 = System.currentTimeMillis()-__start; if(__r69>1736418431424L) System.out.println(__r69+"ms)"); return false;}
		String ____obj37 = getSubtitle();
		String ____obj38 = other.getSubtitle();
		if (____obj37 == null ? ____obj38 != null : !____obj37.equals(____obj38))
			{long __r70 = System.currentTimeMillis()-__start; if(__r70>1736418431424L) System.out.println(__r70+"ms)"); return false;}
		String ____obj39 = getSource2();
		String ____obj40 = other.getSource2();
		if (____obj39 == null ? ____obj40 != null : !____obj39.equals(____obj40))
			{long __r71 = System.currentTimeMillis()-__start; if(__r71>1736418431424L) System.out.println(__r71+"ms)"); return false;}
		String ____obj41 = getName();
		String ____obj42 = other.getName();
		if (____obj41 == null ? ____obj42 != null : !____obj41.equals(____obj42))
			{long __r72 = System.currentTimeMillis()-__start; if(__r72>1736418431424L) System.out.println(__r72+"ms)"); return false;}
		String ____obj43 = getTitle();
		String ____obj44 = other.getTitle();
		if (____obj43 == null ? ____obj44 != null : !____obj43.equals(____obj44))
			{long __r73 = System.currentTimeMillis()-__start; if(__r73>1736418431424L) System.out.println(__r73+"ms)"); return false;}
		String ____obj45 = getDescription();
		String ____obj46 = other.getDescription();
		if (____obj45 == null ? ____obj46 != null : !____obj45.equals(____obj46))
			{long __r74 = System.currentTimeMillis()-__start; if(__r74>1736418431424L) System.out.println(__r74+"ms)"); return false;}
		String ____obj47 = getUrl();
		String ____obj48 = other.getUrl();
		if (____obj47 == null ? ____obj48 != null : !____obj47.equals(____obj48))
			{long __r75 = System.currentTimeMillis()-__start; if(__r75>1736418431424L) System.out.println(__r75+"ms)"); return false;}
		String ____obj49 = getIconUrl();
		String ____obj50 = other.getIconUrl();
		if (____obj49 == null ? ____obj50 != null : !____obj49.equals(____obj50))
			{long __r76 = System.currentTimeMillis()-__start; if(__r76>1736418431424L) System.out.println(__r76+"ms)"); return false;}
		String ____obj51 = getImageUrl();
		String ____obj52 = other.getImageUrl();
		if (____obj51 == null ? ____obj52 != null : !____obj51.equals(____obj52))
			{long __r77 = System.currentTimeMillis()-__start; if(__r77>1736418431424L) System.out.println(__r77+"ms)"); return false;}
		String ____obj53 = getText();
		String ____obj54 = other.getText();
		if (____obj53 == null ? ____obj54 != null : !____obj53.equals(____obj54))
			{long __r78 = System.currentTimeMillis()-__start; if(__r78>1736418431424L) System.out.println(__r78+"ms)"); return false;}
		String ____obj55 = getContent();
		String ____obj56 = other.getContent();
		if (____obj55 == null ? ____obj56 != null : !____obj55.equals(____obj56))
			{long __r79 = System.currentTimeMillis()-__start; if(__r79>1736418431424L) System.out.println(__r79+"ms)"); return false;}
		String ____obj57 = getCode();
		String ____obj58 = other.getCode();
		if (____obj57 == null ? ____obj58 != null : !____obj57.equals(____obj58))
			{long __r80 = System.currentTimeMillis()-__start; if(__r80>1736418431424L) System.out.println(__r80+"ms)"); return false;}
		String ____obj59 = getKey();
		String ____obj60 = other.getKey();
		if (____obj59 == null ? ____obj60 != null : !____obj59.equals(____obj60))
			{long __r81 = System.currentTimeMillis()-__start; if(__r81>1736418431424L) System.out.println(__r81+"ms)"); return false;}
		String ____obj61 = getValue();
		String ____obj62 = other.getValue();
		if (____obj61 == null ? ____obj62 != null : !____obj61.equals(____obj62))
			{long __r82 = System.currentTimeMillis()-__start; if(__r82>1736418431424L) System.out.println(__r82+"ms)"); return false;}
		String ____obj63 = getLabel();
		String ____obj64 = other.getLabel();
		if (____obj63 == null ? ____obj64 != null : !____obj63.equals(____obj64))
			{long __r83 = System.currentTimeMillis()-__start; if(__r83>1736418431424L) System.out.println(__r83+"ms)"); return false;}
		String ____obj65 = getChannel();
		String ____obj66 = other.getChannel();
		if (____obj65 == null ? ____obj66 != null : !____obj65.equals(____obj66))
			{long __r84 = System.currentTimeMillis()-__start; if(__r84>1736418431424L) System.out.println(__r84+"ms)"); return false;}
		// getPlatform returns an int, boxed here to Integer, so the comparison is by numeric value
		// and never sees null.
		Object ____obj67 = getPlatform();
		Object ____obj68 = other.getPlatform();
		if (____obj67 == null ? ____obj68 != null : !____obj67.equals(____obj68))
			{long __r85 = System.currentTimeMillis()-__start; if(__r85>1736418431424L) System.out.println(__r85+"ms)"); return false;}
		String ____obj69 = getLocale();
		String ____obj70 = other.getLocale();
		if (____obj69 == null ? ____obj70 != null : !____obj69.equals(____obj70))
			{long __r86 = System.currentTimeMillis()-__start; if(__r86>1736418431425L) System.out.println(__r86+"ms)"); return false;}
		String ____obj71 = getLanguage();
		String ____obj72 = other.getLanguage();
		if (____obj71 == null ? ____obj72 != null : !____obj71.equals(____obj72))
			{long __r87 = System.currentTimeMillis()-__start; if(__r87>1736418431425L) System.out.println(__r87+"ms)"); return false;}
		String ____obj73 = getRegion();
		String ____obj74 = other.getRegion();
		if (____obj73 == null ? ____obj74 != null : !____obj73.equals(____obj74))
			{long __r88 = System.currentTimeMillis()-__start; if(__r88>1736418431425L) System.out.println(__r88+"ms)"); return false;}
		String ____obj75 = getCountry();
		String ____obj76 = other.getCountry();
		if (____obj75 == null ? ____obj76 != null : !____obj75.equals(____obj76))
			{long __r89 = System.currentTimeMillis()-__start; if(__r89>1736418431425L) System.out.println(__r89+"ms)"); return false;}
		String ____obj77 = getExtra();
		String ____obj78 = other.getExtra();
		if (____obj77 == null ? ____obj78 != null : !____obj77.equals(____obj78))
			{long __r90 = System.currentTimeMillis()-__start; if(__r90>1736418431425L) System.out.println(__r90+"ms)"); return false;}
		String ____obj79 = getRemark();
		String ____obj80 = other.getRemark();
		if (____obj79 == null ? ____obj80 != null : !____obj79.equals(____obj80))
			{long __r91 = System.currentTimeMillis()-__start; if(__r91>1736418431425L) System.out.println(__r91+"ms)"); return false;}
		String ____obj81 = getNote();
		String ____obj82 = other.getNote();
		if (____obj81 == null ? ____obj82 != null : !____obj81.equals(____obj82))
			{long __r92 = System.currentTimeMillis()-__start; if(__r92>1736418431425L) System.out.println(__r92+"ms)"); return false;}
		String ____obj83 = getComment();
		String ____obj84 = other.getComment();
		if (____obj83 == null ? ____obj84 != null : !____obj83.equals(____obj84))
			{long __r93 = System.currentTimeMillis()-__start; if(__r93>1736418431425L) System.out.println(__r93+"ms)"); return false;}
		String ____obj85 = getPath();
		String ____obj86 = other.getPath();
		if (____obj85 == null ? ____obj86 != null : !____obj85.equals(____obj86))
			{long __r94 = System.currentTimeMillis()-__start; if(__r94>1736418431425L) System.out.println(__r94+"ms)"); return false;}
		String ____obj87 = getFormat();
		String ____obj88 = other.getFormat();
		if (____obj87 == null ? ____obj88 != null : !____obj87.equals(____obj88))
			{long __r95 = System.currentTimeMillis()-__start; if(__r95>1736418431425L) System.out.println(__r95+"ms)"); return false;}
		// getMode returns batchSize2 as an int boxed to Integer. The mode field that setMode
		// writes is not read by this comparison.
		Object ____obj89 = getMode();
		Object ____obj90 = other.getMode();
		if (____obj89 == null ? ____obj90 != null : !____obj89.equals(____obj90))
			{long __r96 = System.currentTimeMillis()-__start; if(__r96>1736418431425L) System.out.println(__r96+"ms)"); return false;}
		String ____obj91 = getGroup();
		String ____obj92 = other.getGroup();
		if (____obj91 == null ? ____obj92 != null : !____obj91.equals(____obj92))
			{long __r97 = System.currentTimeMillis()-__start; if(__r97>1736418431425L) System.out.println(__r97+"ms)"); return false;}
		String ____obj93 = getSummary();
		String ____obj94 = other.getSummary();
		if (____obj93 == null ? ____obj94 != null : !____obj93.equals(____obj94))
			{long __r98 = System.currentTimeMillis()-__start; if(__r98>1736418431425L) System.out.println(__r98+"ms)"); return false;}
		String ____obj95 = getVersionName();
		String ____obj96 = other.getVersionName();
		if (____obj95 == null ? ____obj96 != null : !____obj95.equals(____obj96))
			{long __r99 = System.currentTimeMillis()-__start; if(__r99>1736418431425L) System.out.println(__r99+"ms)"); return false;}
		// getPayload hands back the stored JSONObject reference, so this check uses whatever
		// equals that object provides.
		JSONObject ____obj97 = getPayload();
		JSONObject ____obj98 = other.getPayload();
		if (____obj97 == null ? ____obj98 != null : !____obj97.equals(____obj98))
			{long __r100 = System.currentTimeMillis()-__start; if(__r100>1736418431425L) System.out.println(__r100+"ms)"); return false;}
		String ____obj99 = getTag();
		String ____obj100 = other.getTag();
		if (____obj99 == null ? ____obj100 != null : !____obj99.equals(____obj100))
			{long __r101 = System.currentTimeMillis()-__start; if(__r101>1736418431425L) System.out.println(__r101+"ms)"); return false;}
		String ____obj101 = getPageTag();
		String ____obj102 = other.getPageTag();
		if (____obj101 == null ? ____obj102 != null : !____obj101.equals(____obj102))
			{long __r102 = System.currentTimeMillis()-__start; if(__r102>1736418431425L) System.out.println(__r102+"ms)"); return false;}
		String ____obj103 = getReferer();
		String ____obj104 = other.getReferer();
		if (____obj103 == null ? ____obj104 != null : !____obj103.equals(____obj104))
			{long __r103 = System.currentTimeMillis()-__start; if(__r103>1736418431425L) System.out.println(__r103+"ms)"); return false;}
		String ____obj105 = getContentType();
		String ____obj106 = other.getContentType();
		if (____obj105 == null ? ____obj106 != null : !____obj105.equals(____obj106))
			{long __r104 = System.currentTimeMillis()-__start; if(__r104>1736418431425L) System.out.println(__r104+"ms)"); return false;}
		// Lists are equal under List.equals only when they hold equal elements in the same order.
		List<String> ____obj107 = getAliases();
		List<String> ____obj108 = other.getAliases();
		if (____obj107 == null ? ____obj108 != null : !____obj107.equals(____obj108))
			{long __r105 = System.currentTimeMillis()-__start; if(__r105>1736418431425L) System.out.println(__r105+"ms)"); return false;}
		List<String> ____obj109 = getItems();
		List<String> ____obj110 = other.getItems();
		if (____obj109 == null ? ____obj110 != null : !____obj109.equals(____obj110))
			{long __r106 = System.currentTimeMillis()-__start; if(__r106>1736418431425L) System.out.println(__r106+"ms)"); return false;}
		String ____obj111 = getNextPageToken();
		String ____obj112 = other.getNextPageToken();
		if (____obj111 == null ? ____obj112 != null : !____obj111.equals(____obj112))
			{long __r107 = System.currentTimeMillis()-__start; if(__r107>1736418431425L) System.out.println(__r107+"ms)"); return false;}
		String ____obj113 = getPageTitle();
		String ____obj114 = other.getPageTitle();
		if (____obj113 == null ? ____obj114 != null : !____obj113.equals(____obj114))
			{long __r108 = System.currentTimeMillis()-__start; if(__r108>1736418431425L) System.out.println(__r108+"ms)"); return false;}
		String ____obj115 = getCategory3();
		String ____obj116 = other.getCategory3();
		if (____obj115 == null ? ____obj116 != null : !____obj115.equals(____obj116))
			{long __r109 = System.currentTimeMillis()-__start; if(__r109>1736418431425L) System.out.println(__r109+"ms)"); return false;}
		String ____obj117 = getHeading();
		String ____obj118 = other.getHeading();
		if (____obj117 == null ? ____obj118 != null : !____obj117.equals(____obj118))
			{long __r110 = System.currentTimeMillis()-__start; if(__r110>1736418431425L) System.out.println(__r110+"ms)"); return false;}
		// getLimit2 reads limit and boxes it. getLimit, which reads adTypeCode, was already
		// compared as an int above.
		Object ____obj119 = getLimit2();
		Object ____obj120 = other.getLimit2();
		if (____obj119 == null ? ____obj120 != null : !____obj119.equals(____obj120))
			{long __r111 = System.currentTimeMillis()-__start; if(__r111>1736418431425L) System.out.println(__r111+"ms)"); return false;}
		String ____obj121 = getTheme();
		String ____obj122 = other.getTheme();
		if (____obj121 == null ? ____obj122 != null : !____obj121.equals(____obj122))
			{long __r112 = System.currentTimeMillis()-__start; if(__r112>1736418431425L) System.out.println(__r112+"ms)"); return false;}
		String ____obj123 = getKey2();
		String ____obj124 = other.getKey2();
		if (____obj123 == null ? ____obj124 != null : !____obj123.equals(____obj124))
			{long __r113 = System.currentTimeMillis()-__start; if(__r113>1736418431425L) System.out.println(__r113+"ms)"); return false;}
		// getWeight2 boxes the primitive weight to Double, so the NaN and -0.0 rules of
		// Double.equals apply here as well.
		Object ____obj125 = getWeight2();
		Object ____obj126 = other.getWeight2();
		if (____obj125 == null ? ____obj126 != null : !____obj125.equals(____obj126))
			{long __r114 = System.currentTimeMillis()-__start; if(__r114>1736418431425L) System.out.println(__r114+"ms)"); return false;}
		String ____obj127 = getTarget();
		String ____obj128 = other.getTarget();
		if (____obj127 == null ? ____obj128 != null : !____obj127.equals(____obj128))
			{long __r115 = System.currentTimeMillis()-__start; if(__r115>1736418431425L) System.out.println(__r115+"ms)"); return false;}
		String ____obj129 = getBase2();
		String ____obj130 = other.getBase2();
		if (____obj129 == null ? ____obj130 != null : !____obj129.equals(____obj130))
			{long __r116 = System.currentTimeMillis()-__start; if(__r116>1736418431425L) System.out.println(__r116+"ms)"); return false;}
		// Reached only when every comparison above matched.
		long __rf = System.currentTimeMillis()-__start; if(__rf>1736418431425L) System.out.println(__rf+"ms)");
		return true;
	}

    public static final int KIND_TWO = 2;

    public static final int KIND_THREE = 3;

    public static final String DEFAULT_TEXT = StringCrypto.decrypt("XgNA");

    public static final String DEFAULT_LABEL = StringCrypto.decrypt("TgNQ");

    private List<String> aliases;

    private String cpAlgStrategy;

    private String origin;

    private String astStrategyText;

    private boolean algStrategy;

    private String subtitle;

    private boolean cacheEnabled = RuntimeFlags.isEnabled();

    private boolean enabled;

    private String algStrategyTag;

    private long createdAt;

    private String body;

    private long updatedAt;

    private int bufferSize;

    private int batchSize;

    private Long expireTimestamp;

    private double betaRatio;

    private String version;

    private String name;

    private int rootId;

    private String label;

    private String cpAstStrategyName;

    private String cpAstStrategyDesc;

    private String host;

    private boolean dirty;

    private String summary;

    private String theme;

    private String remoteAddress;

    private List<String> items;

    private int count;

    private String autoAlgStrategyDate;

    private boolean retryable;

    private boolean strict;

    private String address;

    private String source;

    private String token;

    private String keyPrefix;

    private int limit;

    private long deadline;

    private String tag;

    private String unit;

    private String target;

    private String value;

    private String locale;

    private String namespace;

    private String pageTitle;

    private double fallbackRatio = -1.0;

    private int index = 0;

    @Override
    public int hashCode() {
        long startMillis = System.currentTimeMillis();
        int result = super.hashCode();
        // Example: if super.hashCode() gives 7 and getAdPosType() gives 2, result becomes 7 * 59 +
        // 2 = 415.
        result = result * 59 + getAdPosType();
        // A long is folded to 32 bits by XOR-ing its two halves. Example: bits 0x0000000500000003
        // XOR 0x5 gives 0x0000000500000006, and the int cast keeps 6.
        long bits = getCacheDuration();
        result = result * 59 + (int) (bits ^ bits >>> 32);
        result = result * 59 + getCrowdType();
        result = result * 59 + getShowLimit();
        result = result * 59 + getClickLimit();
        result = result * 59 + getLayerId();
        result = result * 59 + getLevel();
        // Doubles are hashed through doubleToLongBits, so 0.0 and -0.0 give different terms while
        // every NaN gives the same one.
        bits = Double.doubleToLongBits(getEcpm());
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(getFloorEcpm());
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = getStartDate();
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = getEndDate();
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = getCreateTime();
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = getUpdateTime();
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = getShowInterval();
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = getRequestTimeout();
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(getPriceRatio());
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(getBidFloor());
        result = result * 59 + (int) (bits ^ bits >>> 32);
        result = result * 59 + getDailyLimit();
        result = result * 59 + getHourlyLimit();
        result = result * 59 + getPriorityWeight();
        bits = getExpireDuration();
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(getDiscount());
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(getSampleRate());
        result = result * 59 + (int) (bits ^ bits >>> 32);
        result = result * 59 + getRetryTimes();
        result = result * 59 + getCacheSize();
        // Booleans add 79 when true and 97 when false.
        result = result * 59 + (isPreload() ? 79 : 97);
        result = result * 59 + (isBidding() ? 79 : 97);
        result = result * 59 + (isDefault() ? 79 : 97);
        result = result * 59 + getSortIndex();
        // getGroupId returns the int groupId2, not the String groupId field.
        result = result * 59 + getGroupId();
        result = result * 59 + getSlotCount();
        result = result * 59 + (isFallback() ? 79 : 97);
        result = result * 59 + (isCacheEnabled() ? 79 : 97);
        result = result * 59 + getStatus();
        result = result * 59 + (isShowClose() ? 79 : 97);
        result = result * 59 + (isAutoRefresh() ? 79 : 97);
        result = result * 59 + (isTestMode() ? 79 : 97);
        // getPlatform returns an int, so it is added directly like the other int terms.
        result = result * 59 + getPlatform();
        bits = Double.doubleToLongBits(getMinEcpm());
        result = result * 59 + (int) (bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(getMaxEcpm());
        result = result * 59 + (int) (bits ^ bits >>> 32);
        result = result * 59 + getWidth();
        result = result * 59 + getHeight();
        result = result * 59 + getOrientation();
        result = result * 59 + getLoadTimeout();
        result = result * 59 + getMaxRequests();
        bits = Double.doubleToLongBits(getProbability());
        result = result * 59 + (int) (bits ^ bits >>> 32);
        result = result * 59 + getVersionCode();

        // Reference values add their own hashCode, or 43 when null. The variable field is reused
        // for every getter that follows.
        Object field = getStrategyId();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getTargetEcpm();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getMuted();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getSkippable();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getRealtime();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getRevenueShare();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        // getVisible returns a primitive boolean that is boxed into field, so it always adds
        // Boolean's hash, 1231 or 1237, and never 43.
        field = getVisible();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getAdCode();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getAdName();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getAdSource();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getPositionKey();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getPositionName();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getPlacementId();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getSdkName();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getSdkVersion();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getChannel();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getPageName();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getScene();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getCrowdId();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getCrowdName();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getStrategyName();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getStrategyDesc();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        // getAlgStrategy also returns a primitive boolean, so this term is never the null value
        // 43.
        field = getAlgStrategy();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getAstStrategy();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getAutoStrategy();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getImageUrl();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getIconUrl();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getLinkUrl();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getHeadline();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getSubheadline();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getIntro();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getButtonText();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getStyle();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getLayout();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getTemplateId();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getCountry();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getProvince();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getCity();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getOsType();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getDeviceModel();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getBrand();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getNetworkType();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getCarrier();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getLanguage();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getTimeZone();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getStartHour();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getEndHour();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getWeekdays();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        // getExtra reads accountLabel, which setExtra and setEmail both write.
        field = getExtra();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getTrackUrl();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getClickUrl();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getReportUrl();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getCallbackUrl();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getWhitelist();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getBlacklist();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getRemark();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getMark();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getGenre();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getGroupName();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getBizType();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getExperimentId();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getBucket();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getRegion();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getEnv();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getExtInfo();
        result = result * 59 + (field == null ? 43 : field.hashCode());

        // elapsed-time report; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1736418431426L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }
    private int slotCount;
    private String categoryName;
    private String displayName;
    private String labelA;
    private int defaultCount;
    private Boolean algStrategyFlag;
    private boolean pinned;
    private String defaultLabel;
    private String alias2;
    private String extraParams;
    private int attemptCount;
    private Long cachedAt;
    private double scale;
    private double baseRatio;
    private int adType;
    private String headlinePosition;
    private boolean active2;
    private String brandName;
    private List<String> keywords;
    private long expiresAt;
    private String heading;
    private String subheading;
    private String iconPath;
    private String linkTarget;
    private long publishTime;
    private String sourceTag;
    private String regionCode;
    private String localeText;
    private Boolean fallbackEnabled;
    private String remarkText;
    private String packageId;
    private String appLabel;
    private String versionText;
    private double doubleD = -1.0;
    private double amount = -1.0;
    private int stage = 0;


    /** The config as logged by the ad loaders. */
    public String toLogString() {
        // Delegates to toString, so both give the same text and the same timing output.
        return toString();
    }

    @Override
    public String toString() {
      long time = System.currentTimeMillis();
        String result = StringCrypto.decrypt("") + getAlias() + StringCrypto.decrypt("") + getBody() + StringCrypto.decrypt("")
                + getUserName() + StringCrypto.decrypt("") + getHostName() + StringCrypto.decrypt("") + getUnit()
                + StringCrypto.decrypt("") + getBody2() + StringCrypto.decrypt("") + getPageNumber() + StringCrypto.decrypt("")
                + getSource() + StringCrypto.decrypt("") + getCaption() + StringCrypto.decrypt("") + getDefaultRatio() + StringCrypto
                .decrypt("") + getEndTimeValue() + StringCrypto.decrypt("") + getTimeoutSeconds() + StringCrypto.decrypt("") + getLimit2()
                + StringCrypto.decrypt("") + getContent() + StringCrypto.decrypt("") + getTimestampValue() + StringCrypto.decrypt("")
                + getPriority2() + StringCrypto.decrypt("") + getSource2() + StringCrypto.decrypt("") + getShortName()
                + StringCrypto.decrypt("") + getLabel2() + StringCrypto.decrypt("") + getNickname2() + StringCrypto.decrypt("")
                + getTitle() + StringCrypto.decrypt("") + getSubtitle() + StringCrypto.decrypt("") + getStatus()
                + StringCrypto.decrypt("") + getMode() + StringCrypto.decrypt("") + getLevel() + StringCrypto.decrypt("") +
                getCategory()
                + StringCrypto.decrypt("") + getFlags() + StringCrypto.decrypt("") + getDescription() + StringCrypto.decrypt("")
                + getIconName() + StringCrypto.decrypt("") + getIndex() + StringCrypto.decrypt("") + getRetryCount() + StringCrypto
                .decrypt("") + getShortCount() + StringCrypto.decrypt("") + getChannel() + StringCrypto.decrypt
                ("") + getRegion() + StringCrypto.decrypt("") + getVisibility() + StringCrypto.decrypt("") + getTheme()
                + StringCrypto.decrypt("") + getLanguage() + StringCrypto.decrypt("") + getVersion() + StringCrypto
                .decrypt("") + getCloseTime() + StringCrypto.decrypt("") + getRemark() + StringCrypto.decrypt("")
                + getWeight() + StringCrypto.decrypt("") + getDoubleValue() + StringCrypto.decrypt("")
                + getPackageName() + StringCrypto.decrypt("") + getStartTime() + StringCrypto.decrypt("")
                + getCreateTime() + StringCrypto.decrypt("") + getUpdateTime() + StringCrypto.decrypt("")
                + getExpireTime() + StringCrypto.decrypt("") + getEnableFlag() + StringCrypto.decrypt("")
                + getDisplayCount() + StringCrypto.decrypt("") + getAppName() + StringCrypto.decrypt("")
                + getSlotType() + StringCrypto.decrypt("") + getSlotIndex() + StringCrypto.decrypt("")
                + getPreloadMode() + StringCrypto.decrypt("") + getPlacementId() + StringCrypto.decrypt("")
                + getPlacementName() + StringCrypto.decrypt("") + getRenderType() + StringCrypto.decrypt("")
                + getPromptText() + StringCrypto.decrypt("") + getFallbackText() + StringCrypto.decrypt("")
                + getLoadType() + StringCrypto.decrypt("") + getShowType() + StringCrypto.decrypt("")
                + getRatio() + StringCrypto.decrypt("") + getOrientation() + StringCrypto.decrypt("")
                + getPosition() + StringCrypto.decrypt("") + getPayload() + StringCrypto.decrypt("")
                + getCacheDuration() + StringCrypto.decrypt("") + getCrowdName() + StringCrypto.decrypt("")
                + getCrowdTag() + StringCrypto.decrypt("") + getMaxCount() + StringCrypto.decrypt("")
                + getGroupName() + StringCrypto.decrypt("") + getInterval() + StringCrypto.decrypt("")
                + getStrategyName() + StringCrypto.decrypt("") + getRefreshMode() + StringCrypto.decrypt("")
                + getDelay() + StringCrypto.decrypt("") + getSourceId() + StringCrypto.decrypt("")
                + getThreshold() + StringCrypto.decrypt("") + getSceneName() + StringCrypto.decrypt("")
                + getMinCount() + StringCrypto.decrypt("") + getFrequency() + StringCrypto.decrypt("")
                + getRequestCount() + StringCrypto.decrypt("") + getButtonText() + StringCrypto.decrypt("")
                + getImageName() + StringCrypto.decrypt("") + getLinkText() + StringCrypto.decrypt("")
                + getPrice() + StringCrypto.decrypt("") + getTemplateId() + StringCrypto.decrypt("")
                + getStyleName() + StringCrypto.decrypt("") + getPageName() + StringCrypto.decrypt("")
                + getRating() + StringCrypto.decrypt("") + getRank() + StringCrypto.decrypt("")
                + getTagName() + StringCrypto.decrypt("") + getExtraInfo() + StringCrypto.decrypt("")
                + getFormat() + StringCrypto.decrypt("") + getSize() + StringCrypto.decrypt("")
                + getWidth() + StringCrypto.decrypt("") + getDuration() + StringCrypto.decrypt("")
                + getCacheMode() + StringCrypto.decrypt("") + getConfigKey() + StringCrypto.decrypt("")
                + getConfigVersion() + StringCrypto.decrypt("") + getAdUnitId() + StringCrypto.decrypt("")
                + getHeight() + StringCrypto.decrypt("") + getSdkName() + StringCrypto.decrypt("")
                + getSdkVersion() + StringCrypto.decrypt("") + getTestMode() + StringCrypto.decrypt("")
                + getCrowdInfo() + StringCrypto.decrypt("") + getStrategyInfo() + StringCrypto.decrypt("")
                + getLimit() + StringCrypto.decrypt("") + getReportInfo() + StringCrypto.decrypt("")
                + getTimeout() + StringCrypto.decrypt("") + getCount() + StringCrypto.decrypt("")
                + getTrackInfo() + StringCrypto.decrypt("") + getExtraData() + StringCrypto.decrypt("")
                + getSummary() + StringCrypto.decrypt("") + getNote() + StringCrypto.decrypt("");
      long cost = System.currentTimeMillis() - time;
      if (cost > 1736418431428L){
        System.out.println(cost + "");
      }
        return result;
    }

  /**
   * Returns doubleD, which starts at -1.0; toString prints it.
   */
  public double getDoubleValue() {
    long time = System.currentTimeMillis();
    double d = doubleD;
    long cost = System.currentTimeMillis() - time;
    if (cost > 1736418431422L){
      System.out.println(cost + "");
    }
    return d;
  }

  /**
   * Returns endTime, the same field getEndTime returns. It starts at -1 and setUpdatedAt writes
   * it.
   */
  public long getEndTimeValue() {
    long time = System.currentTimeMillis();
    long e = endTime;
    long cost = System.currentTimeMillis() - time;
    if (cost > 1736418431423L){
      System.out.println(cost + "");
    }
    return e;
  }
    private int adPositionType;
    
    /**
     * Stores the boxed value as given, null included; equals compares it null-safely through
     * getScore.
     */
    public void setScore(Double d) { long __t=System.currentTimeMillis();this.score = d; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    /**
     * Writes accessToken.
     */
    public void setSessionCode(String s) { long __t=System.currentTimeMillis();this.accessToken = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    /**
     * Writes active, the field isActive2 reads; isActive reads active2 instead.
     */
    public void setActive(boolean b) { long __t=System.currentTimeMillis();this.active = b; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }

    private String cpAdPosName;
    // Time since the uptime mark in deadline; 0 while no mark is set.
    public long elapsedSinceStart() { long __t=System.currentTimeMillis();long __r; if(deadline<=0) {__r=0;long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r;} __r=Math.max(0, SystemClock.uptimeMillis()-deadline);long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r; }
    // Span from ecpmLimitLong to expiresAt; 0 while the start is unset.
    public long remainingMillis() { long __t=System.currentTimeMillis();long __r; if(ecpmLimitLong<=0) {__r=0;long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r;} __r=Math.max(0,expiresAt-ecpmLimitLong);long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r; }
    /**
     * Writes cpPosDescription, which getSummary returns.
     */
    public void setCursor(String s) { long __t=System.currentTimeMillis();this.cpPosDescription = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    /**
     * Set from FeatureFlags.isEnabled when the instance is built. setEnabled(boolean) replaces it
     * and isEnabled returns it unchanged, while isFeatureEnabled also checks the flag again at
     * call time.
     */
    private boolean enabled2 = FeatureFlags.isEnabled();
    /**
     * Writes addressText, which getDeviceKey and getAddressText both read. buildDefaults uses this
     * setter to store this object's deviceKeyValue on the copy.
     */
    public void setDeviceKey(String s) { long __t=System.currentTimeMillis();this.addressText = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    
    private int adPositionType2;
    
    /**
     * Returns the aliases list itself: the same reference that getAliases returns and setTags
     * stores. Changes made through it are therefore seen by equals.
     */
    public List<String> getPendingItems() { long __t=System.currentTimeMillis();List<String> __r=this.aliases; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); return __r; }
    
    /**
     * Returns cpCode, the value setOffset writes. A value set with setRetryCount goes to
     * autoStrategyTypeValue and does not come back here.
     */
    public int getRetryCount() { long __t=System.currentTimeMillis();int __r=this.cpCode; long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); return __r; }
    
    
    /**
     * The int overload writes sortOrder, which getSortOrder returns and equals compares.
     */
    public void setSortOrder(int i) { long __t=System.currentTimeMillis();this.sortOrder = i; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    /**
     * The String form writes userName (buildDefaults copies getUserName through it).
     */
    public void setSortOrder(String s) { this.userName = s; }
    /**
     * Written by setUserAgent and read by getRegionCode.
     */
    private String encodingName;
    /**
     * Returns moduleName, which fromBean writes through setModuleName and setNote also writes.
     * setSessionKey stores into the separate sessionKey field.
     */
    public String getSessionKey() { long __t=System.currentTimeMillis();String __r=this.moduleName; long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); return __r; }
    /**
     * Returns addressText as written by setDeviceKey.
     */
    public String getDeviceKey() { long __t=System.currentTimeMillis();String __r=this.addressText; long __d=System.currentTimeMillis()-__t; if(__d>1736418431426L) System.out.println(__d + "ms)"); return __r; }
    /**
     * Returns autoStrategyName, which setComment writes; setLocaleCode stores into localeCode
     * instead.
     */
    public String getLocaleCode() { long __t=System.currentTimeMillis();String __r=this.autoStrategyName; long __d=System.currentTimeMillis()-__t; if(__d>1736418431426L) System.out.println(__d + "ms)"); return __r; }
    
    /**
     * Returns encodingName, written by setUserAgent; setRegionCode writes regionCode instead.
     */
    public String getRegionCode() { long __t=System.currentTimeMillis();String __r=this.encodingName; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); return __r; }
    /**
     * Stores into algStrategyFlag, which getPageEnabled returns and equals compares. A null
     * argument is kept as null.
     */
    public void setVerified(Boolean b) { long __t=System.currentTimeMillis();this.algStrategyFlag = b; long __d=System.currentTimeMillis()-__t; if(__d>1736418431428L) System.out.println(__d + "ms)"); }
    
    /**
     * buildDefaults reads this value back through getBufferSize and hands it to setMaxValue2 on
     * the copy.
     */
    public void setBufferSize(int i) { long __t=System.currentTimeMillis();this.bufferSize = i; long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); }
    
    /**
     * Writes bodyText. getLanguage returns the separate language field.
     */
    public void setLanguage(String s) { long __t=System.currentTimeMillis();this.bodyText = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    
    /**
     * The boxed value behind getWeight, written by setRatio(Double). null stays null, and equals
     * treats two nulls as equal.
     */
    private Double ecpmDoubleWrapper;
    /**
     * The boxed overload fills ecpmDoubleWrapper, which getWeight reads. The primitive
     * setRatio(double) writes ratio3 instead, so which field changes depends on the static type of
     * the argument.
     */
    public void setRatio(Double d) { long __t=System.currentTimeMillis();this.ecpmDoubleWrapper = d; long __d=System.currentTimeMillis()-__t; if(__d>1736418431428L) System.out.println(__d + "ms)"); }
    /**
     * Same computation as elapsedSinceStart and getElapsedTime3: 0 while deadline <= 0, otherwise
     * uptime minus deadline, clamped at 0. Example: deadline 10000 and uptime 12500 give 2500,
     * while an uptime below the deadline gives 0.
     */
    public long elapsedSinceMark() { long __t=System.currentTimeMillis();long __r; if(deadline<=0) {__r=0;long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r;} __r=Math.max(0, SystemClock.uptimeMillis()-deadline);long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r; }
    /**
     * Writes crowdDescription, which getHostName returns.
     */
    public void setFingerprint(String s) { long __t=System.currentTimeMillis();this.crowdDescription = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); }
    /**
     * Returns nickname, which both setLabelText and setNickname write.
     */
    public String getNickname() { long __t=System.currentTimeMillis();String __r=this.nickname; long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); return __r; }
    
    
    /**
     * Returns archiveName, the field setAlias2 writes and getPageTag also returns.
     */
    public String getRefreshToken() { long __t=System.currentTimeMillis();String __r=this.archiveName; long __d=System.currentTimeMillis()-__t; if(__d>1736418431422L) System.out.println(__d + "ms)"); return __r; }
    /**
     * Writes accountLabel, the field getExtra returns and setExtra also writes.
     */
    public void setEmail(String s) { long __t=System.currentTimeMillis();this.accountLabel = s; long __d=System.currentTimeMillis()-__t; if(__d>1736418431427L) System.out.println(__d + "ms)"); }
    
    
    /**
     * Returns crowdId, the value fromBean copies from the bean and getCrowdId also returns.
     */
    public String getDisplayName() { long __t=System.currentTimeMillis();String __r=this.crowdId; long __d=System.currentTimeMillis()-__t; if(__d>1736418431426L) System.out.println(__d + "ms)"); return __r; }
    /**
     * Returns false whenever FeatureFlags.isEnabled() is false at call time; only when it is true
     * does the stored enabled2 decide. Example: enabled2 true while the flag is now off gives
     * false.
     */
    public boolean isFeatureEnabled() { long __t=System.currentTimeMillis();boolean __r; if(FeatureFlags.isEnabled()) {__r=this.enabled2;long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); return __r;} long __d=System.currentTimeMillis()-__t; if(__d>1736418431423L) System.out.println(__d + "ms)"); return false; }
    
    /**
     * Returns adTypeDesc.
     */
    public String getSessionLabel() { long __t=System.currentTimeMillis();String __r=this.adTypeDesc; long __d=System.currentTimeMillis()-__t; if(__d>1736418431426L) System.out.println(__d + "ms)"); return __r; }

    /**
     * Written by setPageCount and returned by getPageSize; the pageSize field is a different one.
     */
    private int pageCount;

    /**
     * Written by setSessionCode.
     */
    private String accessToken;
    public static final int CODE_ONE = 1;

    /**
     * KEY_FIELD_HA through KEY_FIELD_HW_ALT repeat, in the same order, the literals passed to
     * KEY_CP_AD_POS_ID, KEY_STG_NAME_SEP and KEY_FIELD_A through KEY_FIELD_I.
     */
    public static final String KEY_FIELD_HA = StringCrypto.decrypt("HA==");

    public static final String KEY_FIELD_HQ = StringCrypto.decrypt("HQ==");

    public static final String KEY_FIELD_HW = StringCrypto.decrypt("Hw==");

    public static final String KEY_FIELD_HG = StringCrypto.decrypt("Hg==");

    public static final String KEY_FIELD_GQ = StringCrypto.decrypt("GQ==");

    public static final String KEY_FIELD_GA = StringCrypto.decrypt("GA==");

    public static final String KEY_FIELD_GW = StringCrypto.decrypt("Gw==");

    public static final String KEY_FIELD_GG = StringCrypto.decrypt("Gg==");

    public static final String KEY_FIELD_HA_ALT = StringCrypto.decrypt("HA==");

    public static final String KEY_FIELD_HQ_ALT = StringCrypto.decrypt("HQ==");

    public static final String KEY_FIELD_HW_ALT = StringCrypto.decrypt("Hw==");

    public static final String KEY_ENCODED_TNGA = StringCrypto.decrypt("TgNA");

    public static final String KEY_ENCODED_XGNA = StringCrypto.decrypt("XgNA");

    public static final String KEY_ENCODED_TNGQ = StringCrypto.decrypt("TgNQ");

    /**
     * Built by setCompositeKey from two ints. buildDefaults copies it by direct field access.
     */
    private String compositeKey;

    private int levelCode;

    private int sequenceNo;

    private int pageNumber;

    private String channelCode;

    /**
     * Written by the String overload of setSortOrder and read by getUserName.
     */
    private String userName;

    private Boolean flag;

    private String positionText;

    private long expireAt;

    private String sessionToken;

    private String authCode;

    private String extraText;

    private long durationMs;

    private int type;

    private String root;

    private String strategy;

    private String tagText;

    private int intervalSeconds;

    private Long lastSeenAt;

    private long startAt;

    private String headline;

    private String remark;

    private boolean selected;

    private String payload;

    private String note;

    private String keyword;

    private double loadFactor;

    private String locationText;

    // Returns a new instance carrying every property of this one.
    public AdPositionConfig buildDefaults() {
        long __start = System.currentTimeMillis();
        // The copy starts from the field initializers, so anything not set below keeps those
        // values, such as priority -1 and maxCount Integer.MAX_VALUE.
        final AdPositionConfig cq = new AdPositionConfig();
        cq.setUnitId(this.getUnitId());
        cq.setChannel(this.getChannel());
        cq.setLastSyncTime(this.getLastSyncTime());
        // Many lines pair a getter with a setter of a different field. Here this object's
        // subtitleValue becomes the copy's subtitle.
        cq.setSubtitle(this.getSubtitleValue());
        cq.setRemoteTag(this.getRemoteTag());
        cq.setTheme(this.getTheme());
        cq.setCursorIndex(this.getCursorIndexValue());
        cq.setSessionKey(this.getSessionKeyValue());
        cq.setBodyValue(this.getBodyValue());
        // setScale writes ratio2, so this object's scaleValue ends up in the copy's ratio2, not in
        // its scale.
        cq.setScale(this.getScaleValue());
        cq.setPositionRank(this.getPositionRank());
        // getDeviceKeyValue reads deviceKeyValue while setDeviceKey writes addressText, so the
        // copy's addressText holds this object's deviceKeyValue.
        cq.setDeviceKey(this.getDeviceKeyValue());
        cq.setLocaleCode(this.getLocaleCodeValue());
        // getUserName returns a String, which selects the String overload of setSortOrder. The
        // copy's int sortOrder therefore stays at -1.
        cq.setSortOrder(this.getUserName());
        cq.setRegionCode(this.getRegionCodeValue());
        cq.setPageCount(this.getPageCountValue());
        cq.setPageCursor(this.getPageCursorValue());
        cq.setPageTotal(this.getPageTotalValue());
        cq.setPageRatio(this.getPageRatioValue());
        cq.setPageHint(this.getPageHintValue());
        cq.setTotalItems(this.getTotalItemsValue());
        cq.setItemCount(this.getItemCountValue());
        // The copy's enabledFlag2 receives this object's timeoutSeconds, which is -1 unless
        // assigned. The copy's own timeoutSeconds keeps its initializer.
        cq.setEnabledFlag(this.getTimeoutSeconds());
        cq.setFlagValue(this.getFlagValue());
        cq.setAliasValue(this.getAliasValue());
        cq.setCategoryValue(this.getCategoryValue());
        cq.setSuffixValue(this.getSuffixValue());
        cq.setRootValue(this.getRootValue());
        // ownerName goes into the copy's hostValue; host itself is copied separately below through
        // setHost.
        cq.setHostValue(this.getOwnerName());
        cq.setLabelValue(this.getLabelValue());
        // setPageIndex stores into pageIndex, here filled from this object's ownerValue.
        cq.setPageIndex(this.getOwnerValue());
        cq.setPayloadValue(this.getPayloadValue());
        // remoteUrl becomes the copy's priorityValue.
        cq.setPriorityValue(this.getRemoteUrl());
        cq.setDescriptionValue(this.getDescriptionValue());
        // noteValue becomes the copy's description through setDescription.
        cq.setDescription(this.getNoteValue());
        cq.setCommentValue(this.getCommentValue());
        cq.setDurationValue(this.getDurationValue());
        cq.setTimeoutValue(this.getTimeoutValue());
        cq.setCountValue(this.getCountValue());
        cq.setRatioValue(this.getRatioValue());
        cq.setWeightValue(this.getWeightValue());
        cq.setLimitValue(this.getLimitValue());
        cq.setIndexValue(this.getIndexValue());
        cq.setSourceValue(this.getSourceValue());
        cq.setTargetValue(this.getTargetValue());
        cq.setUnitValue(this.getUnitValue());
        cq.setThemeValue(this.getThemeValue());
        cq.setRetryValue(this.getRetryValue());
        cq.setStepValue(this.getStepValue());
        // A boxed score is narrowed with longValue, which drops the fraction (3.9 becomes 3), and
        // null becomes 0. The result lands in the copy's scoreValue2, not its scoreValue.
        cq.setScoreValue(this.getScoreValue() != null ? this.getScoreValue().longValue() : 0L);
        // compositeValue becomes the copy's category, which getCategory and getCategory3 both
        // return.
        cq.setCategory(this.getCompositeValue());
        cq.setColorValue(this.getColorValue());
        cq.setStartValue(this.getStartValue());
        cq.setEndValue(this.getEndValue());
        cq.setSessionValue(this.getSessionValue());
        cq.setCacheValue(this.getCacheValue());
        cq.setTagValue(this.getTagValue());
        cq.setDateValue(this.getDateValue());
        // A null amountValue becomes 0.0 before setAmountValue boxes it again, so the copy never
        // holds null here.
        cq.setAmountValue(this.getAmountValue() != null ? this.getAmountValue().doubleValue() : 0.0);
        cq.setLevelValue(this.getLevelValue());
        // orderValue becomes the copy's suffix.
        cq.setSuffix(this.getOrderValue());
        cq.setPrefixValue(this.getPrefixValue());
        // maxAttempts becomes the copy's headerValue.
        cq.setHeaderValue(this.getMaxAttempts());
        cq.setFooterValue(this.getFooterValue());
        cq.setExtraValue(this.getExtraValue());
        cq.setDisplayValue(this.getDisplayValue());
        cq.setStatusValue(this.getStatusValue());
        // modeValue goes into the copy's alias field; getAlias on the copy still returns alias2.
        cq.setAlias(this.getModeValue());
        cq.setVersionValue(this.getVersionValue());
        cq.setRefValue(this.getRefValue());
        cq.setIconValue(this.getIconValue());
        // getLegacyValue reads deprecatedStgText, so that text lands in the copy's legacyValue
        // field rather than its deprecatedStgText.
        cq.setLegacyValue(this.getLegacyValue());
        cq.setTypeValue(this.getTypeValue());
        cq.setKeyValue(this.getKeyValue());
        cq.setNameValue(this.getNameValue());
        cq.setRegionValue(this.getRegionValue());
        // isStrict feeds the copy's strictValue; the copy's strict field stays false.
        cq.setStrictValue(this.isStrict());
        cq.setPortValue(this.getPortValue());
        cq.setVerboseValue(this.getVerboseValue());
        cq.setAutoCommitValue(this.getAutoCommitValue());
        cq.setUserValue(this.getUserValue());
        cq.setFlagsValue(this.getFlagsValue());
        cq.setContentValue(this.getContentValue());
        cq.setHost(this.getHost());
        cq.setExpireValue(this.getExpireValue());
        // root is read directly from the field, with no getter in between.
        cq.setRoot(this.root);
        cq.setTokenValue(this.getTokenValue());
        cq.setDeadlineValue(this.getDeadlineValue());
        cq.setGroupValue(this.getGroupValue());
        cq.setKindValue(this.getKindValue());
        cq.setAliasValue2(this.getAliasValue2());
        cq.setCaptionValue(this.getCaptionValue());
        cq.setBodyValue2(this.getBodyValue2());
        // A null Boolean is replaced by FALSE before it is passed on, so the copy holds a non-null
        // value.
        cq.setEnabledValue(this.getEnabledValue() != null ? this.getEnabledValue() : Boolean.FALSE);
        // setEnabled(Boolean) unboxes into the primitive enabled field, so it must not receive
        // null; the ternary guarantees a non-null Boolean.
        cq.setEnabled(this.getEnabled() != null ? this.getEnabled() : Boolean.FALSE);
        cq.setVerifiedValue(this.getVerifiedValue() != null ? this.getVerifiedValue() : Boolean.FALSE);
        cq.setActiveValue(this.getActiveValue());
        // pendingState, label, compositeKey and prefix are copied by field access. The copy and
        // the source therefore share the same pendingState object.
        cq.pendingState = this.pendingState;
        // debugEnabled becomes the copy's verbose.
        cq.setVerbose(this.isDebugEnabled());
        cq.label = this.label;
        cq.setCursorValue(this.getCursorValue());
        // locale becomes the copy's pageValue.
        cq.setPageValue(this.getLocale());
        cq.setRatioValue2(this.getRatioValue2());
        cq.setTimeValue2(this.getTimeValue2());
        cq.setSourceValue2(this.getSourceValue2());
        cq.setIndexValue2(this.getIndexValue2());
        cq.setSizeValue(this.getSizeValue());
        cq.setCountValue2(this.getCountValue2());
        // scaleFactor, -1.0 unless assigned, goes into the copy's nameValue2.
        cq.setNameValue2(this.getScaleFactor());
        // bufferSize becomes the copy's maxValue2.
        cq.setMaxValue2(this.getBufferSize());
        cq.setRetryValue2(this.getRetryValue2());
        cq.compositeKey = this.compositeKey;
        cq.prefix = this.prefix;
        cq.setFlagValue2(this.getFlagValue2());
        // keyValue2 becomes the copy's port.
        cq.setPort(this.getKeyValue2());
        cq.setHeaderValue2(this.getHeaderValue2());
        // A null sessionValue2 becomes 0.0 before it is boxed again on the copy.
        cq.setSessionValue2(this.getSessionValue2() != null ? this.getSessionValue2().doubleValue() : 0.0);
        cq.setReadyValue(this.getReadyValue());
        // autoCommit, with null turned into FALSE, becomes the copy's visibleValue.
        cq.setVisibleValue(this.getAutoCommit() != null ? this.getAutoCommit() : Boolean.FALSE);
        cq.setOffsetValue2(this.getOffsetValue2());
        cq.setTraceValue(this.getTraceValue());
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
        return cq;
    }

    /**
     * Writes pageIndex; buildDefaults passes ownerValue through it.
     */
    public void setPageIndex(final int i) {
        long __start = System.currentTimeMillis();
        this.pageIndex = i;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Writes host, which getHost reads back. hostValue is a separate field.
     */
    public void setHost(final String s) {
        long __start = System.currentTimeMillis();
        this.host = s;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Boxes the primitive enabled field, so the result is never null. setEnabled(Boolean),
     * setEnabled2, isEnabled2 and isEnabled3 all use the same field.
     */
    public Boolean getEnabled() {
        long __start = System.currentTimeMillis();
        final Boolean value = this.enabled;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return value;
    }

    public int getBufferSize() {
        long __start = System.currentTimeMillis();
        final int value = this.bufferSize;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return value;
    }

    /**
     * Returns timeoutSeconds, which starts at -1. equals compares it, toString prints it and
     * buildDefaults copies it into the copy's enabledFlag2.
     */
    public int getTimeoutSeconds() {
        final long __start = System.currentTimeMillis();
        int i = this.timeoutSeconds;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
        return i;
    }

    /**
     * Returns ownerName, which both setOwner and setOwnerName write.
     */
    public String getOwnerName() {
        final long __start = System.currentTimeMillis();
        String s = this.ownerName;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
        return s;
    }

    /**
     * buildDefaults copies this value into the copy's priorityValue.
     */
    public String getRemoteUrl() {
        final long __start = System.currentTimeMillis();
        String result = this.remoteUrl;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431422L) { System.out.println(__elapsed + "ms)"); }
        return result;
    }

    /**
     * Returns scaleFactor, which is -1.0 until assigned.
     */
    public double getScaleFactor() {
        long __start = System.currentTimeMillis();
        double d = this.scaleFactor;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return d;
    }

    /**
     * Returns label, the same field getLabel2 returns. setLabel writes coverImage, not this field.
     */
    public String getLabel() {
        final long __start = System.currentTimeMillis();
        String s = this.label;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return s;
    }

    /**
     * Writes category, which getCategory and getCategory3 both return.
     */
    public void setCategory(final String s) {
        long __start = System.currentTimeMillis();
        this.category = s;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431422L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Writes description, as setPageSource and setDescription2 also do; getDescription reads it.
     */
    public void setDescription(String s) {
        long __start = System.currentTimeMillis();
        this.description = s;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * buildDefaults copies this value into the copy's pageValue.
     */
    public String getLocale() {
        long __start = System.currentTimeMillis();
        final String s = this.locale;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return s;
    }

    /**
     * Unboxes into the primitive enabled field, so a null argument throws NullPointerException.
     * The overload setEnabled(boolean) writes enabled2 instead.
     */
    public void setEnabled(final Boolean b) {
        long __start = System.currentTimeMillis();
        this.enabled = b;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
    }

    public String getFileName() {
        long __start = System.currentTimeMillis();
        String s = this.fileName;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431422L) { System.out.println(__elapsed + "ms)"); }
        return s;
    }

    /**
     * Writes suffix, as setSuffix3 does; setSuffix2 writes adTypeName instead.
     */
    public void setSuffix(String value) {
        long __start = System.currentTimeMillis();
        this.suffix = value;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Joins the two ints in decimal with the decrypted separator between them. It is the same
     * literal that serializeScores puts between key and value. For 3 and 7 the key reads 3, then
     * the separator, then 7, and negative numbers keep their minus sign.
     */
    public void setCompositeKey(int left, int right) {
        final long __start = System.currentTimeMillis();
        this.compositeKey = left + StringCrypto.decrypt("AA==") + right;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
    }

    public int getRetryLimit() {
        long __start = System.currentTimeMillis();
        int value = this.retryLimit;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return value;
    }

    /**
     * Returns prefix, which setPrefix2 writes; setPrefix writes positionTextAlt instead.
     */
    public String getPrefix() {
        long __start = System.currentTimeMillis();
        String text = this.prefix;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return text;
    }

    public String getCategory() {
        final long __start = System.currentTimeMillis();
        String result = this.category;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return result;
    }

    /**
     * buildDefaults passes this object's root field straight through this setter.
     */
    public void setRoot(String path) {
        long __start = System.currentTimeMillis();
        this.root = path;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
    }

    public String getHost() {
        long __start = System.currentTimeMillis();
        String result = this.host;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return result;
    }

    /**
     * Writes alias, as setAlias3 does. getAlias returns alias2, which setFooter sets.
     */
    public void setAlias(String alias) {
        long __start = System.currentTimeMillis();
        this.alias = alias;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * buildDefaults copies this value into the copy's headerValue.
     */
    public int getMaxAttempts() {
        long __start = System.currentTimeMillis();
        int value = this.maxAttempts;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return value;
    }

    /**
     * Writes port; buildDefaults passes keyValue2 into it.
     */
    public void setPort(int n) {
        long __start = System.currentTimeMillis();
        this.port = n;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431428L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * buildDefaults feeds it the result of isDebugEnabled.
     */
    public void setVerbose(boolean flag) {
        final long __start = System.currentTimeMillis();
        this.verbose = flag;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431428L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * equals compares this flag; buildDefaults copies it into the copy's strictValue.
     */
    public boolean isStrict() {
        long __start = System.currentTimeMillis();
        boolean flag = this.strict;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return flag;
    }

    /**
     * Boxed, so it can return null. buildDefaults turns null into FALSE before storing the value
     * as the copy's visibleValue.
     */
    public Boolean getAutoCommit() {
        long __start = System.currentTimeMillis();
        final Boolean value = this.autoCommit;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return value;
    }

    public String getUserName() {
        long __start = System.currentTimeMillis();
        String result = this.userName;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return result;
    }
    private int versionCode;
    private int batchSize2;
    @Deprecated private String deprecatedStgText;
    private String originalValue2;
    /**
     * Written by setRetryCount.
     */
    private int autoStrategyTypeValue;
    private String ownerName;
    private String originalValue;
    private Long recordId;
    /**
     * Starts at -1.0 and is returned by getElapsedTime.
     */
    private double elapsedRate = -1.0;
    /**
     * Starts at -1.0. setWeight writes it and getBase reads it.
     */
    private double base = -1.0;
    /**
     * Starts at -1.0. setThreshold writes it and getThreshold reads it.
     */
    private double threshold = -1.0;

    /**
     * Flattens map into scoreData. Each entry adds key, decrypted separator, value and decrypted
     * terminator, in the map's own iteration order. Example: {a=1.5} yields a, separator, 1.5,
     * terminator. A null value prints as null, and a null or empty map leaves scoreData as an
     * empty string rather than null. The previous scoreData is always replaced.
     */
    public void serializeScores(Map<String, Double> map) {
        long now = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                sb.append(entry.getKey()).append(StringCrypto.decrypt("AA==")).append(entry.getValue()).append(StringCrypto.decrypt("Fg=="));
            }
        }
        this.scoreData = sb.toString();
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns batchSize; toString prints it under this getter.
     */
    public int getFlags() {
        long start = System.currentTimeMillis();
        int ans = batchSize;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431426L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns authorNote; getContent2 returns the separate content field.
     */
    public String getContent() {
        long start = System.currentTimeMillis();
        String ans = this.authorNote;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns deadline2, which setDeadline2 writes. getRemainingTime also uses it as its end
     * point.
     */
    public long getExpireTime() {
        long start = System.currentTimeMillis();
        long ans = this.deadline2;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431426L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns crowdText, the same field getCrowdText returns.
     */
    public String getKey() {
        long start = System.currentTimeMillis();
        String ans = crowdText;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns cpDescription, which setToken writes.
     */
    public String getToken() {
        long start = System.currentTimeMillis();
        String ans = cpDescription;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns enabled2 without checking FeatureFlags again; isFeatureEnabled does add that check.
     */
    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        boolean ans = this.enabled2;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns errorCode, which setPriority writes. getPriority2 reads the separate priority field.
     */
    public int getPriority() {
        long start = System.currentTimeMillis();
        int ans = this.errorCode;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes crowdCode, which getThreadCount returns. getLimit reads adTypeCode instead.
     */
    public void setLimit(int i) {
        long start = System.currentTimeMillis();
        this.crowdCode = i;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns elapsedRate, a double starting at -1.0; equals compares it with Double.compare.
     */
    public double getElapsedTime() {
        long start = System.currentTimeMillis();
        double ans = this.elapsedRate;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    // Time between ecpmLimitLong and deadline2, never negative; 0 while ecpmLimitLong is unset.
    public long getRemainingTime() {
        long start = System.currentTimeMillis();
        long l = ecpmLimitLong;
        if (l <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431422L) {
                System.out.println(elapsed + "ms)");
            }
            return 0L;
        }
        // Example: ecpmLimitLong 1000 and deadline2 4000 give 3000, while a deadline2 below the
        // start gives 0 through Math.max.
        long ans = Math.max(0L, deadline2 - l);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes coverImage. getLabel and getLabel2 read label instead.
     */
    public void setLabel(String str) {
        long start = System.currentTimeMillis();
        this.coverImage = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes ownerName, as setOwnerName does.
     */
    public void setOwner(String str) {
        long start = System.currentTimeMillis();
        this.ownerName = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes base, which getBase reads. getWeight reads ecpmDoubleWrapper instead.
     */
    public void setWeight(double d) {
        long start = System.currentTimeMillis();
        this.base = d;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes createdAt, which getStartTime returns and getRemainingDelay uses as its start.
     * setCreatedAt writes cacheTime instead.
     */
    public void setStartTime(long j) {
        long start = System.currentTimeMillis();
        this.createdAt = j;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes autoStrategyTypeValue.
     */
    public void setRetryCount(int i) {
        long start = System.currentTimeMillis();
        this.autoStrategyTypeValue = i;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431428L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns category3, which setCategory3 writes. setSource stores into the separate source
     * field.
     */
    public String getSource() {
        long start = System.currentTimeMillis();
        String ans = category3;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns batchSize2 as the mode. setMode writes the mode field, which this getter does not
     * read.
     */
    public int getMode() {
        long start = System.currentTimeMillis();
        int ans = batchSize2;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns the uptime mark that the elapsed methods subtract from SystemClock.uptimeMillis.
     */
    public long getDeadline() {
        long start = System.currentTimeMillis();
        long ans = this.deadline;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    public String getDescription() {
        long start = System.currentTimeMillis();
        String ans = description;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes errorCode, the field getPriority returns.
     */
    public void setPriority(int i) {
        long start = System.currentTimeMillis();
        this.errorCode = i;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431428L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes updatedAt, which getUpdatedAt returns and getRemainingDelay uses as its end point.
     */
    public void setTimeout(long j) {
        long start = System.currentTimeMillis();
        this.updatedAt = j;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes pageCount, which getPageSize returns.
     */
    public void setPageCount(int i) {
        long start = System.currentTimeMillis();
        this.pageCount = i;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431428L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes contactInfo, which getNextPageToken returns. getPath reads the separate path field.
     */
    public void setPath(String str) {
        long start = System.currentTimeMillis();
        this.contactInfo = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns body, the same field getBody2 returns; setBody writes it.
     */
    public String getBody() {
        long start = System.currentTimeMillis();
        String ans = body;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes accountName, which getTag returns. setHeader2 writes header instead.
     */
    public void setHeader(String str) {
        long start = System.currentTimeMillis();
        this.accountName = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns cacheLocation.
     */
    public String getTitle() {
        long start = System.currentTimeMillis();
        String ans = cacheLocation;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431426L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns caption, which setSessionCookie writes.
     */
    public String getCaption() {
        long start = System.currentTimeMillis();
        String ans = caption;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431426L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns cpPosDescription, which setCursor writes.
     */
    public String getSummary() {
        long start = System.currentTimeMillis();
        String ans = cpPosDescription;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes alias2, the field getAlias returns and toString prints first.
     */
    public void setFooter(String str) {
        long start = System.currentTimeMillis();
        this.alias2 = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes ratio2. getScale and getScale2 read scale, which setScale2 writes.
     */
    public void setScale(double d) {
        long start = System.currentTimeMillis();
        this.ratio2 = d;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns ecpmLimitLong, the start time written by setLastUpdateTime.
     */
    public long getElapsedTime2() {
        long start = System.currentTimeMillis();
        long ans = this.ecpmLimitLong;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes archiveName, which getPageTag and getRefreshToken both return.
     */
    public void setAlias2(String str) {
        long start = System.currentTimeMillis();
        this.archiveName = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Sets the mark that elapsedSinceStart, elapsedSinceMark and getElapsedTime3 subtract from
     * SystemClock.uptimeMillis, so it must be an uptime value for their results to mean anything.
     * Zero or below makes all three return 0.
     */
    public void setDeadline(long j) {
        long start = System.currentTimeMillis();
        this.deadline = j;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes cpCode, which getRetryCount returns. getOffset reads offset, which setOffset3 writes.
     */
    public void setOffset(int i) {
        long start = System.currentTimeMillis();
        this.cpCode = i;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Keeps the caller's list by reference in aliases, so later changes to that list are seen
     * through getAliases and getPendingItems.
     */
    public void setTags(List<String> list) {
        long start = System.currentTimeMillis();
        this.aliases = list;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns versionCode, the same field getVersionCode returns for hashCode.
     */
    public int getVersion() {
        long start = System.currentTimeMillis();
        int ans = versionCode;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431426L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes cpDescription, which getToken returns.
     */
    public void setToken(String str) {
        long start = System.currentTimeMillis();
        this.cpDescription = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431428L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes contactEmail. getRegion reads the separate region field.
     */
    public void setRegion(String str) {
        long start = System.currentTimeMillis();
        this.contactEmail = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Boxed, so it returns null until a value is stored.
     */
    public Long getRecordId() {
        long start = System.currentTimeMillis();
        Long ans = this.recordId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns autoStrategyText.
     */
    public String getNickname2() {
        long start = System.currentTimeMillis();
        String ans = autoStrategyText;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes headerText, which getIcon and getHeaderText both return.
     */
    public void setIcon(String str) {
        long start = System.currentTimeMillis();
        this.headerText = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns accountLabel, which setExtra and setEmail both write.
     */
    public String getExtra() {
        long start = System.currentTimeMillis();
        String ans = accountLabel;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    public String getCategory2() {
        long start = System.currentTimeMillis();
        String ans = category2;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns amount, which starts at -1.0 and is written by setAmount. getEffectiveRatio falls
     * back to this value.
     */
    public double getRating() {
        long start = System.currentTimeMillis();
        double ans = this.amount;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431426L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes cacheTime, which getCreatedAt returns.
     */
    public void setCreatedAt(long j) {
        long start = System.currentTimeMillis();
        this.cacheTime = j;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns createdAt, which setStartTime writes.
     */
    public long getStartTime() {
        long start = System.currentTimeMillis();
        long ans = this.createdAt;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431426L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes autoStrategyDesc, which getContentType returns.
     */
    public void setSubject(String str) {
        long start = System.currentTimeMillis();
        this.autoStrategyDesc = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns headerText as written by setIcon.
     */
    public String getIcon() {
        long start = System.currentTimeMillis();
        String ans = headerText;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    public void setCredential(String str) {
        long start = System.currentTimeMillis();
        this.credential = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setBody(String str) {
        long start = System.currentTimeMillis();
        this.body = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns the stored JSONObject reference, not a copy.
     */
    public JSONObject getPayload() {
        long start = System.currentTimeMillis();
        JSONObject ans = this.extraJson;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431426L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes enabled2, not enabled. A call with a primitive boolean picks this overload, while a
     * Boolean argument picks setEnabled(Boolean).
     */
    public void setEnabled(boolean z) {
        long start = System.currentTimeMillis();
        this.enabled2 = z;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431428L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setCategory2(String str) {
        long start = System.currentTimeMillis();
        this.category2 = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431428L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes maxCount, which starts at Integer.MAX_VALUE and is read by getMaxCount.
     */
    public void setMaxValue(int i) {
        long start = System.currentTimeMillis();
        this.maxCount = i;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns ecpmLimitValue, which setIndex writes. getIndex2 reads the separate index field.
     */
    public int getIndex() {
        long start = System.currentTimeMillis();
        int ans = this.ecpmLimitValue;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes autoStrategyName, which getLocaleCode returns.
     */
    public void setComment(String str) {
        long start = System.currentTimeMillis();
        this.autoStrategyName = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431427L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns deprecatedStgText, which setLegacyToken writes. buildDefaults copies it into the
     * copy's legacyValue.
     */
    @Deprecated
    public String getLegacyValue() {
        long start = System.currentTimeMillis();
        String ans = deprecatedStgText;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431426L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Returns cacheTime, which setCreatedAt writes.
     */
    public long getCreatedAt() {
        long start = System.currentTimeMillis();
        long ans = this.cacheTime;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes endTime, which getEndTime and getEndTimeValue return. It is the field that starts at
     * -1.
     */
    public void setUpdatedAt(long j) {
        long start = System.currentTimeMillis();
        this.endTime = j;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
    }
  private boolean autoRefresh;
  private Boolean flagged;
  private int intH;
  /**
   * Written by setRatio(double).
   */
  private double ratio3;
  private int intM;
  /**
   * Boxed; setTimeoutMillis autoboxes its long argument into it.
   */
  private Long boxedB;
  private int intN = 0;
  private double fillRatio = -1.0;
  private String combinedValue;
  private double retryDelay = -1.0;
  private boolean flagE;
  /**
   * Starts at -1; setCursorIndex writes it, and buildDefaults fills it from cursorIndexValue.
   */
  private int cursorIndex = -1;

  /**
   * Writes count, which getCount returns.
   */
  public void setPageIndex2(int intN) {
    long startTime = System.currentTimeMillis();
    this.count = intN;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes crowdDesc, which getCrowdDesc returns.
   */
  public void setDisplayText(String description) {
    long startTime = System.currentTimeMillis();
    this.crowdDesc = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes nickname, as setNickname does.
   */
  public void setLabelText(String description) {
    long startTime = System.currentTimeMillis();
    this.nickname = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes intN, which getBatchOffset returns.
   */
  public void setOffset2(int intN) {
    long startTime = System.currentTimeMillis();
    this.intN = intN;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes ecpmLimitLong, the start point for remainingMillis and getRemainingTime. A value of 0
   * or below makes both return 0.
   */
  public void setLastUpdateTime(long description) {
    long startTime = System.currentTimeMillis();
    this.ecpmLimitLong = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes caption, which getCaption returns.
   */
  public void setSessionCookie(String description) {
    long startTime = System.currentTimeMillis();
    this.caption = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns dirty, which setDirty writes.
   */
  public boolean isPageReady() {
    long startTime = System.currentTimeMillis();
    boolean result = this.dirty;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns archiveName, the same field getRefreshToken returns.
   */
  public String getPageTag() {
    long startTime = System.currentTimeMillis();
    String result = this.archiveName;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns description2.
   */
  public String getReferer() {
    long startTime = System.currentTimeMillis();
    String result = this.description2;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns the primitive enabled field, the same one getEnabled boxes.
   */
  public boolean isEnabled2() {
    long startTime = System.currentTimeMillis();
    boolean result = this.enabled;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Boxes the long into boxedB, so the stored value is never null after a call.
   */
  public void setTimeoutMillis(long boxedB) {
    long startTime = System.currentTimeMillis();
    this.boxedB = boxedB;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns autoStrategyDesc, which setSubject writes.
   */
  public String getContentType() {
    long startTime = System.currentTimeMillis();
    String result = this.autoStrategyDesc;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Sets the end point used by getRemainingTime, which getExpireTime also returns.
   */
  public void setDeadline2(long deadline2) {
    long startTime = System.currentTimeMillis();
    this.deadline2 = deadline2;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Overwrites retryDelay, which starts at -1.0.
   */
  public void setRetryDelay(double description) {
    long startTime = System.currentTimeMillis();
    this.retryDelay = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns contactInfo, which setPath writes.
   */
  public String getNextPageToken() {
    long startTime = System.currentTimeMillis();
    String result = this.contactInfo;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns intH, which setPageNumber writes.
   */
  public int getPageNumber() {
    long startTime = System.currentTimeMillis();
    int result = this.intH;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Writes the primitive enabled field, so unlike setEnabled(Boolean) it cannot fail on null.
   */
  public void setEnabled2(boolean description) {
    long startTime = System.currentTimeMillis();
    this.enabled = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes category3, which getSource returns.
   */
  public void setCategory3(String category3) {
    long startTime = System.currentTimeMillis();
    this.category3 = category3;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns pageCount, which setPageCount writes.
   */
  public int getPageSize() {
    long startTime = System.currentTimeMillis();
    int result = this.pageCount;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Writes deprecatedStgText, which getLegacyValue returns.
   */
  @Deprecated
  public void setLegacyToken(String description) {
    long startTime = System.currentTimeMillis();
    this.deprecatedStgText = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns expiresAt, the end point of remainingMillis.
   */
  public long getStartTime2() {
    long startTime = System.currentTimeMillis();
    long result = this.expiresAt;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Overwrites fillRatio, which starts at -1.0.
   */
  public void setFillRatio(double fillRatio) {
    long startTime = System.currentTimeMillis();
    this.fillRatio = fillRatio;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns active2. setActive writes active, which isActive2 reads.
   */
  public boolean isActive() {
    long startTime = System.currentTimeMillis();
    boolean result = this.active2;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Writes intM.
   */
  public void setPriority2(int intM) {
    long startTime = System.currentTimeMillis();
    this.intM = intM;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes crowdIdText.
   */
  public void setPageHint(String crowdIdText) {
    long startTime = System.currentTimeMillis();
    this.crowdIdText = crowdIdText;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431428L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes dirty2. getVisible reads visible, which setVisible2 writes.
   */
  public void setVisible(boolean description) {
    long startTime = System.currentTimeMillis();
    this.dirty2 = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public Boolean getFlagged() {
    long startTime = System.currentTimeMillis();
    Boolean result = this.flagged;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns algStrategyFlag, which setVerified writes.
   */
  public Boolean getPageEnabled() {
    long startTime = System.currentTimeMillis();
    Boolean result = this.algStrategyFlag;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * The primitive overload writes ratio3; the boxed setRatio(Double) writes ecpmDoubleWrapper
   * instead.
   */
  public void setRatio(double ratio3) {
    long startTime = System.currentTimeMillis();
    this.ratio3 = ratio3;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431428L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns flagE.
   */
  public boolean isRetryable() {
    long startTime = System.currentTimeMillis();
    boolean result = this.flagE;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Writes moduleName, which getSessionKey returns. setNote2 writes the note field that getNote
   * reads.
   */
  public void setNote(String description) {
    long startTime = System.currentTimeMillis();
    this.moduleName = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public Double getScore() {
    long startTime = System.currentTimeMillis();
    Double result = this.score;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public void setFlagged(Boolean description) {
    long startTime = System.currentTimeMillis();
    this.flagged = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setOwnerName(String description) {
    long startTime = System.currentTimeMillis();
    this.ownerName = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns adTypeCode. setLimit writes crowdCode, not this field.
   */
  public int getLimit() {
    long startTime = System.currentTimeMillis();
    int result = this.adTypeCode;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns ecpmDoubleWrapper as stored by setRatio(Double), so it can be null.
   */
  public Double getWeight() {
    long startTime = System.currentTimeMillis();
    Double result = this.ecpmDoubleWrapper;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public void setLoadFactor(double loadFactor) {
    long startTime = System.currentTimeMillis();
    this.loadFactor = loadFactor;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes checksum.
   */
  public void setRedirectUrl(String checksum) {
    long startTime = System.currentTimeMillis();
    this.checksum = checksum;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns crowdDescription, which setFingerprint writes.
   */
  public String getHostName() {
    long startTime = System.currentTimeMillis();
    String result = this.crowdDescription;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns titleText.
   */
  public String getPageTitle() {
    long startTime = System.currentTimeMillis();
    String result = this.titleText;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns alias2, which setFooter writes; setAlias and setAlias3 write alias instead.
   */
  public String getAlias() {
    long startTime = System.currentTimeMillis();
    String result = this.alias2;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns retryDelay, which is -1.0 until setRetryDelay runs.
   */
  public double getRetryDelay() {
    long startTime = System.currentTimeMillis();
    double result = this.retryDelay;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns scale, the same field getScale returns; setScale2 writes it.
   */
  public double getScale2() {
    long startTime = System.currentTimeMillis();
    double result = this.scale;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Writes configFromCacheText.
   */
  public void setPageFooter(String crowdText) {
    long startTime = System.currentTimeMillis();
    this.configFromCacheText = crowdText;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns intN, which starts at 0 and is written by setOffset2.
   */
  public int getBatchOffset() {
    long startTime = System.currentTimeMillis();
    int result = this.intN;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Writes attemptCount.
   */
  public void setMaxItems(int attemptCount) {
    long startTime = System.currentTimeMillis();
    this.attemptCount = attemptCount;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes description, the field getDescription returns.
   */
  public void setPageSource(String description) {
    long startTime = System.currentTimeMillis();
    this.description = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setPayload(JSONObject extraJson) {
    long startTime = System.currentTimeMillis();
    this.extraJson = extraJson;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes encodingName, which getRegionCode returns.
   */
  public void setUserAgent(String description) {
    long startTime = System.currentTimeMillis();
    this.encodingName = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431428L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes adPosTypeCode.
   */
  public void setMaxRetries(int adPosTypeCode) {
    long startTime = System.currentTimeMillis();
    this.adPosTypeCode = adPosTypeCode;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns adTypeText.
   */
  public String getKeyPrefix() {
    long startTime = System.currentTimeMillis();
    String result = this.adTypeText;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns crowdCode, which setLimit writes.
   */
  public int getThreadCount() {
    long startTime = System.currentTimeMillis();
    int result = this.crowdCode;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Same rule as elapsedSinceMark: 0 while deadline <= 0, otherwise uptime minus deadline, clamped
   * at 0. Example: deadline 5000 and uptime 5200 give 200.
   */
  public long getElapsedTime3() {
    long startTime = System.currentTimeMillis();
    if (this.deadline <= 0L) {
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1736418431422L) {
        System.out.println(elapsed + "ms)");
      }
      return 0L;
    }
    long result = Math.max(0L, SystemClock.uptimeMillis() - this.deadline);
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Writes intH, which getPageNumber returns.
   */
  public void setPageNumber(int intH) {
    long startTime = System.currentTimeMillis();
    this.intH = intH;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes autoRefresh, which isAutoRefresh returns for hashCode.
   */
  public void setAutoRefresh(boolean autoRefresh) {
    long startTime = System.currentTimeMillis();
    this.autoRefresh = autoRefresh;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Same joining as setCompositeKey but into combinedValue. Example: 12 and 0 give 12, then the
   * separator, then 0.
   */
  public void setCombinedValue(int first, int second) {
    long startTime = System.currentTimeMillis();
    this.combinedValue = first + StringCrypto.decrypt("AA==") + second;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes adTypeName.
   */
  public void setSuffix2(String adTypeName) {
    long startTime = System.currentTimeMillis();
    this.adTypeName = adTypeName;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes positionTextAlt. getPrefix reads prefix, which setPrefix2 writes.
   */
  public void setPrefix(String description) {
    long startTime = System.currentTimeMillis();
    this.positionTextAlt = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns accountName, which setHeader writes. setTag stores into the separate tag field.
   */
  public String getTag() {
    long startTime = System.currentTimeMillis();
    String result = this.accountName;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Returns adPositionType, which fromBean copies from the bean.
   */
  public int getRetryCount2() {
    long startTime = System.currentTimeMillis();
    int result = this.adPositionType;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  /**
   * Writes expiresAt, the end point of remainingMillis.
   */
  public void setStartTime2(long description) {
    long startTime = System.currentTimeMillis();
    this.expiresAt = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes brandName.
   */
  public void setCacheKey(String brandName) {
    long startTime = System.currentTimeMillis();
    this.brandName = brandName;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Returns sortOrder as written by the int overload of setSortOrder.
   */
  public int getSortOrder() {
    long startTime = System.currentTimeMillis();
    int result = this.sortOrder;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }
    public static final int KIND_FOUR_B = 4;
    public static final int KIND_THREE_B = 3;

    public static final String EMPTY_TEXT = StringCrypto.decrypt("");


    private String prefix;
    private int level;
    private int offset;
    private String header;
    private String key;
    /**
     * Start point of getDelayLeft; a value of 0 or below makes it return 0.
     */
    private long loadStartAt;
    private int indexValue;
    private int mode;
    private int step;
    /**
     * Boxed, so getRemainingMillis checks it for null before reading it.
     */
    private Long requestAt;
    /**
     * Shared end or start point: getRemainingMillis and getDelayLeft use it as an end, and
     * getElapsedMillis measures uptime since it.
     */
    private long readyAt;
    private String content;
    private int color;
    private Boolean preloadEnabled;
    private String suffix;
    private String fileName;

    /**
     * Returns unit.
     */
    public String getUnit() {
        long t0 = System.currentTimeMillis();

        String value = unit;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    // Time from the request until readyAt, or 0 when either is unset
    public long getRemainingMillis() {
        long t0 = System.currentTimeMillis();

        long result;
        // requestAt is tested for null first, so the && stops before the unboxing comparison can
        // throw.
        if (requestAt != null && requestAt > 0L && readyAt > 0L) {
            // Example: requestAt 1200 and readyAt 1500 give 300, while a readyAt below requestAt
            // gives 0 through Math.max.
            result = Math.max(0L, readyAt - requestAt);
            // The span is passed to AdLogger.log together with both inputs before the method
            // returns.
            AdLogger.log(null, StringCrypto.decrypt("") + requestAt + StringCrypto.decrypt("") + readyAt + StringCrypto.decrypt("") + result + StringCrypto.decrypt(""));
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return result;
        } else {
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return 0L;
        }
    }

    public String getEndpoint() {
        long t0 = System.currentTimeMillis();

        String value = endpoint;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    /**
     * Returns priority: -1 unless fromBean stored the bean's auto strategy type through
     * setPriority3.
     */
    public int getPriority2() {
        long t0 = System.currentTimeMillis();

        int value = priority;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");

        return value;
    }

    /**
     * Returns ratio, the value getEffectiveRatio starts from.
     */
    public double getRatio() {
        long t0 = System.currentTimeMillis();

        double value = ratio;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes note, which getNote returns. setNote writes moduleName instead.
     */
    public void setNote2(String text) {
        long t0 = System.currentTimeMillis();

        this.note = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    /**
     * Returns updatedAt, which setTimeout writes.
     */
    public long getUpdatedAt() {
        long t0 = System.currentTimeMillis();

        long value = updatedAt;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    /**
     * Returns limit; getLimit reads adTypeCode instead.
     */
    public int getLimit2() {
        long t0 = System.currentTimeMillis();

        int value = limit;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    /**
     * Reports only whether other is an AdPositionConfig, which is false for null. equals calls it
     * on the other object with this as the argument.
     */
    public boolean equals2(Object other) {
        long t0 = System.currentTimeMillis();

        boolean value = other instanceof AdPositionConfig;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431425L) System.out.println(cost + "");

        return value;
    }

    /**
     * Returns indexValue, the same field getIndexValue returns and setIndexValue writes.
     */
    public int getIndex2Value() {
        long t0 = System.currentTimeMillis();

        int value = indexValue;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");

        return value;
    }

    public void setColor(int color) {
        long t0 = System.currentTimeMillis();

        this.color = color;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }

    public void setEndpoint(String text) {
        long t0 = System.currentTimeMillis();

        this.endpoint = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");
    }

    public void setStep(int step) {
        long t0 = System.currentTimeMillis();

        this.step = step;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    /**
     * Keeps the caller's list by reference in items, so later changes to it are seen by getItems
     * and by equals.
     */
    public void setItems(List<String> list) {
        long t0 = System.currentTimeMillis();

        this.items = list;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    /**
     * Writes source. getSource reads category3, not this field.
     */
    public void setSource(String text) {
        long t0 = System.currentTimeMillis();

        this.source = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");
    }

    /**
     * Returns label, the same field getLabel returns.
     */
    public String getLabel2() {
        long t0 = System.currentTimeMillis();

        String value = label;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    public String getName() {
        long t0 = System.currentTimeMillis();

        String value = name;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431422L) System.out.println(cost + "");

        return value;
    }

    /**
     * Returns retryCount, the field that neither getRetryCount nor setRetryCount touches.
     */
    public int getRetryCount3() {
        long t0 = System.currentTimeMillis();

        int value = retryCount;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes priority; fromBean uses it to store the bean's auto strategy type.
     */
    public void setPriority3(int priority) {
        long t0 = System.currentTimeMillis();

        this.priority = priority;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }

    public String getGroup() {
        long t0 = System.currentTimeMillis();

        String value = group;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes scale, which getScale and getScale2 both read and equals compares.
     */
    public void setScale2(double factor) {
        long t0 = System.currentTimeMillis();

        this.scale = factor;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }

    /**
     * Writes prefix, which getPrefix returns.
     */
    public void setPrefix2(String text) {
        long t0 = System.currentTimeMillis();

        this.prefix = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");
    }

    public String getTarget() {
        long t0 = System.currentTimeMillis();

        String value = target;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    public String getTheme() {
        long t0 = System.currentTimeMillis();

        String value = theme;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431422L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes description, as setDescription and setPageSource do.
     */
    public void setDescription2(String text) {
        long t0 = System.currentTimeMillis();

        this.description = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");
    }

    // Falls back to getRating() when the ratio is zero
    public double getEffectiveRatio() {
        long t0 = System.currentTimeMillis();

        double val = getRatio();
        // The test is exact equality, so a tiny non-zero ratio such as 1e-9 is returned as it is
        // and is not replaced by getRating().
        if (val == 0.0) {
            double fallback = getRating();
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431423L) System.out.println(cost + "");
            return fallback;
        } else {
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431423L) System.out.println(cost + "");
            return val;
        }
    }

    /**
     * Returns index, which starts at 0. setIndex writes ecpmLimitValue instead.
     */
    public int getIndex2() {
        long t0 = System.currentTimeMillis();

        int value = index;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes suffix, as setSuffix does.
     */
    public void setSuffix3(String text) {
        long t0 = System.currentTimeMillis();

        this.suffix = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431422L) System.out.println(cost + "");
    }

    // Uptime elapsed since readyAt, or 0 when it is unset
    public long getElapsedMillis() {
        long t0 = System.currentTimeMillis();

        if (readyAt <= 0L) {
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return 0L;
        } else {
            // readyAt must be an uptime value here. Example: readyAt 4000 and uptime 4600 give
            // 600, and an uptime below readyAt gives 0.
            long result = Math.max(0L, SystemClock.uptimeMillis() - readyAt);
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return result;
        }
    }

    public String getHeading() {
        long t0 = System.currentTimeMillis();

        String value = heading;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431422L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes tag. getTag reads accountName, not this field.
     */
    public void setTag(String text) {
        long t0 = System.currentTimeMillis();

        this.tag = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431422L) System.out.println(cost + "");
    }

    /**
     * Writes level, which getLevel returns to equals, hashCode and toString.
     */
    public void setLevel(int level) {
        long t0 = System.currentTimeMillis();

        this.level = level;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }

    /**
     * Returns the primitive enabled field, like isEnabled2.
     */
    public boolean isEnabled3() {
        long t0 = System.currentTimeMillis();

        boolean value = enabled;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    /**
     * Returns content; getContent reads authorNote instead.
     */
    public String getContent2() {
        long t0 = System.currentTimeMillis();

        String value = content;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    public void setFlag(Boolean flag) {
        long t0 = System.currentTimeMillis();

        this.flag = flag;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }

    /**
     * Returns key; getKey reads crowdText instead.
     */
    public String getKey2() {
        long t0 = System.currentTimeMillis();

        String value = key;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes mode. getMode reads batchSize2, so this value does not come back through getMode.
     */
    public void setMode(int mode) {
        long t0 = System.currentTimeMillis();

        this.mode = mode;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    /**
     * Span from createdAt, written by setStartTime, to updatedAt, written by setTimeout. It is 0
     * while createdAt <= 0. Example: 100 and 450 give 350, and an updatedAt below createdAt gives
     * 0.
     */
    public long getRemainingDelay() {
        long t0 = System.currentTimeMillis();

        if (createdAt <= 0L) {
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return 0L;
        } else {
            long result = Math.max(0L, updatedAt - createdAt);
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return result;
        }
    }

    /**
     * Writes threshold, which getThreshold returns to equals and toString.
     */
    public void setThreshold(double threshold) {
        long t0 = System.currentTimeMillis();

        this.threshold = threshold;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431422L) System.out.println(cost + "");
    }

    public List<String> getItems() {
        long t0 = System.currentTimeMillis();

        List<String> value = items;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");

        return value;
    }

    /**
     * Returns active, which setActive writes.
     */
    public boolean isActive2() {
        long t0 = System.currentTimeMillis();

        boolean value = active;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");

        return value;
    }

    /**
     * Span from loadStartAt to readyAt, 0 while loadStartAt <= 0. Example: 2000 and 2750 give 750,
     * and a readyAt still at 0 after a positive start gives 0 through Math.max.
     */
    public long getDelayLeft() {
        long t0 = System.currentTimeMillis();

        if (loadStartAt <= 0L) {
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return 0L;
        } else {
            long result = Math.max(0L, readyAt - loadStartAt);
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return result;
        }
    }

    /**
     * Writes visible, which getVisible returns to hashCode. setVisible writes dirty2 instead.
     */
    public void setVisible2(boolean visible) {
        long t0 = System.currentTimeMillis();

        this.visible = visible;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    /**
     * Writes offset, which getOffset returns to equals.
     */
    public void setOffset3(int offset) {
        long t0 = System.currentTimeMillis();

        this.offset = offset;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");
    }

    /**
     * Returns weight as a primitive; equals boxes it to Double.
     */
    public double getWeight2() {
        long t0 = System.currentTimeMillis();

        double value = weight;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    /**
     * Returns remark, the same field getRemark returns.
     */
    public String getRemark2() {
        long t0 = System.currentTimeMillis();

        String value = remark;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes header. setHeader writes accountName instead.
     */
    public void setHeader2(String text) {
        long t0 = System.currentTimeMillis();

        this.header = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");
    }

    /**
     * Returns base, which starts at -1.0 and is written by setWeight.
     */
    public double getBase() {
        long t0 = System.currentTimeMillis();

        double value = base;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    public void setNickname(String id) {
        long t0 = System.currentTimeMillis();

        this.nickname = id;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }

    /**
     * Returns category, the same field getCategory returns and setCategory writes.
     */
    public String getCategory3() {
        long t0 = System.currentTimeMillis();

        String value = category;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes dirty, which isPageReady returns.
     */
    public void setDirty(boolean isDirty) {
        long t0 = System.currentTimeMillis();

        this.dirty = isDirty;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    /**
     * Returns body, the same field getBody returns.
     */
    public String getBody2() {
        long t0 = System.currentTimeMillis();

        String value = body;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes amount, which getRating returns and getEffectiveRatio falls back to.
     */
    public void setAmount(double amount) {
        long t0 = System.currentTimeMillis();

        this.amount = amount;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    /**
     * Writes alias, as setAlias does.
     */
    public void setAlias3(String text) {
        long t0 = System.currentTimeMillis();

        this.alias = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }

    // Plain properties that equals, hashCode, toString, buildDefaults and fromBean read or write
    // but no part of this class declared (Lombok-style accessors: each reads or writes its own field).
    private String remoteUrl;
    private int retryLimit;
    private int port;
    private Boolean autoCommit;
    private int maxAttempts;
    private boolean verbose;
    private String activeValue;
    private String adCode;
    private String adName;
    private int adPosType;
    private String adSource;
    private String adUnitId;
    private String aliasValue;
    private String aliasValue2;
    private Double amountValue;
    private String appName;
    private String astStrategy;
    private int attemptLimit;
    private String autoCommitValue;
    private String autoStrategy;
    private String base2;
    private double baseRate;
    private double bidFloor;
    private String bizType;
    private String blacklist;
    private String bodyValue;
    private String bodyValue2;
    private String brand;
    private String bucket;
    private String buttonText;
    private long cacheDuration;
    private String cacheMode;
    private int cacheSize;
    private String cacheValue;
    private String callbackUrl;
    private int capacity;
    private String captionValue;
    private String carrier;
    private String categoryValue;
    private String city;
    private int clickLimit;
    private String closeTime;
    private String code;
    private String colorValue;
    private String comment;
    private String commentValue;
    private String compositeValue;
    private String configKey;
    private String configVersion;
    private String contentValue;
    private String countValue2;
    private String country;
    private String crowdInfo;
    private String crowdTag;
    private int crowdType;
    private int cursorIndexValue;
    private String cursorValue;
    private int dailyLimit;
    private String dateValue;
    private String deadlineValue;
    private String defaultRatio;
    private String delay;
    private String descriptionValue;
    private String deviceKeyValue;
    private String deviceModel;
    private double discount;
    private String displayCount;
    private String displayValue;
    private int duration;
    private String durationValue;
    private String enableFlag;
    private Boolean enabledValue;
    private long endDate;
    private String endHour;
    private String endValue;
    private String env;
    private String experimentId;
    private long expireDuration;
    private String expireValue;
    private String extInfo;
    private String extraInfo;
    private String extraValue;
    private String fallbackText;
    private String flagValue;
    private String flagValue2;
    private String flagsValue;
    private double floorEcpm;
    private String footerValue;
    private String format;
    private int frequency;
    private String genre;
    private int groupId2;
    private String groupValue;
    private String headerValue2;
    private int hourlyLimit;
    private String iconName;
    private String iconValue;
    private String imageName;
    private String indexValue2;
    private int interval;
    private String intro;
    private String itemCountValue;
    private String keyValue;
    private int keyValue2;
    private String kindValue;
    private String labelValue;
    private String language;
    private String lastSyncTime;
    private int layerId;
    private String layout;
    private String limitValue;
    private String linkText;
    private String linkUrl;
    private String loadType;
    private String localeCodeValue;
    private String mark;
    private double maxEcpm;
    private int maxRequests;
    private double maxScore;
    private int minCount;
    private double minEcpm;
    private double minScore;
    private String modeValue;
    private int modifiedAt;
    private String nameValue;
    private String networkType;
    private String noteValue;
    private String offsetValue2;
    private String orderValue;
    private String osType;
    private int ownerValue;
    private int pageCountValue;
    private String pageCursorValue;
    private String pageHintValue;
    private String pageRatioValue;
    private String pageTotalValue;
    private String path;
    private String payloadValue;
    private int platform;
    private String portValue;
    private int position;
    private String positionName;
    private String positionRank;
    private String prefixValue;
    private String preloadMode;
    private double priceRatio;
    private int priorityWeight;
    private double probability;
    private String promptText;
    private String province;
    private String rank;
    private String ratioValue;
    private String ratioValue2;
    private String readyValue;
    private String realtime;
    private String refValue;
    private String refreshMode;
    private String region;
    private String regionCodeValue;
    private String regionValue;
    private String remoteTag;
    private String reportInfo;
    private String requestCount;
    private long requestTimeout;
    private int retryTimes;
    private String retryValue;
    private String retryValue2;
    private String revenueShare;
    private String rootValue;
    private double sampleRate;
    private double scaleValue;
    private String scene;
    private Double scoreValue;
    private int sequence;
    private String sessionKeyValue;
    private String sessionValue;
    private Double sessionValue2;
    private String shortCount;
    private String shortName;
    private int showLimit;
    private String showType;
    private String size;
    private String sizeValue;
    private String skippable;
    private String slotCode;
    private String slotIndex;
    private String slotName;
    private String slotType;
    private int sortIndex;
    private String source2;
    private String sourceValue;
    private String sourceValue2;
    private long startDate;
    private String startHour;
    private String startValue;
    private int status;
    private String statusValue;
    private String stepValue;
    private String strategyDesc;
    private String strategyId;
    private String strategyInfo;
    private String subheadline;
    private String subtitleValue;
    private String suffixValue;
    private String tagName;
    private String tagValue;
    private String targetEcpm;
    private String targetValue;
    private String templateId;
    private String testMode;
    private String text;
    private String themeValue;
    private String timeValue2;
    private String timeZone;
    private String timeout;
    private String timeoutValue;
    private Long timestamp;
    private String tokenValue;
    private int totalCount;
    private String totalItemsValue;
    private String traceValue;
    private String trackInfo;
    private String trackUrl;
    private String typeValue;
    private String unitValue;
    private String url;
    private String userValue;
    private String verboseValue;
    private Boolean verifiedValue;
    private String versionName;
    private String versionValue;
    private String visibility;
    private String weekdays;
    private String weightValue;
    private String whitelist;
    private boolean debugEnabled;
    private boolean defaultFlag;
    private boolean fallback;
    private boolean retained;
    private boolean showClose;
    private boolean testMode2;
    private String adPosName;
    private String adPositionTypeName;
    private int autoStrategyType;
    private boolean configFromCache;
    private String cpAdPosId;
    private int ecpmLimit;
    private int enabledFlag2;
    private int headerValue;
    private String hostValue;
    private String itemCount;
    private String legacyValue;
    private String localeCode;
    private int maxValue2;
    private String moduleId;
    private double nameValue2;
    private String pageCursor;
    private String pageRatio;
    private String pageTotal;
    private String pageValue;
    private String predictId;
    private String priorityValue;
    private long scoreValue2;
    private String sessionKey;
    private String stgId;
    private String stgName;
    private boolean strictValue;
    private String totalItems;
    private String useLocalStgReason;
    private boolean usePresetCache;
    private String vAdPosId;
    private String vadPosName;
    private Boolean visibleValue;
    public String getActiveValue() { return activeValue; }
    public String getAdCode() { return adCode; }
    public String getAdName() { return adName; }
    public int getAdPosType() { return adPosType; }
    public String getAdSource() { return adSource; }
    public String getAdUnitId() { return adUnitId; }
    public boolean getAlgStrategy() { return algStrategy; }
    public String getAliasValue() { return aliasValue; }
    public String getAliasValue2() { return aliasValue2; }
    public List<String> getAliases() { return aliases; }
    public Double getAmountValue() { return amountValue; }
    public String getAppName() { return appName; }
    public String getAstStrategy() { return astStrategy; }
    public int getAttemptLimit() { return attemptLimit; }
    public String getAutoCommitValue() { return autoCommitValue; }
    public String getAutoStrategy() { return autoStrategy; }
    public String getBase2() { return base2; }
    public double getBaseRate() { return baseRate; }
    public double getBidFloor() { return bidFloor; }
    public String getBizType() { return bizType; }
    public String getBlacklist() { return blacklist; }
    public String getBodyValue() { return bodyValue; }
    public String getBodyValue2() { return bodyValue2; }
    public String getBrand() { return brand; }
    public String getBucket() { return bucket; }
    public String getButtonText() { return buttonText; }
    public long getCacheDuration() { return cacheDuration; }
    public String getCacheMode() { return cacheMode; }
    public int getCacheSize() { return cacheSize; }
    public String getCacheValue() { return cacheValue; }
    public String getCallbackUrl() { return callbackUrl; }
    public int getCapacity() { return capacity; }
    public String getCaptionValue() { return captionValue; }
    public String getCarrier() { return carrier; }
    public String getCategoryValue() { return categoryValue; }
    public String getChannel() { return channel; }
    public String getCity() { return city; }
    public int getClickLimit() { return clickLimit; }
    public String getClickUrl() { return clickUrl; }
    public String getCloseTime() { return closeTime; }
    public String getCode() { return code; }
    public String getColorValue() { return colorValue; }
    public String getComment() { return comment; }
    public String getCommentValue() { return commentValue; }
    public String getCompositeValue() { return compositeValue; }
    public String getConfigKey() { return configKey; }
    public String getConfigVersion() { return configVersion; }
    public String getContentValue() { return contentValue; }
    public int getCount() { return count; }
    public int getCountValue() { return countValue; }
    public String getCountValue2() { return countValue2; }
    public String getCountry() { return country; }
    public long getCreateTime() { return createTime; }
    public String getCrowdId() { return crowdId; }
    public String getCrowdInfo() { return crowdInfo; }
    public String getCrowdName() { return crowdName; }
    public String getCrowdTag() { return crowdTag; }
    public int getCrowdType() { return crowdType; }
    public int getCursorIndexValue() { return cursorIndexValue; }
    public String getCursorValue() { return cursorValue; }
    public int getDailyLimit() { return dailyLimit; }
    public String getDateValue() { return dateValue; }
    public String getDeadlineValue() { return deadlineValue; }
    public String getDefaultRatio() { return defaultRatio; }
    public String getDelay() { return delay; }
    public String getDescriptionValue() { return descriptionValue; }
    public String getDeviceKeyValue() { return deviceKeyValue; }
    public String getDeviceModel() { return deviceModel; }
    public double getDiscount() { return discount; }
    public String getDisplayCount() { return displayCount; }
    public String getDisplayValue() { return displayValue; }
    public int getDuration() { return duration; }
    public String getDurationValue() { return durationValue; }
    public double getEcpm() { return ecpm; }
    public String getEnableFlag() { return enableFlag; }
    public Boolean getEnabledValue() { return enabledValue; }
    public long getEndDate() { return endDate; }
    public String getEndHour() { return endHour; }
    public long getEndTime() { return endTime; }
    public String getEndValue() { return endValue; }
    public String getEnv() { return env; }
    public String getExperimentId() { return experimentId; }
    public long getExpireDuration() { return expireDuration; }
    public String getExpireValue() { return expireValue; }
    public String getExtInfo() { return extInfo; }
    public JSONObject getExtraData() { return extraData; }
    public String getExtraInfo() { return extraInfo; }
    public String getExtraValue() { return extraValue; }
    public String getFallbackText() { return fallbackText; }
    public String getFlagValue() { return flagValue; }
    public String getFlagValue2() { return flagValue2; }
    public String getFlagsValue() { return flagsValue; }
    public double getFloorEcpm() { return floorEcpm; }
    public String getFooterValue() { return footerValue; }
    public String getFormat() { return format; }
    public int getFrequency() { return frequency; }
    public String getGenre() { return genre; }
    /**
     * Returns the int groupId2, not the String groupId field.
     */
    public int getGroupId() { return groupId2; }
    public String getGroupName() { return groupName; }
    public String getGroupValue() { return groupValue; }
    public String getHeaderValue2() { return headerValue2; }
    public String getHeadline() { return headline; }
    public int getHeight() { return height; }
    public int getHourlyLimit() { return hourlyLimit; }
    public String getIconName() { return iconName; }
    public String getIconUrl() { return iconUrl; }
    public String getIconValue() { return iconValue; }
    public String getImageName() { return imageName; }
    public String getImageUrl() { return imageUrl; }
    public int getIndexValue() { return indexValue; }
    public String getIndexValue2() { return indexValue2; }
    public int getInterval() { return interval; }
    public String getIntro() { return intro; }
    public String getItemCountValue() { return itemCountValue; }
    public String getKeyValue() { return keyValue; }
    public int getKeyValue2() { return keyValue2; }
    public String getKindValue() { return kindValue; }
    public String getLabelValue() { return labelValue; }
    public String getLanguage() { return language; }
    public String getLastSyncTime() { return lastSyncTime; }
    public int getLayerId() { return layerId; }
    public String getLayout() { return layout; }
    public int getLevel() { return level; }
    public int getLevelValue() { return levelValue; }
    public String getLimitValue() { return limitValue; }
    public String getLinkText() { return linkText; }
    public String getLinkUrl() { return linkUrl; }
    public int getLoadTimeout() { return loadTimeout; }
    public String getLoadType() { return loadType; }
    public String getLocaleCodeValue() { return localeCodeValue; }
    public String getMark() { return mark; }
    public int getMaxCount() { return maxCount; }
    public double getMaxEcpm() { return maxEcpm; }
    public int getMaxRequests() { return maxRequests; }
    public double getMaxScore() { return maxScore; }
    public int getMinCount() { return minCount; }
    public double getMinEcpm() { return minEcpm; }
    public double getMinScore() { return minScore; }
    public String getModeValue() { return modeValue; }
    public int getModifiedAt() { return modifiedAt; }
    public Boolean getMuted() { return muted; }
    public String getNameValue() { return nameValue; }
    public String getNetworkType() { return networkType; }
    public String getNote() { return note; }
    public String getNoteValue() { return noteValue; }
    public int getOffset() { return offset; }
    public String getOffsetValue2() { return offsetValue2; }
    public String getOrderValue() { return orderValue; }
    public int getOrientation() { return orientation; }
    public String getOsType() { return osType; }
    public int getOwnerValue() { return ownerValue; }
    public String getPackageName() { return packageName; }
    public int getPageCountValue() { return pageCountValue; }
    public String getPageCursorValue() { return pageCursorValue; }
    public String getPageHintValue() { return pageHintValue; }
    public String getPageName() { return pageName; }
    public String getPageRatioValue() { return pageRatioValue; }
    public String getPageTotalValue() { return pageTotalValue; }
    public String getPath() { return path; }
    public String getPayloadValue() { return payloadValue; }
    public String getPlacementId() { return placementId; }
    public String getPlacementName() { return placementName; }
    public int getPlatform() { return platform; }
    public String getPortValue() { return portValue; }
    public int getPosition() { return position; }
    public String getPositionKey() { return positionKey; }
    public String getPositionName() { return positionName; }
    public String getPositionRank() { return positionRank; }
    public String getPrefixValue() { return prefixValue; }
    public String getPreloadMode() { return preloadMode; }
    public double getPrice() { return price; }
    public double getPriceRatio() { return priceRatio; }
    public int getPriorityWeight() { return priorityWeight; }
    public double getProbability() { return probability; }
    public String getPromptText() { return promptText; }
    public String getProvince() { return province; }
    public String getRank() { return rank; }
    public String getRatioValue() { return ratioValue; }
    public String getRatioValue2() { return ratioValue2; }
    public String getReadyValue() { return readyValue; }
    public String getRealtime() { return realtime; }
    public String getRefValue() { return refValue; }
    public String getRefreshMode() { return refreshMode; }
    public String getRegion() { return region; }
    public String getRegionCodeValue() { return regionCodeValue; }
    public String getRegionValue() { return regionValue; }
    public String getRemark() { return remark; }
    public String getRemoteTag() { return remoteTag; }
    public int getRenderType() { return renderType; }
    public String getReportInfo() { return reportInfo; }
    public String getReportUrl() { return reportUrl; }
    public String getRequestCount() { return requestCount; }
    public long getRequestTimeout() { return requestTimeout; }
    public int getRetryTimes() { return retryTimes; }
    public String getRetryValue() { return retryValue; }
    public String getRetryValue2() { return retryValue2; }
    public String getRevenueShare() { return revenueShare; }
    public String getRootValue() { return rootValue; }
    public double getSampleRate() { return sampleRate; }
    /**
     * Returns scale, as getScale2 does; setScale2 writes it, while setScale does not.
     */
    public double getScale() { return scale; }
    public double getScaleValue() { return scaleValue; }
    public String getScene() { return scene; }
    public String getSceneName() { return sceneName; }
    public Double getScoreValue() { return scoreValue; }
    public String getSdkName() { return sdkName; }
    public String getSdkVersion() { return sdkVersion; }
    public int getSequence() { return sequence; }
    public String getSessionKeyValue() { return sessionKeyValue; }
    public String getSessionValue() { return sessionValue; }
    public Double getSessionValue2() { return sessionValue2; }
    public String getShortCount() { return shortCount; }
    public String getShortName() { return shortName; }
    public long getShowInterval() { return showInterval; }
    public int getShowLimit() { return showLimit; }
    public String getShowType() { return showType; }
    public String getSize() { return size; }
    public String getSizeValue() { return sizeValue; }
    public String getSkippable() { return skippable; }
    public String getSlotCode() { return slotCode; }
    public int getSlotCount() { return slotCount; }
    public String getSlotIndex() { return slotIndex; }
    public String getSlotName() { return slotName; }
    public String getSlotType() { return slotType; }
    public int getSortIndex() { return sortIndex; }
    public String getSource2() { return source2; }
    public String getSourceId() { return sourceId; }
    public String getSourceValue() { return sourceValue; }
    public String getSourceValue2() { return sourceValue2; }
    public long getStartDate() { return startDate; }
    public String getStartHour() { return startHour; }
    public String getStartValue() { return startValue; }
    public int getStatus() { return status; }
    public String getStatusValue() { return statusValue; }
    public String getStepValue() { return stepValue; }
    public String getStrategyDesc() { return strategyDesc; }
    public String getStrategyId() { return strategyId; }
    public String getStrategyInfo() { return strategyInfo; }
    public String getStrategyName() { return strategyName; }
    public int getStyle() { return style; }
    public String getStyleName() { return styleName; }
    public String getSubheadline() { return subheadline; }
    public String getSubtitle() { return subtitle; }
    public String getSubtitleValue() { return subtitleValue; }
    public String getSuffixValue() { return suffixValue; }
    public String getTagName() { return tagName; }
    public String getTagValue() { return tagValue; }
    public String getTargetEcpm() { return targetEcpm; }
    public String getTargetValue() { return targetValue; }
    public String getTemplateId() { return templateId; }
    public String getTestMode() { return testMode; }
    public String getText() { return text; }
    public String getThemeValue() { return themeValue; }
    public double getThreshold() { return threshold; }
    public String getTimeValue2() { return timeValue2; }
    public String getTimeZone() { return timeZone; }
    public String getTimeout() { return timeout; }
    public String getTimeoutValue() { return timeoutValue; }
    public Long getTimestamp() { return timestamp; }
    public Long getTimestampValue() { return timestampValue; }
    public String getTokenValue() { return tokenValue; }
    public int getTotalCount() { return totalCount; }
    public String getTotalItemsValue() { return totalItemsValue; }
    public String getTraceValue() { return traceValue; }
    public String getTrackInfo() { return trackInfo; }
    public String getTrackUrl() { return trackUrl; }
    public int getType() { return type; }
    public String getTypeValue() { return typeValue; }
    public String getUnitId() { return unitId; }
    public String getUnitValue() { return unitValue; }
    public long getUpdateTime() { return updateTime; }
    public String getUrl() { return url; }
    public String getUserValue() { return userValue; }
    public String getValue() { return value; }
    public String getVerboseValue() { return verboseValue; }
    public Boolean getVerifiedValue() { return verifiedValue; }
    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getVersionValue() { return versionValue; }
    public String getVisibility() { return visibility; }
    /**
     * Returns visible, which setVisible2 writes.
     */
    public boolean getVisible() { return visible; }
    public String getWeekdays() { return weekdays; }
    public String getWeightValue() { return weightValue; }
    public String getWhitelist() { return whitelist; }
    public int getWidth() { return width; }
    public boolean isAutoRefresh() { return autoRefresh; }
    public boolean isBidding() { return bidding; }
    public boolean isCacheEnabled() { return cacheEnabled; }
    public boolean isDebugEnabled() { return debugEnabled; }
    public boolean isDefault() { return defaultFlag; }
    public boolean isFallback() { return fallback; }
    public boolean isPreload() { return preload; }
    public boolean isRetained() { return retained; }
    public boolean isShowClose() { return showClose; }
    /**
     * Returns the boolean testMode2; getTestMode returns the separate String testMode.
     */
    public boolean isTestMode() { return testMode2; }
    public void setActiveValue(String v) { this.activeValue = v; }
    public void setAdPosName(String v) { this.adPosName = v; }
    public void setAdPositionType(int v) { this.adPositionType = v; }
    public void setAdPositionTypeName(String v) { this.adPositionTypeName = v; }
    public void setAlgStrategy(boolean v) { this.algStrategy = v; }
    public void setAliasValue(String v) { this.aliasValue = v; }
    public void setAliasValue2(String v) { this.aliasValue2 = v; }
    /**
     * Boxes the primitive argument into amountValue, so getAmountValue is non-null after the first
     * call.
     */
    public void setAmountValue(double v) { this.amountValue = v; }
    public void setAutoCommitValue(String v) { this.autoCommitValue = v; }
    public void setAutoStrategyType(int v) { this.autoStrategyType = v; }
    public void setBodyValue(String v) { this.bodyValue = v; }
    public void setBodyValue2(String v) { this.bodyValue2 = v; }
    public void setCacheValue(String v) { this.cacheValue = v; }
    public void setCaptionValue(String v) { this.captionValue = v; }
    public void setCategoryValue(String v) { this.categoryValue = v; }
    public void setChannel(String v) { this.channel = v; }
    public void setColorValue(String v) { this.colorValue = v; }
    public void setCommentValue(String v) { this.commentValue = v; }
    public void setConfigFromCache(boolean v) { this.configFromCache = v; }
    public void setContentValue(String v) { this.contentValue = v; }
    public void setCountValue(int v) { this.countValue = v; }
    public void setCountValue2(String v) { this.countValue2 = v; }
    public void setCpAdPosId(String v) { this.cpAdPosId = v; }
    public void setCrowdId(String v) { this.crowdId = v; }
    /**
     * Writes cursorIndex, which starts at -1. getCursorIndexValue reads the separate
     * cursorIndexValue.
     */
    public void setCursorIndex(int v) { this.cursorIndex = v; }
    public void setCursorValue(String v) { this.cursorValue = v; }
    public void setDateValue(String v) { this.dateValue = v; }
    public void setDeadlineValue(String v) { this.deadlineValue = v; }
    public void setDescriptionValue(String v) { this.descriptionValue = v; }
    public void setDisplayValue(String v) { this.displayValue = v; }
    public void setDurationValue(String v) { this.durationValue = v; }
    public void setEcpmLimit(int v) { this.ecpmLimit = v; }
    /**
     * Writes enabledFlag2, not the Boolean enabledFlag field.
     */
    public void setEnabledFlag(int v) { this.enabledFlag2 = v; }
    public void setEnabledValue(Boolean v) { this.enabledValue = v; }
    public void setEndValue(String v) { this.endValue = v; }
    public void setExpireValue(String v) { this.expireValue = v; }
    public void setExtraValue(String v) { this.extraValue = v; }
    public void setFlagValue(String v) { this.flagValue = v; }
    public void setFlagValue2(String v) { this.flagValue2 = v; }
    public void setFlagsValue(String v) { this.flagsValue = v; }
    public void setFooterValue(String v) { this.footerValue = v; }
    public void setGroupValue(String v) { this.groupValue = v; }
    public void setHeaderValue(int v) { this.headerValue = v; }
    public void setHeaderValue2(String v) { this.headerValue2 = v; }
    public void setHostValue(String v) { this.hostValue = v; }
    public void setIconValue(String v) { this.iconValue = v; }
    public void setIndexValue(int v) { this.indexValue = v; }
    public void setIndexValue2(String v) { this.indexValue2 = v; }
    public void setItemCount(String v) { this.itemCount = v; }
    public void setKeyValue(String v) { this.keyValue = v; }
    public void setKindValue(String v) { this.kindValue = v; }
    public void setLabelValue(String v) { this.labelValue = v; }
    public void setLastSyncTime(String v) { this.lastSyncTime = v; }
    public void setLegacyValue(String v) { this.legacyValue = v; }
    public void setLevelValue(int v) { this.levelValue = v; }
    public void setLimitValue(String v) { this.limitValue = v; }
    public void setLocaleCode(String v) { this.localeCode = v; }
    public void setMaxValue2(int v) { this.maxValue2 = v; }
    public void setModuleId(String v) { this.moduleId = v; }
    public void setModuleName(String v) { this.moduleName = v; }
    public void setNameValue(String v) { this.nameValue = v; }
    public void setNameValue2(double v) { this.nameValue2 = v; }
    public void setOffsetValue2(String v) { this.offsetValue2 = v; }
    public void setPageCursor(String v) { this.pageCursor = v; }
    public void setPageRatio(String v) { this.pageRatio = v; }
    public void setPageTotal(String v) { this.pageTotal = v; }
    public void setPageValue(String v) { this.pageValue = v; }
    public void setPayloadValue(String v) { this.payloadValue = v; }
    public void setPortValue(String v) { this.portValue = v; }
    public void setPositionRank(String v) { this.positionRank = v; }
    public void setPredictId(String v) { this.predictId = v; }
    public void setPrefixValue(String v) { this.prefixValue = v; }
    public void setPriorityValue(String v) { this.priorityValue = v; }
    public void setRatioValue(String v) { this.ratioValue = v; }
    public void setRatioValue2(String v) { this.ratioValue2 = v; }
    public void setReadyValue(String v) { this.readyValue = v; }
    public void setRefValue(String v) { this.refValue = v; }
    /**
     * Writes regionCode. getRegionCode reads encodingName instead.
     */
    public void setRegionCode(String v) { this.regionCode = v; }
    public void setRegionValue(String v) { this.regionValue = v; }
    public void setRemoteTag(String v) { this.remoteTag = v; }
    public void setRetryValue(String v) { this.retryValue = v; }
    public void setRetryValue2(String v) { this.retryValue2 = v; }
    public void setRootValue(String v) { this.rootValue = v; }
    /**
     * Writes scoreValue2. getScoreValue reads the separate boxed scoreValue.
     */
    public void setScoreValue(long v) { this.scoreValue2 = v; }
    public void setSessionKey(String v) { this.sessionKey = v; }
    public void setSessionValue(String v) { this.sessionValue = v; }
    /**
     * Boxes the primitive argument into sessionValue2.
     */
    public void setSessionValue2(double v) { this.sessionValue2 = v; }
    public void setShowLimit(int v) { this.showLimit = v; }
    public void setSizeValue(String v) { this.sizeValue = v; }
    public void setSourceValue(String v) { this.sourceValue = v; }
    public void setSourceValue2(String v) { this.sourceValue2 = v; }
    public void setStartValue(String v) { this.startValue = v; }
    public void setStatusValue(String v) { this.statusValue = v; }
    public void setStepValue(String v) { this.stepValue = v; }
    public void setStgId(String v) { this.stgId = v; }
    public void setStgName(String v) { this.stgName = v; }
    public void setStrictValue(boolean v) { this.strictValue = v; }
    public void setSubtitle(String v) { this.subtitle = v; }
    public void setSuffixValue(String v) { this.suffixValue = v; }
    public void setTagValue(String v) { this.tagValue = v; }
    public void setTargetValue(String v) { this.targetValue = v; }
    public void setTheme(String v) { this.theme = v; }
    public void setThemeValue(String v) { this.themeValue = v; }
    public void setTimeValue2(String v) { this.timeValue2 = v; }
    public void setTimeoutValue(String v) { this.timeoutValue = v; }
    public void setTokenValue(String v) { this.tokenValue = v; }
    public void setTotalItems(String v) { this.totalItems = v; }
    public void setTraceValue(String v) { this.traceValue = v; }
    public void setTypeValue(String v) { this.typeValue = v; }
    public void setUnitId(String v) { this.unitId = v; }
    public void setUnitValue(String v) { this.unitValue = v; }
    public void setUseLocalStgReason(String v) { this.useLocalStgReason = v; }
    public void setUsePresetCache(boolean v) { this.usePresetCache = v; }
    public void setUserValue(String v) { this.userValue = v; }
    public void setVAdPosId(String v) { this.vAdPosId = v; }
    public void setVadPosName(String v) { this.vadPosName = v; }
    public void setVerboseValue(String v) { this.verboseValue = v; }
    public void setVerifiedValue(Boolean v) { this.verifiedValue = v; }
    public void setVersionValue(String v) { this.versionValue = v; }
    public void setVisibleValue(Boolean v) { this.visibleValue = v; }
    public void setWeightValue(String v) { this.weightValue = v; }
    private int baseCode;
    private Object baseDescription;
    private Object baseExtra;
    private int baseFlag;
    private String baseGroup;
    private String baseLabel;
    private String baseMeta;
    private Object baseSource;
    private Object baseSubtitle;
    private String baseText;
    private Object baseValue;
    private double baseWeight;
    private double bidScore;
    private int biddingFlag;
    private double crowdCodeValue;
    private Object crowdDescriptionValue;
    private Object crowdIdAlt;
    private Object dataValue;
    private int displayIndex;
    private int displayState;
    private String displayTag;
    private String errorDetail;
    private double fallbackRate;
    private long firstTimestamp;
    private List<Object> itemsAlt;
    private Object labelList;
    private Object labelMap;
    private String labelText;
    private Object loadCostValue;
    private int loadCount;
    private Object loadExtra;
    private int loadFlag;
    private int loadMode;
    private String loadNote;
    private double loadPrice;
    private Object loadResult;
    private double loadScore;
    private Object loadSource;
    private int loadStatus;
    private String loadTag;
    private String mainLabel;
    private String materialId;
    private int materialTypeValue;
    private String metaText;
    private String noteText;
    private String ownerText;
    private Object placement;
    private String platformName;
    private int priceLevel;
    private String priceSource;
    private String priceText;
    private int priceType;
    private String priorityText;
    private String ratingText;
    private String remainingText;
    private Object renderValue;
    private String requestInfo;
    private Object routeAlias;
    private String routeCode;
    private int routeCount;
    private Object routeData;
    private Object routeDisplay;
    private String routeExtra;
    private String routeFlag;
    private String routeGroup;
    private String routeIndex;
    private String routeKey;
    private String routeLabel;
    private String routeName;
    private int routePriority;
    private Object routeScene;
    private String routeSession;
    private String routeSource;
    private String routeState;
    private String routeSuffix;
    private Object routeTag;
    private long routeTime;
    private String routeType;
    private Object routeValue;
    private int routeVersion;
    private String sceneTag;
    private int sceneType;
    private long secondTimestamp;
    private String sourceKey;
    private String sourceLabel;
    private String subLabel;
    private List<Object> tagListValue;
    private Object timeValue;
    private String timeoutText;
    private String typeId;
    private boolean autoCycle;
    private boolean reportEnabled;
    private int adHash;
    private String adPosIdV;
    private String adSlotId;
    private String cacheInfo;
    private double cacheResultEcpm;
    private String cacheResultId;
    private int cacheResultIndex;
    private long cacheResultTime;
    private int cacheTimeValue;
    private long cachedLoadTime;
    private int canRemoveLoader;
    private Double ecpmValue;
    private String eventCode;
    private int fillTargetNum;
    private long finishTime;
    private List<String> limitAdIds;
    private List<String> limitPlatforms;
    private String limitStg;
    private int limitType;
    private String loadTypeValue;
    private int order;
    private int ownerHash;
    private String pageId;
    private String posId;
    private boolean rewardFlag;
    private int sectionIndex;
    private String stateBinary;
    private String stateInfo;
    private int waitTimeout;
    public String getAdId() { return adId; }
    public int getAdType() { return adType; }
    public String getAddressText() { return addressText; }
    public int getBaseCode() { return baseCode; }
    public Object getBaseDescription() { return baseDescription; }
    public Object getBaseExtra() { return baseExtra; }
    public int getBaseFlag() { return baseFlag; }
    public String getBaseGroup() { return baseGroup; }
    public String getBaseLabel() { return baseLabel; }
    public String getBaseMeta() { return baseMeta; }
    public double getBaseRatio() { return baseRatio; }
    public Object getBaseSource() { return baseSource; }
    public Object getBaseSubtitle() { return baseSubtitle; }
    public String getBaseText() { return baseText; }
    public Object getBaseValue() { return baseValue; }
    public double getBaseWeight() { return baseWeight; }
    public double getBidScore() { return bidScore; }
    public int getBidType() { return bidType; }
    public int getBiddingFlag() { return biddingFlag; }
    /**
     * Returns crowdCodeValue as a double. The int crowdCode is reached through getThreadCount.
     */
    public double getCrowdCode() { return crowdCodeValue; }
    public String getCrowdDesc() { return crowdDesc; }
    public Object getCrowdDescription() { return crowdDescriptionValue; }
    public Object getCrowdIdAlt() { return crowdIdAlt; }
    public String getCrowdText() { return crowdText; }
    public Object getDataValue() { return dataValue; }
    public int getDisplayIndex() { return displayIndex; }
    public int getDisplayState() { return displayState; }
    public String getDisplayTag() { return displayTag; }
    public String getErrorDetail() { return errorDetail; }
    public String getExtraText() { return extraText; }
    public double getFallbackRate() { return fallbackRate; }
    public long getFirstTimestamp() { return firstTimestamp; }
    public String getHeaderText() { return headerText; }
    public List<Object> getItemsAlt() { return itemsAlt; }
    public Object getLabelList() { return labelList; }
    public Object getLabelMap() { return labelMap; }
    public String getLabelText() { return labelText; }
    /**
     * Returns loadCostValue, not the long loadCost field.
     */
    public Object getLoadCost() { return loadCostValue; }
    public int getLoadCount() { return loadCount; }
    /**
     * Computed on each call as finishTime minus requestTime, with no clamping. Example: 1800 and
     * 1500 give 300, while a finishTime still at 0 after a positive requestTime gives a negative
     * result.
     */
    public long getLoadDuration() { return finishTime - requestTime; }
    public Object getLoadExtra() { return loadExtra; }
    public int getLoadFlag() { return loadFlag; }
    public int getLoadMode() { return loadMode; }
    public String getLoadNote() { return loadNote; }
    public double getLoadPrice() { return loadPrice; }
    public Object getLoadResult() { return loadResult; }
    public double getLoadScore() { return loadScore; }
    public Object getLoadSource() { return loadSource; }
    public int getLoadStatus() { return loadStatus; }
    public String getLoadTag() { return loadTag; }
    public String getMainLabel() { return mainLabel; }
    public String getMaterialId() { return materialId; }
    /**
     * Returns materialTypeValue as an int; the String materialType field is separate.
     */
    public int getMaterialType() { return materialTypeValue; }
    public String getMetaText() { return metaText; }
    public String getNoteText() { return noteText; }
    public String getOwnerText() { return ownerText; }
    public Object getPlacement() { return placement; }
    public String getPlatformName() { return platformName; }
    public int getPriceLevel() { return priceLevel; }
    public String getPriceSource() { return priceSource; }
    public String getPriceText() { return priceText; }
    public int getPriceType() { return priceType; }
    public String getPriorityText() { return priorityText; }
    public String getRatingText() { return ratingText; }
    public String getRemainingText() { return remainingText; }
    public Object getRenderValue() { return renderValue; }
    public String getRequestId() { return requestId; }
    public String getRequestInfo() { return requestInfo; }
    public Object getRouteAlias() { return routeAlias; }
    public String getRouteCode() { return routeCode; }
    public int getRouteCount() { return routeCount; }
    public Object getRouteData() { return routeData; }
    public Object getRouteDisplay() { return routeDisplay; }
    public String getRouteExtra() { return routeExtra; }
    public String getRouteFlag() { return routeFlag; }
    public String getRouteGroup() { return routeGroup; }
    public String getRouteIndex() { return routeIndex; }
    public String getRouteKey() { return routeKey; }
    public String getRouteLabel() { return routeLabel; }
    public String getRouteName() { return routeName; }
    public int getRoutePriority() { return routePriority; }
    public Object getRouteScene() { return routeScene; }
    public String getRouteSession() { return routeSession; }
    public String getRouteSource() { return routeSource; }
    public String getRouteState() { return routeState; }
    public String getRouteSuffix() { return routeSuffix; }
    public Object getRouteTag() { return routeTag; }
    public long getRouteTime() { return routeTime; }
    public String getRouteType() { return routeType; }
    public Object getRouteValue() { return routeValue; }
    public int getRouteVersion() { return routeVersion; }
    public String getSceneId() { return sceneId; }
    public String getSceneTag() { return sceneTag; }
    public int getSceneType() { return sceneType; }
    public long getSecondTimestamp() { return secondTimestamp; }
    public String getSessionId() { return sessionId; }
    public String getSourceKey() { return sourceKey; }
    public String getSourceLabel() { return sourceLabel; }
    public String getSourceName() { return sourceName; }
    public int getStatusCode() { return statusCode; }
    public String getSubLabel() { return subLabel; }
    /**
     * Returns tagListValue, not the tagList field.
     */
    public List<Object> getTagList() { return tagListValue; }
    public String getTagText() { return tagText; }
    public Object getTimeValue() { return timeValue; }
    public String getTimeoutText() { return timeoutText; }
    public String getTypeId() { return typeId; }
    public boolean isAutoCycle() { return autoCycle; }
    public boolean isReportEnabled() { return reportEnabled; }
    public void setAdHash(int v) { this.adHash = v; }
    public void setAdPosIdV(String v) { this.adPosIdV = v; }
    public void setAdSlotId(String v) { this.adSlotId = v; }
    public void setAdType(int v) { this.adType = v; }
    public void setAutoCycle(boolean v) { this.autoCycle = v; }
    public void setCacheInfo(String v) { this.cacheInfo = v; }
    public void setCacheResultEcpm(double v) { this.cacheResultEcpm = v; }
    public void setCacheResultId(String v) { this.cacheResultId = v; }
    public void setCacheResultIndex(int v) { this.cacheResultIndex = v; }
    public void setCacheResultTime(long v) { this.cacheResultTime = v; }
    public void setCacheTime(int v) { this.cacheTimeValue = v; }
    public void setCachedLoadTime(long v) { this.cachedLoadTime = v; }
    public void setCanRemoveLoader(int v) { this.canRemoveLoader = v; }
    /**
     * Stores into ecpmValue. getEcpm and hashCode read the primitive ecpm field instead.
     */
    public void setEcpm(Double v) { this.ecpmValue = v; }
    public void setEventCode(String v) { this.eventCode = v; }
    public void setFillTargetNum(int v) { this.fillTargetNum = v; }
    public void setFinishTime(long v) { this.finishTime = v; }
    public void setLimitAdIds(List<String> v) { this.limitAdIds = v; }
    public void setLimitPlatforms(List<String> v) { this.limitPlatforms = v; }
    public void setLimitStg(String v) { this.limitStg = v; }
    public void setLimitType(int v) { this.limitType = v; }
    /**
     * Writes loadType, which getLoadType returns for toString.
     */
    public void setLoadType(String v) { this.loadType = v; }
    public void setOrder(int v) { this.order = v; }
    public void setOwnerHash(int v) { this.ownerHash = v; }
    public void setPageId(String v) { this.pageId = v; }
    public void setPosId(String v) { this.posId = v; }
    public void setPositionKey(String v) { this.positionKey = v; }
    public void setRequestTime(long v) { this.requestTime = v; }
    public void setRewardFlag(boolean v) { this.rewardFlag = v; }
    public void setSectionIndex(int v) { this.sectionIndex = v; }
    public void setState(int v) { this.state = v; }
    public void setStateBinary(String v) { this.stateBinary = v; }
    public void setStateInfo(String v) { this.stateInfo = v; }
    /**
     * The String overload writes statusValue, while the int overload below writes status. The
     * argument type decides which field changes.
     */
    public void setStatus(String v) { this.statusValue = v; }
    public void setStatus(int v) { this.status = v; }
    public void setTypeId(String v) { this.typeId = v; }
    public void setWaitTimeout(int v) { this.waitTimeout = v; }
    private Object sourceIdValue;
    private Object sourceTagValue;
    /**
     * Stores into sourceIdValue; getSourceId returns the separate String sourceId.
     */
    public void setSourceId(Object v) { this.sourceIdValue = v; }
    public void setSourceTag(Object v) { this.sourceTagValue = v; }
    private String cachedAdSource;
    private double cachedEcpm;
    private String cachedRequestInfo;
    private String cachedSourceId;
    /**
     * Public and mutable. buildDefaults copies the reference, so a copy and its source share this
     * object.
     */
    public Object pendingState;
    public void setCachedAdSource(String v) { this.cachedAdSource = v; }
    public void setCachedEcpm(double v) { this.cachedEcpm = v; }
    public void setCachedRequestInfo(String v) { this.cachedRequestInfo = v; }
    public void setCachedSourceId(String v) { this.cachedSourceId = v; }
    public void setFallbackRate(double v) { this.fallbackRate = v; }
    public void setHeading(String v) { this.heading = v; }
    public void setSessionId(String v) { this.sessionId = v; }
    public void setRequestId(String v) { this.requestId = v; }
    public void setScene(String v) { this.scene = v; }
    /**
     * Writes ecpmLimitValue, which getIndex returns.
     */
    public void setIndex(int v) { this.ecpmLimitValue = v; }
    /**
     * The double is narrowed toward zero: 2.9 becomes 2, -2.9 becomes -2, NaN becomes 0, and
     * values beyond the int range become Integer.MAX_VALUE or MIN_VALUE.
     */
    public void setDuration(double v) { this.duration = (int) v; }
    private String containerInfo;
    public void setContainerInfo(String v) { this.containerInfo = v; }
    public double getBidPrice() { return bidPrice; }
    // The app's own record of a download ad (KsRewardBiddingAd); the extra is the label getExtra reads.
    public void setName(String v) { this.name = v; }
    public void setPackageName(String v) { this.packageName = v; }
    /**
     * Writes accountLabel, the same field setEmail writes and getExtra returns.
     */
    public void setExtra(String v) { this.accountLabel = v; }
    private String corporation;
    public void setCorporation(String v) { this.corporation = v; }
    // What a play and a bid report carry (RewardVideoAdWrapper, BiddingRewardVideoAd).
    private boolean cacheHit, playReady;
    public void setCacheHit(boolean v) { this.cacheHit = v; }
    public void setPlayReady(boolean v) { this.playReady = v; }
    private String reportId, reportSource, reportData, reportExtra, reportTrace, pluginVersion;
    public void setReportId(String v) { this.reportId = v; }
    public void setReportSource(String v) { this.reportSource = v; }
    public void setReportData(String v) { this.reportData = v; }
    public void setReportExtra(String v) { this.reportExtra = v; }
    public void setReportTrace(String v) { this.reportTrace = v; }
    public void setPluginVersion(String v) { this.pluginVersion = v; }
}
