package unnamed;

public class YGMmkv {
    public static Object getUnencryptedKv(String p0) { return null; }
}
