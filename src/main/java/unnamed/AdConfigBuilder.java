package unnamed;

/** Stand-in: the ad SDK's load counters, which are not rebuilt; they count nothing. */
public class AdConfigBuilder {
    public boolean getCount() { return false; }
    public boolean getLoadCount() { return false; }
    public boolean getPageCount() { return false; }
    public void getRecord() {}
    public int getSummary() { return 0; }
    public void setPageCount(Object p0) {}
}
