package unnamed;

public class StringCache {
    public static String lookup(String p0) { return null; }
}
