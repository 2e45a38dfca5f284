package unnamed;

/** The ad settings in force: a setting value the reports carry, and the price factor (off unless set). */
public class AdSettings {
    private static final AdSettings current = new AdSettings();
    private String settingValue = "";
    private static Double factor;

    public static AdSettings getCurrent() { return current; }
    public String getSettingValue() { return settingValue; }
    public static Double getFactor() { return factor; }
    public static boolean isFactorEnabled() { return factor != null; }
}
