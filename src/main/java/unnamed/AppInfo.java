package unnamed;

import android.content.Context;

public class AppInfo {
    public static void getRequestQueue(Context p0) {}
    public static void newRequestQueue(Context p0) {}
}
