/*
 * Sends every log call through one private print that writes to android.util.Log only while the
 * static debug flag is set. Each public name is an alias that picks a priority (VERBOSE, DEBUG,
 * INFO, WARN or ERROR) and forwards the call. Messages sent before setDebug(true) are dropped, not
 * kept for later.
 */
package unnamed;

import android.util.Log;

/**
 * The ad machinery's log: every variant name its callers use, all writing to logcat while debug
 * logging is on (MainApplication turns it on for debug builds).
 */
public final class AdLogger {
    /**
     * Static state shared by all callers. It is false until setDebug(true), so nothing is printed
     * by default.
     */
    private static boolean debug;

    private AdLogger() {
    }

    public static void setDebug(boolean on) { debug = on; }
    /**
     * isDebug, isEnabled and isDebugEnabled read this same field, so they always agree.
     */
    public static boolean isDebug() { return debug; }
    public static boolean isEnabled() { return debug; }
    public static boolean isDebugEnabled() { return debug; }

    /**
     * String.valueOf turns a null tag or message into the text "null" instead of throwing, so
     * callers may pass any objects.
     */
    private static void print(int priority, Object tag, Object msg) {
        if (debug) Log.println(priority, String.valueOf(tag), String.valueOf(msg));
    }

    public static void log(Object tag, Object msg) { print(Log.DEBUG, tag, msg); }
    /**
     * Prints only when show and the debug flag are both true. For example, show=false stays silent
     * even with debug on.
     */
    public static void log(Object tag, Object msg, boolean show) { if (show) print(Log.DEBUG, tag, msg); }
    public static void logWithLevel(Object tag, Object msg, boolean show) { log(tag, msg, show); }
    /**
     * The trace variants log at VERBOSE, the lowest priority that print passes to Log.println.
     */
    public static void trace(Object tag, Object msg) { print(Log.VERBOSE, tag, msg); }
    public static void trace(Object tag, Object msg, boolean show) { if (show) print(Log.VERBOSE, tag, msg); }
    public static void logTrace(Object tag, Object msg) { trace(tag, msg); }
    public static void logVerbose(Object tag, Object msg) { trace(tag, msg); }
    public static void debug(Object tag, Object msg) { print(Log.DEBUG, tag, msg); }
    public static void d(Object tag, Object msg) { debug(tag, msg); }
    public static void logDebug(Object tag, Object msg) { debug(tag, msg); }
    public static void logDetail(Object tag, Object msg) { debug(tag, msg); }
    public static void logLoad(Object tag, Object msg) { debug(tag, msg); }
    public static void logShow(Object tag, Object msg) { debug(tag, msg); }
    public static void logAttach(Object tag, Object msg) { debug(tag, msg); }
    public static void saveTags(Object tag, Object msg) { debug(tag, msg); }
    public static void info(Object tag, Object msg) { print(Log.INFO, tag, msg); }
    public static void i(Object tag, Object msg) { info(tag, msg); }
    public static void logInfo(Object tag, Object msg) { info(tag, msg); }
    public static void logEvent(Object tag, Object msg) { info(tag, msg); }
    public static void warn(Object tag, Object msg) { print(Log.WARN, tag, msg); }
    public static void w(Object tag, Object msg) { warn(tag, msg); }
    public static void logWarn(Object tag, Object msg) { warn(tag, msg); }
    public static void logWarning(Object tag, Object msg) { warn(tag, msg); }
    public static void error(Object tag, Object msg) { print(Log.ERROR, tag, msg); }
    /**
     * The message and stack-trace text are joined before print checks the flag, so this work is
     * done even when logging is off.
     */
    public static void error(Object tag, Object msg, Throwable t) { print(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(t)); }
    public static void e(Object tag, Object msg) { error(tag, msg); }
    public static void logError(Object tag, Object msg) { error(tag, msg); }
    public static void logException(Object tag, Object msg) { error(tag, msg); }
}
