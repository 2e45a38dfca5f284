package unnamed;

import android.app.Application;

public class WindowManagerHelper {
    public static boolean isAdbEnabled(Application p0) { return false; }
    public static boolean isAirplaneModeOn(Application p0) { return false; }
}
