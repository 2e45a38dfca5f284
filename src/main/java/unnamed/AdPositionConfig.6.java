/*
 * Holds a flat record of configuration values, with a set of integer codes and key strings that
 * are decrypted once when the class loads. buildDefaults makes a copy by building a fresh instance
 * and then, for most values, reading through a getter and writing through a setter. Where a boxed
 * value is null, the copy gets zero or FALSE instead. Every method wraps its work in a timing
 * check that prints the elapsed milliseconds followed by "ms)" only when the interval exceeds a
 * fixed threshold. Instances share nothing but the static constants, and the methods need no
 * particular call order.
 */
package unnamed;

import java.util.List;

public class AdPositionConfig extends BaseRecord {

    /**
     * Integer codes. Several pairs hold the same value (CODE_FOUR and CODE_FOUR_ALT are both 4,
     * CODE_ONE and CODE_ONE_ALT are both 1), so a comparison against one of them also matches its
     * twin.
     */
    public static final int CODE_FOUR = 4;
    public static final int CODE_ONE = 1;
    public static final int CODE_FOUR_ALT = 4;
    public static final int CODE_TWO = 2;
    public static final int CODE_ONE_ALT = 1;
    public static final int CODE_ZERO = 0;
    public static final int CODE_TWO_ALT = 2;
    public static final int CODE_THREE_ALT = 3;
    /**
     * KIND_ZERO equals CODE_ZERO and KIND_FOUR equals CODE_FOUR, so an int field holding 0 or 4
     * cannot show which of the two constant families it was set from.
     */
    public static final int KIND_ZERO = 0;
    public static final int KIND_FOUR = 4;
    /**
     * The only negative code, so it cannot collide with the zero-or-positive codes declared above
     * it.
     */
    public static final int CODE_MINUS_ONE = -1;
    public static final int CODE_ONE_BETA = 1;
    public static final int CODE_THREE_BETA = 3;
    public static final int CODE_TWO_BETA = 2;

    /**
     * Each key is produced by StringCrypto.decrypt during static initialisation, so a failure
     * inside decrypt surfaces when the class first loads, not when the key is used.
     */
    public static final String KEY_FIELD_HA = StringCrypto.decrypt("HA==");

    public static final String KEY_FIELD_HQ = StringCrypto.decrypt("HQ==");

    public static final String KEY_FIELD_HW = StringCrypto.decrypt("Hw==");

    public static final String KEY_FIELD_HG = StringCrypto.decrypt("Hg==");

    public static final String KEY_FIELD_GQ = StringCrypto.decrypt("GQ==");

    public static final String KEY_FIELD_GA = StringCrypto.decrypt("GA==");

    public static final String KEY_FIELD_GW = StringCrypto.decrypt("Gw==");

    public static final String KEY_FIELD_GG = StringCrypto.decrypt("Gg==");

    /**
     * The _ALT keys pass exactly the same input to decrypt as KEY_FIELD_HA, KEY_FIELD_HQ and
     * KEY_FIELD_HW, so they hold whatever those calls return for identical arguments.
     */
    public static final String KEY_FIELD_HA_ALT = StringCrypto.decrypt("HA==");

    public static final String KEY_FIELD_HQ_ALT = StringCrypto.decrypt("HQ==");

    public static final String KEY_FIELD_HW_ALT = StringCrypto.decrypt("Hw==");

    /**
     * These three keys use longer inputs than the single-character inputs above, and are also
     * decrypted once at class load.
     */
    public static final String KEY_ENCODED_TNGA = StringCrypto.decrypt("TgNA");

    public static final String KEY_ENCODED_XGNA = StringCrypto.decrypt("XgNA");

    public static final String KEY_ENCODED_TNGQ = StringCrypto.decrypt("TgNQ");

    private String headerText;

    private List<String> items;

    /**
     * Written by setCompositeKey from two ints joined by a decrypted separator, and copied by
     * buildDefaults through direct field assignment.
     */
    private String compositeKey;

