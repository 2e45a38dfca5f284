package unnamed;

/** Stand-in: the ad SDK's bid material store, which is not rebuilt; it keeps nothing. */
public class BidInfoStore {
    public static void saveParams(Object p0) {}
    public static void setDesc(String p0) {}
    public static void setExtra(String p0) {}
    public static void setExtraBackup(String p0) {}
    public static void setImageUrl(String p0) {}
    public static void setTitle(String p0) {}
}
