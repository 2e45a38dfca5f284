package unnamed;

/** The engine behind {@link StringCrypto}. It ciphers nothing: text passes through unchanged. */
public final class CipherEngine {
    public String decrypt(String input, String key) {
        return input;
    }

    public String encrypt(String input, String key) {
        return input;
    }

    public boolean isEncrypted(String input, String key) {
        return false;
    }
}
