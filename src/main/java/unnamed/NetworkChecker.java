/*
 * Both checks read ConnectivityManager's active network through one helper, which yields null when
 * the service or the active network is absent.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The app's network state: the active network's type (-1 with none), and whether one is connected. */
public class NetworkChecker {
    public static int getNetworkState() {
        NetworkInfo info = activeNetwork(SdkManager.getApplication());
        // Returns a ConnectivityManager TYPE_* constant, for example 1 for Wi-Fi and 0 for mobile.
        return info == null ? -1 : info.getType();
    }

    public static boolean isNetworkAvailable(Context p0) {
        NetworkInfo info = activeNetwork(p0);
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
