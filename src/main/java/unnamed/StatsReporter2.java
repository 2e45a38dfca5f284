/*
 * Static reporting hooks keyed by ad position configs, ad records, error info and codes. Every
 * method body here is empty, so each call returns at once without side effects, and
 * getSessionToken always returns null.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** Stand-in: the ad SDK's ad stats reporter, which is not rebuilt; it records nothing. */
public class StatsReporter2 {
    public static String TAG;  // TODO type
    public static void applyPositionConfig(AdPositionConfig p0, PositionConfigBean p1) {}
    /**
     * Always null, so any caller reading the token must handle a missing value.
     */
    public static String getSessionToken() { return null; }
    public static void report(AdPositionConfig p0) {}
    public static void reportBidResult(AdPositionConfig p0, Object p1, int p2, String p3) {}
    public static void reportConditional(Object p0, int p1, String p2) {}
    public static void reportError(ErrorInfo p0) {}
    public static void reportError(int p0, Object p1) {}
    public static void reportFlagged(Object p0, boolean p1, int p2) {}
    public static void reportImpression(AdPositionConfig p0) {}
    public static void reportIndexed(Object p0, int p1) {}
    public static void reportRecordBegin(AdRecord p0) {}
    public static void reportRecordStart(AdRecord p0) {}
    public static void reportRecordStats(AdRecord p0) {}
    public static void reportShow(String p0, Object p1) {}
    public static void reportStatus(AdPositionConfig p0) {}
    public static void reportTwoFields(String p0, String p1) {}
    public static void reportWithCode(Object p0, int p1) {}
}
