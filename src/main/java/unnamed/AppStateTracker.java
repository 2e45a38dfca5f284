package unnamed;

import android.app.ActivityManager;

/** The app's state for reports: 1 while the app's process is in the foreground, else 0. */
public class AppStateTracker {
    public static int getState() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 0;
    }
}
