package unnamed;

public class AdSettings {
    public static Object getCurrent() { return null; }
    public static Double getFactor() { return null; }
    public static boolean isFactorEnabled() { return false; }
}
