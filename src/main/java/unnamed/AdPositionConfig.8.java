package unnamed;

import android.os.SystemClock;

import java.util.List;

import org.json.JSONObject;

/**
 * Ad position settings held as plain fields on top of BaseRecord. Every accessor has the same
 * shape: it times its own body with System.currentTimeMillis and prints the elapsed time only when
 * that exceeds the method's threshold literal. Accessor names often differ from the field they
 * touch, so check the field before relying on a name.
 */
public class AdPositionConfig extends BaseRecord {
  private int adTypeCode;
  private int pageCount;
  private int crowdCode;
  private String adTypeName;
  private String description;
  private String description2;
  private String alias2;
  private String crowdDesc;
  private String archiveName;
  private String autoStrategyDesc;
  private String moduleName;
  private String crowdDescription;
  private String caption;
  private String nickname;
  private String category3;
  private String contactEmail;
  private boolean dirty2;
  private boolean active2;
  private int attemptCount;
  private boolean enabled;
  private String contactInfo;
  private boolean autoRefresh;
  private Boolean flagged;
  private Boolean algStrategyFlag;
  private int intH;
  private double ratio3;
  private int intM;
  private long ecpmLimitLong;
  private long expiresAt;
  /**
   * Read once when the instance is created; later changes to RuntimeFlags do not reach an existing
   * instance.
   */
  private boolean cacheEnabled = RuntimeFlags.isEnabled();
  private long deadline2;
  private String checksum;
  private Long boxedB;
  private int count;
  private Double score;
  private String titleText;
  private JSONObject extraJson;
  private int intN = 0;
  /**
   * Starts at -1.0, not 0. setFillRatio stores any value without checking its range.
   */
  private double fillRatio = -1.0;
  private String adTypeText;
  private String category2;
  private String combinedValue;
  private long deadline;
  /**
   * Starts at -1.0. getRetryDelay returns that value when setRetryDelay was never called.
   * setRetryDelay stores any double, including negatives and NaN.
   */
  private double retryDelay = -1.0;
  private String positionTextAlt;
  private Double ecpmDoubleWrapper;
  private String configFromCacheText;
  private double scale;
  private String crowdText;
  private boolean dirty;
  private boolean flagE;
  private String encodingName;
  @Deprecated private String deprecatedStgText;
  private String brandName;
  /**
   * Starts at -1, so getSortOrder returns -1 when nothing has assigned it.
   */
  private int sortOrder = -1;
  private int adPositionType;
  private long cacheTime;
  private int cursorIndex = -1;
  private String body;
  private String cpDescription;
  private String extraParams;
  private List<String> aliases;
  private double loadFactor;
  private int cpCode;
  private int statusCode;
  private int adPosTypeCode;
  private String ownerName;
  private String crowdIdText;
    private String accountName;
  public static final int LEVEL_ONE = 1;
  public static final int CODE_TWO_ALT = 2;
  public static final int CODE_ZERO = 0;

