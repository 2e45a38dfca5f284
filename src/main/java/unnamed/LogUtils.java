package unnamed;

/** The SDK's log helper under another name: AdLogger. */
public final class LogUtils {
    private LogUtils() {
    }

    public static boolean isDebugMode() {
        return AdLogger.isDebug();
    }

    public static void log(Object tag, Object msg) {
        AdLogger.log(tag, msg);
    }
}
