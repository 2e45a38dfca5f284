package unnamed;

/** One of the names the code uses for its hidden-string codec: no cipher is written, text passes through unchanged. */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String text) { return text; }

    public static String encode(String text) { return text; }
}
