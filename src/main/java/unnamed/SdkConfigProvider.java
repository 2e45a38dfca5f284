package unnamed;

public class SdkConfigProvider {
    public static Object getConfig() { return null; }
}
