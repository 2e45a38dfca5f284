package unnamed;

/** One of the names the code uses for its hidden-string decoder: no decoder is written, text passes through unchanged. */
public final class AdSDKInternal {
    private AdSDKInternal() {
    }

    public static String decode(String text) { return text; }
}
