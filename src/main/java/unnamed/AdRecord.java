/*
 * A stats record whose getters return fixed defaults (0, 0L or null) and whose setters ignore
 * their argument. Nothing written through a setter can be read back: after setStartTime(500L),
 * getStartTime() still returns 0L.
 */
package unnamed;

/** Stand-in: an ad request's stats record of the ad SDK, which is not rebuilt; it holds and reports nothing. */
public class AdRecord {
    public int getAdPosition() { return 0; }
    /**
     * The String getters return null, not empty text, so calling a method such as length() on the
     * result throws NullPointerException.
     */
    public String getAdSource() { return null; }
    public String getAddressText() { return null; }
    public String getAuthorText() { return null; }
    public String getBidId() { return null; }
    public int getCacheStatus() { return 0; }
    public int getCount() { return 0; }
    public String getCurrentKey() { return null; }
    public String getCursor() { return null; }
    /**
     * The time getters all return 0L. A duration such as getEndTime() - getStartTime() therefore
     * comes out as 0.
     */
    public long getElapsed() { return 0L; }
    public long getEndTime() { return 0L; }
    public String getErrorText() { return null; }
    /**
     * Returns a boxed Long that is null, so unboxing it into a long throws NullPointerException.
     * Callers must check it for null first.
     */
    public Long getFirstLoadTime() { return null; }
    public long getFirstValue() { return 0L; }
    public String getKeyText() { return null; }
    /**
     * Ignores its int argument and returns 0 for any input, for example getMaxCount(5) == 0.
     */
    public int getMaxCount(int p0) { return 0; }
    /**
     * Returns null typed as Object, so a cast to any reference type succeeds and yields null.
     */
    public Object getNoteValue() { return null; }
    public String getPendingKey() { return null; }
    public String getPosId() { return null; }
    public int getRank() { return 0; }
    public String getRequestId() { return null; }
    public String getRequestSource() { return null; }
    public int getRequestType() { return 0; }
    public String getRequestUrl() { return null; }
    public String getResultId() { return null; }
    public String getResultName() { return null; }
    public String getResultSource() { return null; }
    public int getResultType() { return 0; }
    public int getRetCode() { return 0; }
    public int getRetryCountValue() { return 0; }
    public int getRetryLimitValue() { return 0; }
    public long getSecondValue() { return 0L; }
    public Object getSourceObject() { return null; }
    public String getSourceText() { return null; }
    public int getSourceType() { return 0; }
    public long getStartTime() { return 0L; }
    public int getStatus() { return 0; }
    public int getStatusCode() { return 0; }
    public String getStrategyId() { return null; }
    public int getSubStatus() { return 0; }
    public String getTagText() { return null; }
    public String getTargetText() { return null; }
    public int getTextCode() { return 0; }
    public String getTextValue() { return null; }
    public String getTimeoutText() { return null; }
    public long getTimestamp() { return 0L; }
    public long getWaitTime() { return 0L; }
    /**
     * Accepts any object, including null, and keeps nothing.
     */
    public void recordWaterfallKey(Object p0) {}
    public void setAdId(String p0) {}
    public void setBidPrice(Object p0) {}
    public void setCacheKey(Object p0) {}
    public void setCachedFlag(boolean p0) {}
    public void setCrowdId(Object p0) {}
    public void setEcpmText(Object p0) {}
    public void setElapsedTime(long p0) {}
    public void setErrorCode(Object p0) {}
    public void setErrorMessage(Object p0) {}
    public void setFailureCode(int p0) {}
    public void setFetchMode(int p0) {}
    public void setFirstLoadTime(Object p0) {}
    public void setLoadTimeRef(Object p0) {}
    public void setLoadingFlag(boolean p0) {}
    public void setPollInterval(int p0) {}
    public void setPosName(Object p0) {}
    public void setPositionKey(String p0) {}
    public void setPositionType(Object p0) {}
    public void setPositionTypeName(Object p0) {}
    public void setPriceLimit(Object p0) {}
    public void setPriority(int p0) {}
    public void setRecordTime(long p0) {}
    /**
     * Takes an Object, while getRequestId returns a String that is always null whatever was set
     * here.
     */
    public void setRequestId(Object p0) {}
    public void setResultCode(int p0) {}
    public void setScaleFactor(Object p0) {}
    public void setSceneValue(String p0) {}
    /**
     * getSourceType still returns 0 after this call.
     */
    public void setSourceType(int p0) {}
    public void setStartTime(long p0) {}
    /**
     * getStatusCode still returns 0 after this call, whatever code was passed.
     */
    public void setStatusCode(int p0) {}
    public void setStgId(Object p0) {}
    public void setStgName(Object p0) {}
    public void setStrategyId(Object p0) {}
    public void setStrategyType(Object p0) {}
    public void setVAdPosId(Object p0) {}
    /**
     * Like every setter here, it has an empty body with no side effect.
     */
    public void setVadPosName(Object p0) {}
}
