package unnamed;

public class AdSourceConfigCodec {
    public static String encode(String p0) { return null; }
}