  /**
   * Stores into count, not intN. getBatchOffset reads intN, which setOffset2 writes.
   */
  public void setPageIndex2(int intN) {
    long startTime = System.currentTimeMillis();
    this.count = intN;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setDisplayText(String description) {
    long startTime = System.currentTimeMillis();
    this.crowdDesc = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setLabelText(String description) {
    long startTime = System.currentTimeMillis();
    this.nickname = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Writes intN, the field getBatchOffset returns.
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
   * Writes ecpmLimitLong; no time-related field is touched.
   */
  public void setLastUpdateTime(long description) {
    long startTime = System.currentTimeMillis();
    this.ecpmLimitLong = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setSessionCookie(String description) {
    long startTime = System.currentTimeMillis();
    this.caption = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Reads dirty. setVisible writes dirty2, a separate field, so calling it does not change this
   * result.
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

  public String getPageTag() {
    long startTime = System.currentTimeMillis();
    String result = this.archiveName;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public String getReferer() {
    long startTime = System.currentTimeMillis();
    String result = this.description2;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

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
   * The long is autoboxed into the Long field, so boxedB is never null after this call.
   */
  public void setTimeoutMillis(long boxedB) {
    long startTime = System.currentTimeMillis();
    this.boxedB = boxedB;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public String getContentType() {
    long startTime = System.currentTimeMillis();
    String result = this.autoStrategyDesc;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public void setDeadline2(long deadline2) {
    long startTime = System.currentTimeMillis();
    this.deadline2 = deadline2;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setRetryDelay(double description) {
    long startTime = System.currentTimeMillis();
    this.retryDelay = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public String getNextPageToken() {
    long startTime = System.currentTimeMillis();
    String result = this.contactInfo;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public int getPageNumber() {
    long startTime = System.currentTimeMillis();
    int result = this.intH;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public void setEnabled2(boolean description) {
    long startTime = System.currentTimeMillis();
    this.enabled = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setCategory3(String category3) {
    long startTime = System.currentTimeMillis();
    this.category3 = category3;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public int getPageSize() {
    long startTime = System.currentTimeMillis();
    int result = this.pageCount;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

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
   * Returns expiresAt, which setStartTime2 writes. deadline2 from setDeadline2 is a separate
   * field.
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

  public void setFillRatio(double fillRatio) {
    long startTime = System.currentTimeMillis();
    this.fillRatio = fillRatio;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public boolean isActive() {
    long startTime = System.currentTimeMillis();
    boolean result = this.active2;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public void setPriority2(int intM) {
    long startTime = System.currentTimeMillis();
    this.intM = intM;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setPageHint(String crowdIdText) {
    long startTime = System.currentTimeMillis();
    this.crowdIdText = crowdIdText;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431428L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setVisible(boolean description) {
    long startTime = System.currentTimeMillis();
    this.dirty2 = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Null until setFlagged runs, or when it was passed null. Unboxing the result into a boolean
   * would then throw NullPointerException.
   */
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
   * Returns algStrategyFlag, a Boolean that is null until assigned. The same unboxing caution
   * applies.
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

  public void setRatio(double ratio3) {
    long startTime = System.currentTimeMillis();
    this.ratio3 = ratio3;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431428L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public boolean isRetryable() {
    long startTime = System.currentTimeMillis();
    boolean result = this.flagE;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public void setNote(String description) {
    long startTime = System.currentTimeMillis();
    this.moduleName = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * score is a Double and stays null until assigned.
   */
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
   * Returns ecpmDoubleWrapper, which can be null; unbox only after a null check.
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

  public void setRedirectUrl(String checksum) {
    long startTime = System.currentTimeMillis();
    this.checksum = checksum;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public String getHostName() {
    long startTime = System.currentTimeMillis();
    String result = this.crowdDescription;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public String getPageTitle() {
    long startTime = System.currentTimeMillis();
    String result = this.titleText;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public String getAlias() {
    long startTime = System.currentTimeMillis();
    String result = this.alias2;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public double getRetryDelay() {
    long startTime = System.currentTimeMillis();
    double result = this.retryDelay;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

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
   * Stores into configFromCacheText; the crowdText field is left unchanged despite the parameter
   * name.
   */
  public void setPageFooter(String crowdText) {
    long startTime = System.currentTimeMillis();
    this.configFromCacheText = crowdText;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public int getBatchOffset() {
    long startTime = System.currentTimeMillis();
    int result = this.intN;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public void setMaxItems(int attemptCount) {
    long startTime = System.currentTimeMillis();
    this.attemptCount = attemptCount;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setPageSource(String description) {
    long startTime = System.currentTimeMillis();
    this.description = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Keeps the reference as given, so later changes to the passed JSONObject show through
   * extraJson.
   */
  public void setPayload(JSONObject extraJson) {
    long startTime = System.currentTimeMillis();
    this.extraJson = extraJson;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setUserAgent(String description) {
    long startTime = System.currentTimeMillis();
    this.encodingName = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431428L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setMaxRetries(int adPosTypeCode) {
    long startTime = System.currentTimeMillis();
    this.adPosTypeCode = adPosTypeCode;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public String getKeyPrefix() {
    long startTime = System.currentTimeMillis();
    String result = this.adTypeText;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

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
   * Milliseconds of uptime since deadline, never negative. A deadline of zero or less counts as
   * unset and yields 0 without reading the clock.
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
    // deadline must be on the SystemClock.uptimeMillis base, not wall-clock time, or the
    // difference means nothing. Uptime does not advance in deep sleep. Example: deadline 5000 and
    // uptime 7500 give 2500; uptime 4000 gives -1000, which Math.max clamps to 0.
    long result = Math.max(0L, SystemClock.uptimeMillis() - this.deadline);
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public void setPageNumber(int intH) {
    long startTime = System.currentTimeMillis();
    this.intH = intH;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setAutoRefresh(boolean autoRefresh) {
    long startTime = System.currentTimeMillis();
    this.autoRefresh = autoRefresh;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  /**
   * Joins the two ints as decimal text around a separator from StringCrypto.decrypt, replacing any
   * earlier combinedValue. Because the result lands in a String field, the ints are concatenated,
   * not summed: 3 and 7 give "3", then the separator, then "7".
   */
  public void setCombinedValue(int first, int second) {
    long startTime = System.currentTimeMillis();
    this.combinedValue = first + StringCrypto.decrypt("AA==") + second;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setSuffix2(String adTypeName) {
    long startTime = System.currentTimeMillis();
    this.adTypeName = adTypeName;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setPrefix(String description) {
    long startTime = System.currentTimeMillis();
    this.positionTextAlt = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public String getTag() {
    long startTime = System.currentTimeMillis();
    String result = this.accountName;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public int getRetryCount2() {
    long startTime = System.currentTimeMillis();
    int result = this.adPositionType;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431427L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }

  public void setStartTime2(long description) {
    long startTime = System.currentTimeMillis();
    this.expiresAt = description;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431422L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public void setCacheKey(String brandName) {
    long startTime = System.currentTimeMillis();
    this.brandName = brandName;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431423L) {
      System.out.println(elapsed + "ms)");
    }
  }

  public int getSortOrder() {
    long startTime = System.currentTimeMillis();
    int result = this.sortOrder;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1736418431426L) {
      System.out.println(elapsed + "ms)");
    }
    return result;
  }
}
