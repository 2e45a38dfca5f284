package unnamed;

import android.content.Context;

public class SettingsReader {
    public static String readGlobalSetting(Context p0, String p1) { return null; }
    public static String readPrimarySetting(Context p0, Object p1) { return null; }
    public static String readSystemSetting(Context p0, String p1) { return null; }
}
