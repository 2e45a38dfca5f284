package unnamed;

import android.util.ArrayMap;

/** Stand-in: the ad SDK's request parameters and waterfall reports, which are not rebuilt; no parameters, records nothing. */
public class AdParamsProvider {
    private static final AdParamsProvider INSTANCE = new AdParamsProvider();
    public static AdParamsProvider getInstance() { return INSTANCE; }
    public ArrayMap<String, String> getParams(String p0, Object p1) { return null; }
    public void record(boolean p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, boolean p8, long p9) {}
    public void reportWaterfall(boolean p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, boolean p8, long p9) {}
}
