package unnamed;

/** Stand-in: the ad SDK's log, which is not rebuilt; it is off and records nothing. */
public class AdLog {
    public static void debug(Object p0, Object p1) {}
    public static void error(Object p0, Object p1) {}
    public static void info(Object p0, Object p1) {}
    public static boolean isEnabled() { return false; }
    public static void log(String p0, Object p1) {}
    public static void logInfo(Object p0, Object p1) {}
    public static void logWarning(Object p0, Object p1) {}
}
