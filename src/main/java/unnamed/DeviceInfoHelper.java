package unnamed;

/**
 * The request helpers (device info, signature, wrapping) under the name most callers use: they are JsonTransformer's.
 */
public class DeviceInfoHelper extends JsonTransformer {
    /** The URL prefix of the ad SDK's bidding config (BidConfigLoader), which is not rebuilt; none here. */
    public static String getProtocol() { return null; }
}
