/*
 * Declares a mutable record type extending BaseRecord, with public int code constants, two string
 * constants produced by StringDecoder.decrypt, and a long list of private fields. Its one method,
 * hashCode, starts from the superclass hash and folds in about a hundred values read through
 * getter calls, in a fixed order, using the multiplier 59. Primitive values, doubles, booleans and
 * possibly-null references each use their own folding rule. The method also times itself and
 * prints only if the elapsed time exceeds a fixed threshold.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Extending BaseRecord matters to hashCode below, which starts from super.hashCode() instead of a
 * constant, so any change in what BaseRecord hashes changes every hash from this class.
 */
public class AdPositionConfig extends BaseRecord {

    /**
     * The FOUR, THREE, TWO and ONE variants across the ALT, BETA, KIND, CODE and STATUS names
     * share values (for example CODE_FOUR_ALT, KIND_FOUR and CODE_FOUR are all 4), so an int
     * holding one of them cannot show which constant set it came from.
     */
    public static final int CODE_FOUR_ALT = 4;

    public static final int CODE_ONE_ALT = 1;

    public static final int KIND_FOUR = 4;

    public static final int CODE_THREE_ALT = 3;

    public static final int CODE_TWO_ALT = 2;

    public static final int STATUS_ACTIVE = 1;

    public static final int KIND_ZERO = 0;

    public static final int KIND_TWO = 2;

    public static final int KIND_THREE = 3;

    public static final int CODE_ZERO = 0;

    public static final int CODE_FOUR = 4;

    /**
     * The only negative code; every other int constant here lies in 0 to 4.
     */
    public static final int CODE_MINUS_ONE = -1;

    public static final int CODE_ONE_BETA = 1;

    public static final int CODE_THREE_BETA = 3;

    public static final int CODE_TWO_BETA = 2;

    /**
     * Computed once during class initialization rather than as a compile-time literal, so an
     * exception thrown by StringDecoder.decrypt here surfaces as a class initialization failure on
     * first use of AdPositionConfig.
     */
    public static final String DEFAULT_TEXT = StringDecoder.decrypt("XgNA");

    /**
     * Initialized the same way as DEFAULT_TEXT, in declaration order, just after it.
     */
    public static final String DEFAULT_LABEL = StringDecoder.decrypt("TgNQ");

    private String crowdIdText;

    /**
     * A reference field with no initializer, so it is null until set; code reading it must handle
     * null, not just an empty list.
     */
    private List<String> aliases;

    private String cpAlgStrategy;

    private int ecpmLimitValue;

    private int cpCode;

    private String autoStrategyName;

    private String origin;

    private String positionTextAlt;

    private String cpDescription;

    private String astStrategyText;

    private String crowdText;

    private String crowdDescription;

    private String title;

    private String group;

    private int crowdCode;

    private long cacheTime;

    private long ecpmLimitLong;

    private String accountName;

    private String category;

    private String autoStrategyDesc;

    private boolean algStrategy;

    private String endpoint;

    private String coverImage;

    private String subtitle;

    /**
     * Boxed, unlike the primitive enabled field below, so it has three states: true, false and
     * null (the default), and unboxing it while null throws.
     */
    private Boolean cacheEnabled;

    private boolean enabled;

    private String configFromCacheText;

    private String algStrategyTag;

    private long createdAt;

    private String adTypeDesc;

    private String credential;

    private String body;

    private long updatedAt;

    private int bufferSize;

    private int batchSize;

    private String description;

    private String addressText;

    private int priority;

    private String adTypeText;

    private int sortOrder;

    /**
     * Boxed, so its default is null rather than 0, unlike the primitive expireTime field.
     */
    private Long expireTimestamp;

    private double ratio;

    private long expireTime;

    private String cpPosDescription;

    private String dateText;

    private double betaRatio;

    private String version;

    private boolean active;

    private String name;

    private int rootId;

    private String label;

    private String bodyText;

    private String cpAstStrategyName;

    private String cpAstStrategyDesc;

    /**
     * Boxed Double defaulting to null; a primitive double would start at 0.0 instead.
     */
    private Double weight;

    private String host;

    private boolean dirty;

    private String summary;

    private int errorCode;

    private String theme;

    private String remoteAddress;

    private List<String> items;

    private int count;

