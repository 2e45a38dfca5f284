/*
 * Reports an ad position's load state through getters that return fixed values of null, 0 or
 * false, so isReady and isValid are false for every instance. The set methods discard their
 * arguments, except setStrategyType, which stores a value that nothing here reads.
 */
package unnamed;

/** Stand-in: an ad position's load state in the ad SDK, which is not rebuilt; it reports no ad ready. */
public class AdInfo3 {
    public String getAdSlotId() { return null; }
    public int getCanRemoveLoader() { return 0; }
    public void getHeight() {}
    public int getIndex() { return 0; }
    public long getLastRequestTime() { return 0L; }
    public String getName() { return null; }
    public int getOrder() { return 0; }
    /**
     * Always null, so callers must cope with a position that has no config.
     */
    public AdPositionConfig getPositionConfig() { return null; }
    public int getPriority() { return 0; }
    public int getRetryCount() { return 0; }
    public int getShowCount() { return 0; }
    public long getStartUptime() { return 0L; }
    public int getWaitTimeout() { return 0; }
    public void getWidth() {}
    public boolean isAutoRefresh() { return false; }
    public boolean isInterrupted() { return false; }
    public boolean isReady() { return false; }
    public boolean isValid() { return false; }
    public boolean needsNotify() { return false; }
    public void setLastRequestTime(long p0) {}
    public void setLoaded(boolean p0) {}
    public void setNeedsNotify(boolean p0) {}
    public void setPositionConfig(AdPositionConfig p0) {}
    public void setPositionValue(Object p0) {}
    public void setPriority(int p0) {}
    public void setRetryCount(Object p0) {}
    public void setShowCount(Object p0) {}
    public void setStartTime(long p0) {}
    public void setUsed(boolean p0) {}
    /**
     * startTime and locked are never assigned in this class, so getStartTime returns 0 and
     * isLocked returns false; setStartTime does not write this field.
     */
    private long startTime;
    private boolean locked;
    private String strategyType;
    public long getStartTime() { return startTime; }
    public boolean isLocked() { return locked; }
    public void setStrategyType(String v) { this.strategyType = v; }
}
