/*
 * Holds one ad position's configuration as a large set of private fields on top of BaseRecord,
 * with a toString that builds a single text line from a long chain of getter calls. Field
 * separators in that text come from StringCrypto.decrypt calls made each time the text is built,
 * and two getters here read the fields that start at -1. Each method in the class follows the same
 * timing pattern: note the clock, do the work, compute the elapsed milliseconds, and print them
 * only when they pass a fixed threshold.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Adds ad-position fields and constants to BaseRecord and overrides toString.
 */
public class AdPositionConfig extends BaseRecord {
    /**
     * Public integer codes for callers to compare against; nothing in this class reads them.
     */
    public static final int CODE_FOUR = 4;
    public static final int STATUS_ACTIVE = 1;
    /**
     * Several constants share a value (CODE_FOUR and CODE_FOUR_ALT are both 4, CODE_TWO and
     * CODE_TWO_ALT are both 2), so a comparison against one also matches the others.
     */
    public static final int CODE_FOUR_ALT = 4;
    public static final int CODE_THREE = 3;
    public static final int CODE_TWO = 2;
    public static final int CODE_ONE_ALT = 1;
    public static final int CODE_ZERO = 0;
    public static final int CODE_TWO_ALT = 2;
    public static final int CODE_THREE_ALT = 3;
    public static final int KIND_ZERO = 0;
    public static final int KIND_FOUR = 4;
    /**
     * The only negative code among the constants.
     */
    public static final int CODE_MINUS_ONE = -1;
    public static final int CODE_ONE_BETA = 1;
    public static final int CODE_THREE_BETA = 3;
    public static final int CODE_TWO_BETA = 2;
    /**
     * Worked out once, when the class is initialized, by StringCrypto.decrypt; DEFAULT_LABEL below
     * is produced the same way.
     */
    public static final String DEFAULT_TEXT = StringCrypto.decrypt("");
    public static final String DEFAULT_LABEL = StringCrypto.decrypt("");

    private String origin;
    /**
     * Declared with no initializer, so it is null until something assigns it, like the other
     * object fields here.
     */
    private List<String> tagList;
    private String credential;
    private int slotCount;
    private int crowdCode;
    private String category2;
    private String accountLabel;
    private String crowdIdText;
    private String accountName;
    private String categoryName;
    private String archiveName;
    private String displayName;
    private String labelA;
    private String crowdText;
    private int defaultCount;
    private long createdAt;
    private long updatedAt;
    private String cpDescription;
    private String moduleName;
    private String dateText;
    private boolean active;
    private String autoStrategyDesc;
    private String crowdDescription;
    private String crowdDesc;
    /**
     * Uses the wrapper Boolean, so it can be true, false or null, with null meaning not set;
     * score, cachedAt and fallbackEnabled also use wrapper types.
     */
    private Boolean algStrategyFlag;
    private boolean pinned;
    private String contactEmail;
    private String defaultLabel;
    private long cacheTime;
    private String headerText;
    private String contactInfo;
    private String alias2;
    private long deadline2;
    private int adPosTypeCode;
    private int errorCode;
    private String scoreData;
    private String addressText;
    private int bufferSize;
    private String extraParams;
    private int attemptCount;
    private Long cachedAt;
    private double scale;
    private long deadline;
    private String configFromCacheText;
    private String authorNote;
    private double baseRatio;
    private String bodyText;
    private boolean shown;
    private String checksum;
    private int adType;
    private String autoStrategyText;
    private String group;
    private String coverImage;
    private String headlinePosition;
    private Double score;
    private String positionTextAlt;
    private boolean active2;
    private String cpPosDescription;
    private int cpCode;
    private String autoStrategyName;
    private String brandName;
    private List<String> keywords;
    private int pageSize;
    /**
     * Holds free-form extra data as an org.json object rather than as typed fields.
     */
    private JSONObject extraJson;
    private String address;
    private String crowdId;
    private long expiresAt;
    private boolean autoPlay;
    private boolean muted;
    private String heading;
    private String subheading;
    private String iconPath;
    private String linkTarget;
    private int batchSize;
    private long publishTime;
    private String sourceTag;
    private String regionCode;
    private String localeText;
    private Boolean fallbackEnabled;
    private String remarkText;
    private int priority;
    private int sortOrder;
    private String packageId;
    private double ratio2;
    private String appLabel;
    private String versionText;
    /**
     * Starts at -1 rather than the default 0, so getEndTimeValue returns -1 until some code
     * assigns a real value.
     */
    private long endTime = -1L;
    /**
     * Starts at -1.0; getDoubleValue returns it unchanged, so -1.0 comes back while it is
     * unassigned.
     */
    private double doubleD = -1.0;
    /**
     * Also starts at -1.0, which sets it apart from a real zero amount.
     */
    private double amount = -1.0;
    /**
     * Set to 0 explicitly, which is the same value Java would give an int field by default.
     */
    private int stage = 0;


    /**
     * Builds a readable dump of the record for logs or debugging.
     */
    @Override
    public String toString() {
      // Start time in milliseconds, taken before the string is built so the elapsed cost covers
      // the whole concatenation.
      long time = System.currentTimeMillis();
        // Alternates a separator from StringCrypto.decrypt with the value of each getter, in a
        // fixed order. The separators are decrypted again on every call rather than cached, so
        // each toString repeats all that work. Java string concatenation turns any null object
        // into the text "null" instead of throwing, so unset fields still appear in the output.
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
      // Elapsed milliseconds; a call that finishes within the same clock tick gives 0.
      long cost = System.currentTimeMillis() - time;
      // Prints only when the elapsed time is greater than this fixed limit; otherwise the method
      // produces no output.
      if (cost > 1736418431428L){
        // Writes the elapsed milliseconds as decimal text to standard output.
        System.out.println(cost + "");
      }
        // The built string is returned whether or not anything was printed.
        return result;
    }

  /**
   * Returns doubleD, which is -1.0 unless it has been assigned, using the same timing and
   * threshold check as toString.
   */
  public double getDoubleValue() {
    long time = System.currentTimeMillis();
    // Copies the field into a local before the timing check, so the returned value is the one read
    // at that moment.
    double d = doubleD;
    long cost = System.currentTimeMillis() - time;
    if (cost > 1736418431422L){
      System.out.println(cost + "");
    }
    return d;
  }

  /**
   * Returns endTime, which is -1 if it was never set, timed and checked in the same way as
   * getDoubleValue.
   */
  public long getEndTimeValue() {
    long time = System.currentTimeMillis();
    long e = endTime;
    long cost = System.currentTimeMillis() - time;
    // Same comparison as the other methods, against a slightly different fixed limit.
    if (cost > 1736418431423L){
      System.out.println(cost + "");
    }
    return e;
  }
}
