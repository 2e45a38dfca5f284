package unnamed;

/** Another name the code uses for {@link StringCrypto}. */
public final class StringCipher {
    private StringCipher() {
    }

    public static String decrypt(String input) {
        return StringCrypto.decrypt(input);
    }
}
