/*
 * Every level method checks isEnabled, which is true only for a debug build of the app, before it
 * writes to logcat. The other names forward to d, w or that check.
 */
package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;

/** Writes the app's log lines to logcat when the app is a debug build; callers name the calls in several ways. */
public final class Logger2 {
    private Logger2() {
    }

    public static boolean isEnabled() {
        // Read on each call rather than kept in a field.
        return AppUtils.isAppDebug();
    }

    public static boolean isDebug() {
        return isEnabled();
    }

    public static boolean isDebugEnabled() {
        return isEnabled();
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void d(String tag, String message) {
        // String.valueOf passes a null message as the text "null".
        if (isEnabled()) Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void i(String tag, String message) {
        if (isEnabled()) Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        if (isEnabled()) Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        w(tag, message);
    }

    public static void e(String tag, String message) {
        if (isEnabled()) Log.e(tag, String.valueOf(message));
    }
}
