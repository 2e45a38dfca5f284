package unnamed;

/** Codec of the stored ad-source configs: the cipher behind it is not written, so text passes through unchanged. */
public final class AdSourceConfigCodec {
    private AdSourceConfigCodec() {
    }

    public static String encode(String text) { return text; }
}
