package unnamed;

import android.content.Context;

/** Stand-in: the stat SDK's settings reader for device ids (used only in its debug mode), which is not rebuilt; it reads nothing. */
public class SettingsReader {
    public static String readGlobalSetting(Context p0, String p1) { return null; }
    public static String readPrimarySetting(Context p0, Object p1) { return null; }
    public static String readSystemSetting(Context p0, String p1) { return null; }
}
