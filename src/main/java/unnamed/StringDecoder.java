package unnamed;

/** The code's hidden-string reader. Nothing is decoded here: text passes through unchanged. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String input) {
        return input;
    }

    public static String decrypt(String input) {
        return input;
    }
}
