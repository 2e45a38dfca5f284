package unnamed;

public class StringHelper {
    public static void nonNull(String p0) {}
}
