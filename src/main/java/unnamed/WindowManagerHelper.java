/*
 * Static pass-throughs whose ADB and airplane-mode checks are answered by DeviceInfo2 for the
 * given Application.
 */
package unnamed;

import android.app.Application;

public class WindowManagerHelper {
    public static boolean isAdbEnabled(Application p0) { return DeviceInfo2.isAdbEnabled(p0); }
    public static boolean isAirplaneModeOn(Application p0) { return DeviceInfo2.isAirplaneModeOn(p0); }
}
