package unnamed;

import android.util.Log;

/** Error logging used by Md5Utils and FileSearcher. */
public final class Logger3 {
    private Logger3() {
    }

    public static void logErrorWithTagAndThrowable(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }
}
