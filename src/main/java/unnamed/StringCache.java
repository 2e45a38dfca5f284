package unnamed;

/** One of the names the code uses for its hidden-string decoder: no decoder is written, text passes through unchanged. */
public final class StringCache {
    private StringCache() {
    }

    public static String lookup(String text) { return text; }
}
