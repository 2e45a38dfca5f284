package unnamed;

public class DataCodec {
    public static String decode(String p0) { return null; }
}
