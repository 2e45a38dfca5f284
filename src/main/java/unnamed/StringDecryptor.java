package unnamed;

/** The SDK's string cipher under another name: text passes through unchanged. */
public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decrypt(String text) {
        return text;
    }
}
