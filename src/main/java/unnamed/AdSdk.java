package unnamed;

public class AdSdk {
    public static Object getConfig() { return null; }
}