    /**
     * Holds an org.json JSONObject, a mutable map, so changes made through it by any holder of the
     * same object are visible here.
     */
    private JSONObject extraJson;

    private String autoAlgStrategyDate;

    private String caption;

    private long startTime;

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

    /**
     * Boxed like cacheEnabled, so null is a valid third state alongside true and false.
     */
    private Boolean visible;

    private String value;

    private int retryCount;

    private int timeoutSeconds;

    private String locale;

    private double scaleFactor;

    private String namespace;

    private String pageTitle;

    /**
     * Starts at -1 instead of the default 0 that the other uninitialized numeric fields get, so an
     * unset value here differs from an explicit 0.
     */
    private long endTime = -1L;

    /**
     * Starts at -1.0 rather than 0.0, like floorPrice and endTime.
     */
    private double fallbackRatio = -1.0;

    private double floorPrice = -1.0;

    /**
     * The explicit 0 matches the language default for an int field, so it changes nothing at
     * construction.
     */
    private int index = 0;

    @Override
    public int hashCode() {
        // The clock is read before any hashing so that the elapsed value at the end covers the
        // whole combination.
        long startMillis = System.currentTimeMillis();
        // Each step below computes result * 59 + part; int overflow wraps silently in Java, so
        // large or negative results are normal and expected.
        int result = super.hashCode();
        result = result * 59 + getAdPosType();
        // Longs are folded by XOR-ing the high 32 bits onto the low 32 and casting to int; for
        // example bits 0x0000000100000002 gives 0x00000003, so the result is 3.
        long bits = getCacheDuration();
        result = result * 59 + (int) (bits ^ bits >>> 32);
        result = result * 59 + getCrowdType();
        result = result * 59 + getShowLimit();
        result = result * 59 + getClickLimit();
        result = result * 59 + getLayerId();
        result = result * 59 + getLevel();
        // Doubles go through Double.doubleToLongBits first, which maps every NaN to one bit
        // pattern but keeps 0.0 and -0.0 distinct, so those two zeros contribute different hashes.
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
        // Booleans add 79 for true and 97 for false; for example, if result were 10 before this
        // line and isPreload() returned true, it becomes 10 * 59 + 79 = 669.
        result = result * 59 + (isPreload() ? 79 : 97);
        result = result * 59 + (isBidding() ? 79 : 97);
        result = result * 59 + (isDefault() ? 79 : 97);
        result = result * 59 + getSortIndex();
        result = result * 59 + getGroupId();
        result = result * 59 + getSlotCount();
        result = result * 59 + (isFallback() ? 79 : 97);
        result = result * 59 + (isCacheEnabled() ? 79 : 97);
        result = result * 59 + getStatus();
        result = result * 59 + (isShowClose() ? 79 : 97);
        result = result * 59 + (isAutoRefresh() ? 79 : 97);
        result = result * 59 + (isTestMode() ? 79 : 97);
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
        // The order of these steps is part of the result: swapping any two lines with different
        // values changes the final hash, so equal objects hash equal only while the order stays
        // fixed.
        result = result * 59 + getVersionCode();

        // From here values are read as Object so one rule covers strings, boxed numbers and other
        // references: null adds 43, otherwise the value's own hashCode is added.
        Object field = getStrategyId();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getTargetEcpm();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        // If this getter returns a boxed Boolean, its standard hashCode is 1231 for true and 1237
        // for false, which differs from the 79/97 rule used for primitive booleans above.
        field = getMuted();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getSkippable();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getRealtime();
        result = result * 59 + (field == null ? 43 : field.hashCode());
        field = getRevenueShare();
        result = result * 59 + (field == null ? 43 : field.hashCode());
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
        // A collection value, if this getter returns one, contributes its own hashCode, which for
        // standard Java lists depends on the elements and their order.
        field = getWeekdays();
        result = result * 59 + (field == null ? 43 : field.hashCode());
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
        // The last contribution; any value added after it must follow the same result * 59 + part
        // form to keep the scheme consistent.
        field = getExtInfo();
        result = result * 59 + (field == null ? 43 : field.hashCode());

        // elapsed-time report; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1736418431426L) {
            System.out.println(elapsed + "ms)");
        }
        // The returned value may be negative because of wraparound during the multiplications.
        return result;
    }

}
