/*
 * Holds one record's state in many private fields. Getters and setters read and write them, and
 * several accessors touch a field whose name differs from their own. Every method times its own
 * body with System.currentTimeMillis and prints the duration with an "ms)" suffix only when it
 * exceeds the large constant in that method. serializeScores flattens a name-to-double map into
 * scoreData, and getRemainingTime derives a non-negative span from ecpmLimitLong and deadline2.
 * Some fields start at sentinels (-1, Integer.MAX_VALUE) or at a feature-flag default instead of
 * Java's zero defaults.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Mutable record extending BaseRecord; its accessors map names to fields unevenly, so check the
 * mapping comments before pairing a getter with a setter.
 */
public class AdPositionConfig extends BaseRecord {
    public static final int CODE_ONE_ALT = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR_ALT = 4;

    private int adPosTypeCode;
    private String cacheLocation;
    private String archiveName;
    private long createdAt;
    private long updatedAt;
    private int versionCode;
    private String encodingName;
    private String cpPosDescription;
    private String checksum;
    private String description;
    private String group;
    private int batchSize2;
    private String contactInfo;
    private String category3;
    private String body;
    private String description2;
    /**
     * Stored by setTags as the caller's own list reference, so later changes the caller makes to
     * that list show through this field.
     */
    private List<String> aliases;
    private String accountLabel;
    private long expiresAt;
    /**
     * Read by getLegacyValue, which carries the same deprecation marker.
     */
    @Deprecated
    private String deprecatedStgText;
    private String autoStrategyText;
    private String autoStrategyName;
    private String autoStrategyDesc;
    private int batchSize;
    private String accountName;
    private String headerText;
    private String alias2;
    private String cpAdPosName;
    private String crowdText;
    private String crowdDescription;
    private String category2;
    private String cpDescription;
    /**
     * Read by getExpireTime and used as the end point in getRemainingTime.
     */
    private long deadline2;
    private int pageCount;
    private String contactEmail;
    /**
     * Boxed Boolean, so it starts as null rather than false.
     */
    private Boolean algStrategyFlag;
    private String originalValue2;
    private int autoStrategyTypeValue;
    /**
     * Read by getElapsedTime2 and used as the start point in getRemainingTime; a value of zero or
     * below makes getRemainingTime return 0.
     */
    private long ecpmLimitLong;
    private String ownerName;
    private String coverImage;
    private int crowdCode;
    private String originalValue;
    private String authorNote;
    private int cpCode;
    private String brandName;
    private int ecpmLimitValue;
    private String credential;
    /**
     * Written by serializeScores, which replaces the whole string on each call.
     */
    private String scoreData;
    /**
     * getPayload returns this same JSONObject reference, so callers that modify the result modify
     * this record's data.
     */
    private JSONObject extraJson;
    private long cacheTime;
    private int errorCode;
    private String remark;
    private boolean active;
    private double score;
    private int typeCode;
    /**
     * Boxed Long, so getRecordId yields null rather than 0 until a value is stored.
     */
    private Long recordId;
    private long deadline;
    private String caption;
    private double ratio2;
    private double amount;
    /**
     * Starts at -1 until setUpdatedAt stores a value, which lets readers tell an unset end time
     * from a real one.
     */
    private long endTime = -1L;
    /**
     * Starts at -1.0 and is returned as is by getElapsedTime, so callers see -1.0 before any value
     * is stored.
     */
    private double elapsedRate = -1.0;
    /**
     * Starts at -1.0 and is overwritten by setWeight.
     */
    private double base = -1.0;
    private double threshold = -1.0;
    /**
     * Starts at Integer.MAX_VALUE and is replaced through setMaxValue.
     */
    private int maxCount = Integer.MAX_VALUE;
    private int selectedIndex = -1;
    /**
     * Evaluated once per instance at construction, so a later change to the flag default does not
     * affect existing objects.
     */
    private boolean enabled2 = FeatureFlags.defaultEnabled();

