/*
 * Holds one static Callback2 that callers register, read, test or clear, and each setListener call
 * replaces the earlier one.
 */
package unnamed;

public class ListenerHolder {
    /**
     * Static, so every caller shares one listener; clear() and setListener(null) both leave
     * hasListener() returning false.
     */
    private static Callback2 listener;

    public static Callback2 getListener() {
        return listener;
    }

    public static void setListener(Callback2 listener) {
        ListenerHolder.listener = listener;
    }

    public static void clear() {
        listener = null;
    }

    public static boolean hasListener() {
        return getListener() != null;
    }

    public interface Callback2 {

        void onStart(DownloadTask task);

        void onStop(DownloadTask task);

        void onCancel(DownloadTask task);

        void onComplete(DownloadTask task);

        void onError(int progress, boolean result, DownloadListener listener);
    }
}
