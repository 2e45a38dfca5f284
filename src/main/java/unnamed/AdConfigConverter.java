package unnamed;

public class AdConfigConverter {
    public static void convert(Object p0) {}
}
