package unnamed;

public class AdSourceMapper {
    public static void toToken(Object p0) {}
}