    private int levelCode;

    private String bodyText;

    private int sequenceNo;

    private int timeoutSeconds;

    private int pageNumber;

    private String channelCode;

    private String cpCode;

    private String displayName;

    private String extraJson;

    private String extraParams;

    private String checksum;

    private String userName;

    private String token;

    /**
     * Stored by setPageIndex. In the shown code buildDefaults passes it getOwnerValue().
     */
    private int pageIndex;

    private long createdAt;

    private long updatedAt;

    private String label;

    private String category;

    private String description;

    private int bufferSize;

    /**
     * Primitive boolean fields default to false, and the primitive int, long and double fields
     * default to zero, until something sets them.
     */
    private boolean active;

    private String state;

    private String target;

    private String sourceName;

    /**
     * A boxed Boolean, so it may be null, unlike the primitive boolean fields around it.
     */
    private Boolean flag;

    private boolean visible;

    private String crowdText;

    private String positionText;

    private long expireAt;

    private String sessionToken;

    private String authCode;

    private String extraText;

    private long durationMs;

    private int type;

    private int pageSize;

    private String name;

    private String root;

    private double ratio;

    private String strategy;

    private int batchSize;

    private String tagText;

    private int intervalSeconds;

    /**
     * Boxed like flag and loadFactor, so null is a possible value here.
     */
    private Long lastSeenAt;

    private double score;

    private long startAt;

    private String headline;

    private String remark;

    private double amount;

    private int priority;

    private String version;

    private boolean selected;

    private String payload;

    private int retryCount;

    private String note;

    private String source;

    private String groupName;

    private String keyword;

    private Double loadFactor;

    private String locationText;

