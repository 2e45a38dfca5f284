package unnamed;

public class DensityUtils {
    public static void dpToPx(int p0) {}
    public static void px2dp(int p0) {}
    public static int pxToDp(int p0) { return 0; }
}
