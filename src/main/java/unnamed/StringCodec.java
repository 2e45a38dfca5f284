package unnamed;

public class StringCodec {
    public static String decode(String p0) { return null; }
    public static String encode(String p0) { return null; }
}