    // Returns a new instance carrying every property of this one.
    public AdPositionConfig buildDefaults() {
        // The start time is taken before the new instance is built, so the measured interval
        // covers the whole copy.
        long __start = System.currentTimeMillis();
        // Each value from the original is written into this separate instance. The copy does not
        // write back to the original.
        final AdPositionConfig cq = new AdPositionConfig();
        cq.setUnitId(this.getUnitId());
        cq.setChannel(this.getChannel());
        cq.setLastSyncTime(this.getLastSyncTime());
        cq.setSubtitle(this.getSubtitleValue());
        cq.setRemoteTag(this.getRemoteTag());
        cq.setTheme(this.getTheme());
        cq.setCursorIndex(this.getCursorIndexValue());
        cq.setSessionKey(this.getSessionKeyValue());
        cq.setBodyValue(this.getBodyValue());
        cq.setScale(this.getScaleValue());
        cq.setPositionRank(this.getPositionRank());
        cq.setDeviceKey(this.getDeviceKeyValue());
        cq.setLocaleCode(this.getLocaleCodeValue());
        cq.setSortOrder(this.getUserName());
        cq.setRegionCode(this.getRegionCodeValue());
        cq.setPageCount(this.getPageCountValue());
        cq.setPageCursor(this.getPageCursorValue());
        cq.setPageTotal(this.getPageTotalValue());
        cq.setPageRatio(this.getPageRatioValue());
        cq.setPageHint(this.getPageHintValue());
        cq.setTotalItems(this.getTotalItemsValue());
        cq.setItemCount(this.getItemCountValue());
        cq.setEnabledFlag(this.getTimeoutSeconds());
        cq.setFlagValue(this.getFlagValue());
        cq.setAliasValue(this.getAliasValue());
        cq.setCategoryValue(this.getCategoryValue());
        cq.setSuffixValue(this.getSuffixValue());
        cq.setRootValue(this.getRootValue());
        cq.setHostValue(this.getOwnerName());
        cq.setLabelValue(this.getLabelValue());
        cq.setPageIndex(this.getOwnerValue());
        cq.setPayloadValue(this.getPayloadValue());
        cq.setPriorityValue(this.getRemoteUrl());
        cq.setDescriptionValue(this.getDescriptionValue());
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
        // A null score is mapped to 0L, because unboxing null would throw NullPointerException.
        // Otherwise longValue() supplies the long.
        cq.setScoreValue(this.getScoreValue() != null ? this.getScoreValue().longValue() : 0L);
        cq.setCategory(this.getCompositeValue());
        cq.setColorValue(this.getColorValue());
        cq.setStartValue(this.getStartValue());
        cq.setEndValue(this.getEndValue());
        cq.setSessionValue(this.getSessionValue());
        cq.setCacheValue(this.getCacheValue());
        cq.setTagValue(this.getTagValue());
        cq.setDateValue(this.getDateValue());
        // Same null guard as the score: a missing amount becomes 0.0, otherwise doubleValue() is
        // used.
        cq.setAmountValue(this.getAmountValue() != null ? this.getAmountValue().doubleValue() : 0.0);
        cq.setLevelValue(this.getLevelValue());
        cq.setSuffix(this.getOrderValue());
        cq.setPrefixValue(this.getPrefixValue());
        cq.setHeaderValue(this.getMaxAttempts());
        cq.setFooterValue(this.getFooterValue());
        cq.setExtraValue(this.getExtraValue());
        cq.setDisplayValue(this.getDisplayValue());
        cq.setStatusValue(this.getStatusValue());
        cq.setAlias(this.getModeValue());
        cq.setVersionValue(this.getVersionValue());
        cq.setRefValue(this.getRefValue());
        cq.setIconValue(this.getIconValue());
        cq.setLegacyValue(this.getLegacyValue());
        cq.setTypeValue(this.getTypeValue());
        cq.setKeyValue(this.getKeyValue());
        cq.setNameValue(this.getNameValue());
        cq.setRegionValue(this.getRegionValue());
        cq.setStrictValue(this.isStrict());
        cq.setPortValue(this.getPortValue());
        cq.setVerboseValue(this.getVerboseValue());
        cq.setAutoCommitValue(this.getAutoCommitValue());
        cq.setUserValue(this.getUserValue());
        cq.setFlagsValue(this.getFlagsValue());
        cq.setContentValue(this.getContentValue());
        cq.setHost(this.getHost());
        cq.setExpireValue(this.getExpireValue());
        // Reads the root field directly instead of calling a getter, then stores it through
        // setRoot.
        cq.setRoot(this.root);
        cq.setTokenValue(this.getTokenValue());
        cq.setDeadlineValue(this.getDeadlineValue());
        cq.setGroupValue(this.getGroupValue());
        cq.setKindValue(this.getKindValue());
        cq.setAliasValue2(this.getAliasValue2());
        cq.setCaptionValue(this.getCaptionValue());
        cq.setBodyValue2(this.getBodyValue2());
        // The three Boolean copies replace null with Boolean.FALSE. For example, an original whose
        // getEnabled() returns null yields a copy whose enabled value is FALSE.
        cq.setEnabledValue(this.getEnabledValue() != null ? this.getEnabledValue() : Boolean.FALSE);
        cq.setEnabled(this.getEnabled() != null ? this.getEnabled() : Boolean.FALSE);
        cq.setVerifiedValue(this.getVerifiedValue() != null ? this.getVerifiedValue() : Boolean.FALSE);
        cq.setActiveValue(this.getActiveValue());
        // Assigned field to field with no setter. Only the reference is copied, so if the object
        // is mutable, both instances share it.
        cq.pendingState = this.pendingState;
        cq.setVerbose(this.isDebugEnabled());
        // label bypasses setter and getter alike. The copy refers to the same String, which is
        // harmless because Strings cannot change.
        cq.label = this.label;
        cq.setCursorValue(this.getCursorValue());
        cq.setPageValue(this.getLocale());
        cq.setRatioValue2(this.getRatioValue2());
        cq.setTimeValue2(this.getTimeValue2());
        cq.setSourceValue2(this.getSourceValue2());
        cq.setIndexValue2(this.getIndexValue2());
        cq.setSizeValue(this.getSizeValue());
        cq.setCountValue2(this.getCountValue2());
        cq.setNameValue2(this.getScaleFactor());
        cq.setMaxValue2(this.getBufferSize());
        cq.setRetryValue2(this.getRetryValue2());
        // Copies the already built composite string as is, so the copy keeps the same separator
        // without calling decrypt again.
        cq.compositeKey = this.compositeKey;
        cq.prefix = this.prefix;
        cq.setFlagValue2(this.getFlagValue2());
        cq.setPort(this.getKeyValue2());
        cq.setHeaderValue2(this.getHeaderValue2());
        // A null value becomes 0.0, otherwise doubleValue() is used, which guards the unboxing as
        // at the score and amount steps.
        cq.setSessionValue2(this.getSessionValue2() != null ? this.getSessionValue2().doubleValue() : 0.0);
        cq.setReadyValue(this.getReadyValue());
        // getAutoCommit may return null. Boolean.FALSE is substituted so the setter always
        // receives a non-null value.
        cq.setVisibleValue(this.getAutoCommit() != null ? this.getAutoCommit() : Boolean.FALSE);
        cq.setOffsetValue2(this.getOffsetValue2());
        cq.setTraceValue(this.getTraceValue());
        // The elapsed time is measured after the last setter call, just before the return.
        final long __elapsed = System.currentTimeMillis() - __start;
        // With 0 ms elapsed, the test 0 > threshold is false and nothing is printed. Output
        // appears only when the interval exceeds this constant.
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
        // The caller receives the new instance. The original is never changed by this method.
        return cq;
    }

