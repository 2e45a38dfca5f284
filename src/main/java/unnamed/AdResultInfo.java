package unnamed;

/** Stand-in: an ad load result of the ad SDK, which is not rebuilt; it holds no result. */
public class AdResultInfo {
    public Double getEcpmValue() { return null; }
    public double getResultEcpm() { return 0.0; }
    public String getResultId() { return null; }
    public int getResultIndex() { return 0; }
    public long getResultTime() { return 0L; }
    public long getStartElapsed() { return 0L; }
    public void setBridgeState(Object p0) {}
    public void setEventResult(Object p0) {}
    public void setPriceType(Object p0) {}
    public void setSourceType(Object p0) {}
    public void setState(Object p0) {}
}
