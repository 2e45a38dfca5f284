/*
 * A mutable settings record for one ad position, built on BaseRecord, that holds text, numeric,
 * flag and timestamp fields. Almost every member is a plain accessor wrapped in the same
 * wall-clock timing check. The only derived values come from a few methods that subtract one
 * stored timestamp from another, or from the uptime clock, and clamp the result at zero. Those
 * methods read only fields set earlier through this object, so timestamps must be stored before
 * the durations are asked for. There is no synchronization or volatile, so sharing one instance
 * across threads needs outside locking.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public class AdPositionConfig extends BaseRecord {

    /**
     * Several names share a value: CODE_THREE_ALT and CODE_THREE_BETA are both 3, and KIND_FOUR
     * and KIND_FOUR_B are both 4. A comparison or switch on the int cannot tell which name was
     * meant, and two equal values cannot both be case labels in one switch.
     */
    public static final int CODE_ONE_ALT = 1;
    public static final int CODE_THREE_ALT = 3;
    public static final int CODE_THREE_BETA = 3;
    public static final int KIND_ZERO = 0;
    public static final int KIND_FOUR = 4;
    public static final int CODE_MINUS_ONE = -1;
    public static final int KIND_TWO = 2;
    public static final int CODE_ONE_BETA = 1;
    public static final int KIND_FOUR_B = 4;
    public static final int KIND_THREE_B = 3;
    public static final int CODE_TWO_BETA = 2;

    /**
     * Computed once during class initialization. If StringCrypto.decrypt throws here, the first
     * use of AdPositionConfig fails with ExceptionInInitializerError rather than with the original
     * exception.
     */
    public static final String EMPTY_TEXT = StringCrypto.decrypt("");


    private String prefix;
    private List<String> items;
    private String group;
    private int level;
    private int offset;
    private int limit;
    private String body;
    private String tag;
    private String source;
    private String note;
    private String name;
    private long createdAt;
    private long updatedAt;
    private String heading;
    private String category;
    private boolean active;
    private String nickname;
    private boolean visible;
    private String remark;
    private String unit;
    private String target;
    private String header;
    private String key;
    private long loadStartAt;
    private int indexValue;
    private int mode;
    private double weight;
    private int index;
    private int step;
    /**
     * Boxed so that "never set" can be null. getRemainingMillis checks for null before unboxing,
     * because comparing a null Long with > would throw NullPointerException.
     */
    private Long requestAt;
    private double ratio;
    /**
     * Read by three methods: subtracted from requestAt, subtracted from loadStartAt, and compared
     * against SystemClock.uptimeMillis(). For all of those differences to agree, these timestamps
     * must be recorded on the uptime clock.
     */
    private long readyAt;
    private String content;
    private String description;
    private double amount;
    private int color;
    private String endpoint;
    private String alias;
    private boolean dirty;
    private String adTypeName;
    private String adTypeDesc;
    private String crowdId;
    private String crowdText;
    private int adPositionType;
    private long expireTime;
    private String crowdDesc;
    private String theme;
    private String autoStrategyName;
    /**
     * Like flag below, these Booleans start null, unlike the primitive enabled, active and visible
     * fields, which start false. Any caller that unboxes a null one throws NullPointerException.
     */
    private Boolean cacheEnabled;
    private Boolean preloadEnabled;
    private String suffix;
    private int adTypeCode;
    private int retryCount;
    private boolean enabled;
    private String autoStrategyText;
    private double scale;
    private String cpAdPosName;
    private String label;
    private int slotCount;
    /**
     * These defaults mark "not configured": -1 for cacheTime, threshold, base and priority, and
     * Integer.MAX_VALUE for maxCount. Callers must test for the sentinel rather than for 0.
     */
    private long cacheTime = -1L;
    private double threshold = -1.0;
    private double base = -1.0;
    private int maxCount = Integer.MAX_VALUE;
    private int priority = -1;
    /**
     * A three-state value: null means unset, as opposed to an explicit false.
     */
    private Boolean flag = null;

    public String getUnit() {
        // Every accessor repeats this shape. It reads the wall-clock time before and after the
        // field access and prints the difference only when it is above a fixed bound. Because
        // currentTimeMillis can jump, the difference can even be negative.
        long t0 = System.currentTimeMillis();

        String value = unit;

        long cost = System.currentTimeMillis() - t0;
        // The bound differs slightly from method to method. Changing it only affects when the cost
        // is printed, not the returned value.
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    // Time from the request until readyAt, or 0 when either is unset
    public long getRemainingMillis() {
        long t0 = System.currentTimeMillis();

        long result;
        // All three conditions must hold. A null, zero or negative requestAt, or a readyAt that is
        // not positive, goes to the else branch and returns 0 without logging.
        if (requestAt != null && requestAt > 0L && readyAt > 0L) {
            // Clamped so that a readyAt earlier than requestAt gives 0. For example, requestAt
            // 1000 and readyAt 1600 give 600, while readyAt 900 gives 0.
            result = Math.max(0L, readyAt - requestAt);
            // Logs the two inputs and the result, joined with decrypted fragments. This happens
            // only on the path where both timestamps are set.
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

    public String getNickname() {
        long t0 = System.currentTimeMillis();

        String value = nickname;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");

        return value;
    }

    public String getEndpoint() {
        long t0 = System.currentTimeMillis();

        String value = endpoint;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    /**
     * Returns -1 until setPriority3 stores a value.
     */
    public int getPriority2() {
        long t0 = System.currentTimeMillis();

        int value = priority;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");

        return value;
    }

    public double getRatio() {
        long t0 = System.currentTimeMillis();

        double value = ratio;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    /**
     * Overwrites note without a null check. A null argument is stored as is.
     */
    public void setNote2(String text) {
        long t0 = System.currentTimeMillis();

        this.note = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    public long getUpdatedAt() {
        long t0 = System.currentTimeMillis();

        long value = updatedAt;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    public int getLimit2() {
        long t0 = System.currentTimeMillis();

        int value = limit;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    public boolean equals2(Object other) {
        long t0 = System.currentTimeMillis();

        // Checks only the runtime type: any two AdPositionConfig instances compare true regardless
        // of their fields, and null gives false because instanceof is false for null. Collections
        // such as HashSet call equals, not this method.
        boolean value = other instanceof AdPositionConfig;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431425L) System.out.println(cost + "");

        return value;
    }

    /**
     * Reads indexValue, which is a separate field from index, the one returned by getIndex2.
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

    public String getTag() {
        long t0 = System.currentTimeMillis();

        String value = tag;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431422L) System.out.println(cost + "");

        return value;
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

    public void setItems(List<String> list) {
        long t0 = System.currentTimeMillis();

        // Keeps the caller's list reference, not a copy. Later changes made by the caller through
        // that list show up in getItems.
        this.items = list;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    public void setSource(String text) {
        long t0 = System.currentTimeMillis();

        this.source = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");
    }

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

    public int getRetryCount3() {
        long t0 = System.currentTimeMillis();

        int value = retryCount;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes the same priority field that getPriority2 reads. Passing -1 restores the "unset"
     * sentinel.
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

    public void setScale2(double factor) {
        long t0 = System.currentTimeMillis();

        this.scale = factor;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }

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

    public void setDescription2(String text) {
        long t0 = System.currentTimeMillis();

        this.description = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");
    }

    // Falls back to getRating() when the ratio is zero
    public double getEffectiveRatio() {
        long t0 = System.currentTimeMillis();

        // Goes through the getter rather than the field, so it picks up whatever getRatio returns.
        double val = getRatio();
        // Uses exact equality. -0.0 == 0.0 is true in Java, so negative zero also falls back,
        // while NaN is not equal to 0.0 and is returned unchanged.
        if (val == 0.0) {
            // getRating is not declared here, so it comes from the superclass chain.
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
     * Reads index, not indexValue.
     */
    public int getIndex2() {
        long t0 = System.currentTimeMillis();

        int value = index;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    public void setSuffix3(String text) {
        long t0 = System.currentTimeMillis();

        this.suffix = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431422L) System.out.println(cost + "");
    }

    // Uptime elapsed since readyAt, or 0 when it is unset
    public long getElapsedMillis() {
        long t0 = System.currentTimeMillis();

        // Zero or a negative value counts as "not ready yet", so the method returns 0 instead of
        // the whole uptime.
        if (readyAt <= 0L) {
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return 0L;
        } else {
            // Example: uptime 5000 and readyAt 3200 give 1800. A readyAt that is later than the
            // current uptime clamps to 0.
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

    public void setTag(String text) {
        long t0 = System.currentTimeMillis();

        this.tag = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431422L) System.out.println(cost + "");
    }

    public void setLevel(int level) {
        long t0 = System.currentTimeMillis();

        this.level = level;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }

    public boolean isEnabled3() {
        long t0 = System.currentTimeMillis();

        boolean value = enabled;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    public String getContent2() {
        long t0 = System.currentTimeMillis();

        String value = content;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    /**
     * Accepts null, which returns the field to its unset state.
     */
    public void setFlag(Boolean flag) {
        long t0 = System.currentTimeMillis();

        this.flag = flag;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }

    public String getKey2() {
        long t0 = System.currentTimeMillis();

        String value = key;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    public void setMode(int mode) {
        long t0 = System.currentTimeMillis();

        this.mode = mode;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    /**
     * Despite its name, this returns the gap between createdAt and updatedAt. It is not measured
     * against the current time.
     */
    public long getRemainingDelay() {
        long t0 = System.currentTimeMillis();

        // Only createdAt is checked. An updatedAt that is still 0 makes the difference negative,
        // and the clamp below turns it into 0.
        if (createdAt <= 0L) {
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return 0L;
        } else {
            // Example: createdAt 100 and updatedAt 450 give 350. If updatedAt is 50, the result
            // clamps to 0.
            long result = Math.max(0L, updatedAt - createdAt);
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return result;
        }
    }

    public void setThreshold(double threshold) {
        long t0 = System.currentTimeMillis();

        this.threshold = threshold;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431422L) System.out.println(cost + "");
    }

    /**
     * Returns the same list instance passed to setItems, or null if none was set. Changes made
     * through it alter this record's state.
     */
    public List<String> getItems() {
        long t0 = System.currentTimeMillis();

        List<String> value = items;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");

        return value;
    }

    public boolean isActive2() {
        long t0 = System.currentTimeMillis();

        boolean value = active;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");

        return value;
    }

    /**
     * Measures from loadStartAt to readyAt and does not involve the current time.
     */
    public long getDelayLeft() {
        long t0 = System.currentTimeMillis();

        // When loading never started (loadStartAt of 0 or less), the result is 0.
        if (loadStartAt <= 0L) {
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return 0L;
        } else {
            // Example: loadStartAt 2000 and readyAt 2750 give 750. If readyAt is still 0, the
            // difference is negative and clamps to 0.
            long result = Math.max(0L, readyAt - loadStartAt);
            long cost = System.currentTimeMillis() - t0;
            if (cost > 1736418431422L) System.out.println(cost + "");
            return result;
        }
    }

    public void setVisible2(boolean visible) {
        long t0 = System.currentTimeMillis();

        this.visible = visible;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    public void setOffset3(int offset) {
        long t0 = System.currentTimeMillis();

        this.offset = offset;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");
    }

    public double getWeight2() {
        long t0 = System.currentTimeMillis();

        double value = weight;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    public String getRemark2() {
        long t0 = System.currentTimeMillis();

        String value = remark;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    /**
     * Writes header, while getHeading reads the separate heading field, so a value set here does
     * not appear there.
     */
    public void setHeader2(String text) {
        long t0 = System.currentTimeMillis();

        this.header = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");
    }

    /**
     * Starts at -1.0, so a negative result can mean "never set" rather than a real value.
     */
    public double getBase() {
        long t0 = System.currentTimeMillis();

        double value = base;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    /**
     * Despite the parameter name, the value is stored in nickname and read back by getNickname.
     */
    public void setNickname(String id) {
        long t0 = System.currentTimeMillis();

        this.nickname = id;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }

    public String getCategory3() {
        long t0 = System.currentTimeMillis();

        String value = category;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431423L) System.out.println(cost + "");

        return value;
    }

    public void setDirty(boolean isDirty) {
        long t0 = System.currentTimeMillis();

        this.dirty = isDirty;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    public String getBody2() {
        long t0 = System.currentTimeMillis();

        String value = body;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431426L) System.out.println(cost + "");

        return value;
    }

    public void setAmount(double amount) {
        long t0 = System.currentTimeMillis();

        this.amount = amount;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431427L) System.out.println(cost + "");
    }

    /**
     * Replaces any earlier alias. Null is stored as is, without a check.
     */
    public void setAlias3(String text) {
        long t0 = System.currentTimeMillis();

        this.alias = text;

        long cost = System.currentTimeMillis() - t0;
        if (cost > 1736418431428L) System.out.println(cost + "");
    }
}
