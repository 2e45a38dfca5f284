package unnamed;

public class StatUtils {
    public static String encodeTimed(String value) {
        long start = System.currentTimeMillis();
        String result = StringCache.lookup(value);
        // The elapsed time is only printed above this threshold.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1736418434159L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }
}
