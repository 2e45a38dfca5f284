package unnamed;

/** Stand-in: the SDK's clock helper, which is not rebuilt; it reports no time and no saved check as still valid. */
public class TimeStampHelper {
    public static long currentTimeStamp() { return 0L; }
    public static boolean isValid(long p0, long p1) { return false; }
    public static boolean isWithinInterval(long p0, Object p1) { return false; }
    public static long now() { return 0L; }
    public static void saveTimeStamp(Object p0) {}
}