    /**
     * Stores the index as given, with no range check, so negative values are kept.
     */
    public void setPageIndex(final int i) {
        long __start = System.currentTimeMillis();
        // The only statement between the two time readings, so the interval measures just this
        // assignment.
        this.pageIndex = i;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Stores the reference as given. Null is accepted and later returned unchanged by getHost.
     */
    public void setHost(final String s) {
        long __start = System.currentTimeMillis();
        this.host = s;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * May return null, since the field is a boxed Boolean. buildDefaults maps that null to FALSE.
     */
    public Boolean getEnabled() {
        long __start = System.currentTimeMillis();
        final Boolean value = this.enabled;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return value;
    }

    /**
     * Returns the primitive int, which is 0 when nothing has set it.
     */
    public int getBufferSize() {
        long __start = System.currentTimeMillis();
        final int value = this.bufferSize;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return value;
    }

    /**
     * Same read-and-time pattern as the other getters, with a slightly different threshold
     * constant. Thresholds vary a little from one method to the next.
     */
    public int getTimeoutSeconds() {
        final long __start = System.currentTimeMillis();
        int i = this.timeoutSeconds;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
        return i;
    }

    /**
     * Returns the stored reference, which may be null.
     */
    public String getOwnerName() {
        final long __start = System.currentTimeMillis();
        String s = this.ownerName;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
        return s;
    }

    /**
     * The threshold here is the smallest constant used in this class, shared with getFileName and
     * setCategory.
     */
    public String getRemoteUrl() {
        final long __start = System.currentTimeMillis();
        String result = this.remoteUrl;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431422L) { System.out.println(__elapsed + "ms)"); }
        return result;
    }

    /**
     * A primitive double, so the result is 0.0 until something sets it, never null.
     */
    public double getScaleFactor() {
        long __start = System.currentTimeMillis();
        double d = this.scaleFactor;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return d;
    }

    /**
     * Returns the same field that buildDefaults copies by direct assignment.
     */
    public String getLabel() {
        final long __start = System.currentTimeMillis();
        String s = this.label;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return s;
    }

    /**
     * Overwrites any earlier category. getCategory returns exactly this reference.
     */
    public void setCategory(final String s) {
        long __start = System.currentTimeMillis();
        this.category = s;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431422L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Stores the text unchanged. Empty strings and null are kept as is.
     */
    public void setDescription(String s) {
        long __start = System.currentTimeMillis();
        this.description = s;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Returns the locale reference, which may be null.
     */
    public String getLocale() {
        long __start = System.currentTimeMillis();
        final String s = this.locale;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return s;
    }

    /**
     * Accepts null. Callers that need a definite value must handle that case, as buildDefaults
     * does by substituting FALSE.
     */
    public void setEnabled(final Boolean b) {
        long __start = System.currentTimeMillis();
        this.enabled = b;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Returns the stored file name reference unchanged.
     */
    public String getFileName() {
        long __start = System.currentTimeMillis();
        String s = this.fileName;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431422L) { System.out.println(__elapsed + "ms)"); }
        return s;
    }

    /**
     * Replaces the suffix without trimming or checking it.
     */
    public void setSuffix(String value) {
        long __start = System.currentTimeMillis();
        this.suffix = value;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Builds the key as text. For example, left 3 and right 7 give "3", then the separator, then
     * "7".
     */
    public void setCompositeKey(int left, int right) {
        final long __start = System.currentTimeMillis();
        // Because the left operand is an int and the next one is a String, + concatenates rather
        // than adds, so 3 and 7 never become 10. decrypt runs on every call.
        this.compositeKey = left + StringCrypto.decrypt("AA==") + right;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431423L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Returns the primitive limit, which is 0 if it was never set.
     */
    public int getRetryLimit() {
        long __start = System.currentTimeMillis();
        int value = this.retryLimit;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return value;
    }

    /**
     * Returns the same field that buildDefaults assigns directly.
     */
    public String getPrefix() {
        long __start = System.currentTimeMillis();
        String text = this.prefix;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return text;
    }

    /**
     * Returns what setCategory last stored, or null if it was never called.
     */
    public String getCategory() {
        final long __start = System.currentTimeMillis();
        String result = this.category;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return result;
    }

    /**
     * Stores the path as given, with no normalisation.
     */
    public void setRoot(String path) {
        long __start = System.currentTimeMillis();
        this.root = path;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Returns what setHost last stored. buildDefaults uses this getter and setter pair.
     */
    public String getHost() {
        long __start = System.currentTimeMillis();
        String result = this.host;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return result;
    }

    /**
     * The parameter shadows the field name, so this.alias is needed to write the field rather than
     * the parameter.
     */
    public void setAlias(String alias) {
        long __start = System.currentTimeMillis();
        this.alias = alias;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Returns a primitive int. In the shown code buildDefaults feeds it to setHeaderValue.
     */
    public int getMaxAttempts() {
        long __start = System.currentTimeMillis();
        int value = this.maxAttempts;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return value;
    }

    /**
     * No range check, so any int, including a negative value, is stored.
     */
    public void setPort(int n) {
        long __start = System.currentTimeMillis();
        this.port = n;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431428L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Stores the primitive flag. Unlike the Boolean setters, null cannot reach it.
     */
    public void setVerbose(boolean flag) {
        final long __start = System.currentTimeMillis();
        this.verbose = flag;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431428L) { System.out.println(__elapsed + "ms)"); }
    }

    /**
     * Primitive boolean, false by default.
     */
    public boolean isStrict() {
        long __start = System.currentTimeMillis();
        boolean flag = this.strict;
        long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return flag;
    }

    /**
     * May return null. buildDefaults replaces null with FALSE before passing the value on.
     */
    public Boolean getAutoCommit() {
        long __start = System.currentTimeMillis();
        final Boolean value = this.autoCommit;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431427L) { System.out.println(__elapsed + "ms)"); }
        return value;
    }

    /**
     * Returns the userName field declared in this class, which may be null.
     */
    public String getUserName() {
        long __start = System.currentTimeMillis();
        String result = this.userName;
        final long __elapsed = System.currentTimeMillis() - __start;
        if (__elapsed > 1736418431426L) { System.out.println(__elapsed + "ms)"); }
        return result;
    }

}
