package unnamed;

public class StringResolver {
    public static String resolve(String p0) { return null; }
}
