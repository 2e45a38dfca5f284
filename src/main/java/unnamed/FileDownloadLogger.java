/*
 * Sends file-downloader log calls through one internal method, which formats the message with
 * MessageFormatter and writes it to Android's Log under a tag derived from the caller. The level
 * wrappers share logAtLevel, which passes no throwable; only errorWithThrowable supplies one.
 * Messages below WARN are dropped unless debugEnabled is set.
 */
package unnamed;

import android.util.Log;

/**
 * Log for File downloader.
 */
public class FileDownloadLogger {

    /**
     * Accepts either a Class or an instance, so static code can pass Foo.class; an instance of Foo
     * gives the tag "FileDownloader.Foo". The object must not be null, because getClass would
     * throw.
     */
    private static String buildTag(Object object) {
        if (object instanceof Class) {
            Class clazz = (Class) object;
            return tagPrefix + clazz.getSimpleName();
        } else {
            Class clazz = object.getClass();
            return tagPrefix + clazz.getSimpleName();
        }
    }

    private static final String tagPrefix = "FileDownloader.";

    public static void verbose(Object object, String msg, Object... arguments) {
        logAtLevel(Log.VERBOSE, object, msg, arguments);
    }

    private static void logAtLevel(int level, Object object, String msg, Object... arguments) {
        logInternal(level, object, null, msg, arguments);
    }

    public static void debug(Object object, String msg, Object... arguments) {
        logAtLevel(Log.DEBUG, object, msg, arguments);
    }

    public static void info(Object object, String msg, Object... arguments) {
        logAtLevel(Log.INFO, object, msg, arguments);
    }

    public static void warn(Object object, String msg, Object... arguments) {
        logAtLevel(Log.WARN, object, msg, arguments);
    }

    public static void error(Object object, String msg, Object... arguments) {
        logAtLevel(Log.ERROR, object, msg, arguments);
    }

    public static void errorWithThrowable(Object object, Throwable e, String msg, Object... arguments) {
        logInternal(Log.ERROR, object, e, msg, arguments);
    }

    /**
     * This flag is public and mutable; setting it to true lets VERBOSE, DEBUG and INFO messages
     * through.
     */
    public static boolean debugEnabled = false;

    private static void logInternal(int level, Object object, Throwable e, String msg,
                                    Object... arguments) {
        // Android's level constants rise with severity, so WARN and ERROR always print whatever
        // debugEnabled says.
        final boolean needOutput = level >= Log.WARN;

        if (needOutput || debugEnabled) {
            //noinspection WrongConstant
            Log.println(level, buildTag(object), MessageFormatter.format(msg, arguments));

            // printStackTrace writes the trace to standard error, separate from the Log line.
            if (e != null) {
                e.printStackTrace();
            }
        }
    }
}
