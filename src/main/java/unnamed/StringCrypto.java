package unnamed;

public final class StringCrypto {
    private static final CipherEngine impl = new CipherEngine();

    public static String decrypt(String input) {
        return impl.decrypt(input, "-1386240443");
    }

    // Many callers name decrypt "decode".
    public static String decode(String input) {
        return decrypt(input);
    }

    // BaseVBActivity names it "dget".
    public static String dget(String input) {
        return decrypt(input);
    }

    // Some callers name it "decodeIfEncryptedString": decrypt when the text is encrypted, else keep it.
    public static String decodeIfEncryptedString(String input) {
        return isEncrypted(input) ? decrypt(input) : input;
    }

    public static boolean isEncrypted(String input) {
        return impl.isEncrypted(input, "-1386240443");
    }

    public static String encrypt(String input) {
        return impl.encrypt(input, "-1386240443");
    }
}
