package unnamed;

/** Byte scrambler of Base64Helper. The cipher is not available here: bytes pass through unchanged. */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] encode(byte[] data, int mode) {
        return data;
    }

    public static byte[] decode(byte[] data) {
        return data;
    }
}