    /**
     * Rebuilds scoreData from the given map, appending for each entry the key, a decoded
     * separator, the value and a decoded terminator.
     */
    public void serializeScores(Map<String, Double> map) {
        long now = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // A null map is skipped, so scoreData becomes an empty string, the same as for an empty
        // map.
        if (map != null) {
            for (Map.Entry<String, Double> entry : map.entrySet()) {
                // Entries follow the map's own iteration order, and a null Double value is
                // appended as the text null.
                sb.append(entry.getKey()).append(StringCrypto.decrypt("AA==")).append(entry.getValue()).append(StringCrypto.decrypt("Fg=="));
            }
        }
        // Assigns the result even when nothing was appended, so an earlier scoreData is always
        // replaced.
        this.scoreData = sb.toString();
        // The difference uses wall-clock milliseconds, so a system clock adjustment during the
        // call also changes this figure.
        long elapsed = System.currentTimeMillis() - now;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns batchSize, not batchSize2; getMode reads batchSize2.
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
     * Returns authorNote.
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
     * Returns deadline2, the same value getRemainingTime uses as its end point.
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
     * Returns crowdText.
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
     * Returns cpDescription, the field that setToken writes.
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
     * Returns enabled2, whose initial value comes from FeatureFlags.defaultEnabled and which
     * setEnabled overwrites.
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
     * Returns errorCode, the field that setPriority writes.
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
     * Writes crowdCode.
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
     * Returns elapsedRate, which is -1.0 until stored.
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

    /**
     * Writes group.
     */
    public void setHost(String str) {
        long start = System.currentTimeMillis();
        this.group = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
    }

    // Time between ecpmLimitLong and deadline2, never negative; 0 while ecpmLimitLong is unset.
    public long getRemainingTime() {
        long start = System.currentTimeMillis();
        // For example, ecpmLimitLong 1000 and deadline2 1600 give 600, while deadline2 900 gives
        // max(0, -100) = 0.
        long l = ecpmLimitLong;
        // A start of zero or below returns 0 at once, even when deadline2 is large; this exit is
        // timed the same way as the main path.
        if (l <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1736418431422L) {
                System.out.println(elapsed + "ms)");
            }
            return 0L;
        }
        // The subtraction is plain long arithmetic, so extreme values wrap before Math.max sees
        // them.
        long ans = Math.max(0L, deadline2 - l);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
        return ans;
    }

    /**
     * Writes coverImage.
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
     * Writes ownerName.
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
     * Writes base, replacing its -1.0 starting value.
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
     * Writes createdAt, which getStartTime reads; getCreatedAt reads cacheTime instead.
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
     * Returns category3.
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
     * Returns batchSize2, not batchSize; getFlags reads batchSize.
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
     * Returns deadline, the field that setDeadline writes; it is separate from deadline2, which
     * getExpireTime returns.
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

    /**
     * Returns description, not description2.
     */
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
     * Writes errorCode, which getPriority returns.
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
     * Writes updatedAt; setUpdatedAt writes endTime instead.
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
     * Writes pageCount.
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
     * Writes contactInfo.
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
     * Returns body, which setBody writes.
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
     * Writes accountName, not headerText; setIcon and getIcon use headerText.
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
     * Returns caption.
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
     * Returns cpPosDescription, not cpDescription; getToken reads cpDescription.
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
     * Writes alias2.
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
     * Writes ratio2.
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
     * Returns ecpmLimitLong, the start value getRemainingTime checks; it differs from the int
     * ecpmLimitValue returned by getIndex.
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
     * Writes archiveName despite its name; alias2 is written by setFooter.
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
     * Writes deadline, which getDeadline returns.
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
     * Writes cpCode.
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
     * Keeps the given list reference as aliases without copying it, and a null argument is stored
     * as null.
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
     * Returns versionCode.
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
     * Writes contactEmail.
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
     * Returns the boxed recordId, so callers that unbox it must handle null.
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
     * Writes headerText, which getIcon returns; setHeader writes accountName instead.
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
     * Returns accountLabel.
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

    /**
     * Returns category2, which setCategory2 writes.
     */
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
     * Returns amount.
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
     * Writes cacheTime, which getCreatedAt reads; the createdAt field is written by setStartTime.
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
     * Writes autoStrategyDesc.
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
     * Returns headerText, which setIcon writes.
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

    /**
     * Writes credential.
     */
    public void setCredential(String str) {
        long start = System.currentTimeMillis();
        this.credential = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes body, which getBody returns.
     */
    public void setBody(String str) {
        long start = System.currentTimeMillis();
        this.body = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431422L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Returns the stored JSONObject reference itself, not a copy.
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
     * Writes enabled2, replacing the feature-flag default that isEnabled would otherwise report.
     */
    public void setEnabled(boolean z) {
        long start = System.currentTimeMillis();
        this.enabled2 = z;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431428L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes category2, which getCategory2 returns.
     */
    public void setCategory2(String str) {
        long start = System.currentTimeMillis();
        this.category2 = str;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431428L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Writes maxCount, replacing its Integer.MAX_VALUE starting value.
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
     * Returns the int ecpmLimitValue, not the long ecpmLimitLong used by getRemainingTime.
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
     * Writes autoStrategyName.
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
     * Returns deprecatedStgText.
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
     * Returns cacheTime, which setCreatedAt writes; it does not read createdAt.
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
     * Writes endTime, replacing its -1 starting value; updatedAt is written by setTimeout.
     */
    public void setUpdatedAt(long j) {
        long start = System.currentTimeMillis();
        this.endTime = j;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418431423L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
