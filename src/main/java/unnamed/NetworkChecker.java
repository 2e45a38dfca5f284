package unnamed;

import android.content.Context;

public class NetworkChecker {
    public static void getNetworkState() {}
    public static boolean isNetworkAvailable(Context p0) { return false; }
}
