/*
 * Holds shared constants: twenty-three string keys, each computed by StringCrypto.decrypt when the
 * class is first initialized, and six integer values.
 */
package unnamed;

/**
 * Web Launch Keys
 */
public class WebLaunchKeys {

    /**
     * These are static finals set at run time rather than compile-time constants, so they are not
     * inlined into callers, and an exception from decrypt would surface as a class initialization
     * error.
     */
    public static final String KEY_1 = StringCrypto.decrypt("");
    public static final String KEY_2 = StringCrypto.decrypt("");
    public static final String KEY_3 = StringCrypto.decrypt("");
    public static final String KEY_4 = StringCrypto.decrypt("");
    public static final String KEY_5 = StringCrypto.decrypt("");
    public static final String KEY_6 = StringCrypto.decrypt("");
    public static final String KEY_7 = StringCrypto.decrypt("");
    public static final String KEY_8 = StringCrypto.decrypt("");
    public static final String KEY_9 = StringCrypto.decrypt("");
    public static final String KEY_10 = StringCrypto.decrypt("");
    public static final String KEY_11 = StringCrypto.decrypt("");
    public static final String KEY_12 = StringCrypto.decrypt("");
    public static final String KEY_13 = StringCrypto.decrypt("");
    public static final String KEY_14 = StringCrypto.decrypt("");
    public static final String KEY_15 = StringCrypto.decrypt("");
    public static final String KEY_16 = StringCrypto.decrypt("");
    public static final String KEY_17 = StringCrypto.decrypt("");
    public static final String KEY_18 = StringCrypto.decrypt("");
    public static final String KEY_19 = StringCrypto.decrypt("");
    public static final String KEY_20 = StringCrypto.decrypt("");
    public static final String KEY_21 = StringCrypto.decrypt("");
    public static final String KEY_22 = StringCrypto.decrypt("");
    public static final String KEY_23 = StringCrypto.decrypt("");

    /**
     * The integers are plain literals, so unlike the keys above they are compile-time constants
     * copied into any class that reads them.
     */
    public static final int INT_503 = 503;
    public static final int INT_506 = 506;
    public static final int INT_507 = 507;
    public static final int INT_515 = 515;
    public static final int INT_701 = 701;
    public static final int INT_NEG_500 = -500;
}
