package unnamed;

public class SdkConfigProvider {
    /** The SDK's configuration, as SdkManager holds it. */
    public static AdConfig3 getConfig() { return SdkManager.getConfig(); }
}
