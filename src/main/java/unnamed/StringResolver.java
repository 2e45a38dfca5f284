package unnamed;

/** One of the names the code uses for its hidden-string decoder: no decoder is written, text passes through unchanged. */
public final class StringResolver {
    private StringResolver() {
    }

    public static String resolve(String text) { return text; }
}
