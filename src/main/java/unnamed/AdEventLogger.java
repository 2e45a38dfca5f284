/*
 * Static logging entry points with empty bodies. Any call, with any arguments including null, has
 * no effect, and the boolean flags of logErrorCode and logCodeWithReport change nothing.
 */
package unnamed;

/** Stand-in: the ad/stat SDK's event log, which is not rebuilt; it records nothing. */
public class AdEventLogger {
    public static void logAccount(Object p0, String p1) {}
    public static void logAdLoader(Object p0, Object p1) {}
    public static void logCodeWithMessage(Object p0, String p1) {}
    public static void logCodeWithReport(int p0, String p1, boolean p2, boolean p3) {}
    public static void logDebugMessage(Object p0) {}
    public static void logErrorCode(int p0, String p1, boolean p2, boolean p3) {}
    public static void logEventWithInfo(Object p0, AdError2 p1) {}
    public static void logInit() {}
    public static void logLoginState(boolean p0) {}
    public static void logMessage(String p0) {}
    public static void logPositionEvent(Object p0, String p1) {}
    public static void logWithFlag(String p0, boolean p1) {}
}
