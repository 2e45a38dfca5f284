/*
 * Holds a fixed set of string values, each made by passing a literal through StringCrypto.decrypt
 * when the object is first initialised. Every initialiser runs in declaration order during the
 * object's one-time static initialisation, so the first access to any value runs all the decrypt
 * calls. If any call throws, initialisation of the whole object fails and none of its values can
 * be read.
 */
package unnamed

object StringConstants2 {
    @JvmField
    val stringConstant01: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant02: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant03: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant04: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant05: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant06: String = StringCrypto.decrypt("")

    private val privateStringConstant: String = StringCrypto.decrypt("")

    /**
     * Numbering continues here after the private value. The public names therefore run 01 to 43
     * without a gap.
     */
    @JvmField
    val stringConstant07: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant08: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant09: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant10: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant11: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant12: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant13: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant14: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant15: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant16: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant17: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant18: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant19: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant20: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant21: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant22: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant23: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant24: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant25: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant26: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant27: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant28: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant29: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant30: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant31: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant32: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant33: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant34: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant35: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant36: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant37: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant38: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant39: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant40: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant41: String = StringCrypto.decrypt("")
    @JvmField
    val stringConstant42: String = StringCrypto.decrypt("")
    /**
     * This is the last initialiser. Code outside the initialiser sees all values already set,
     * since class initialisation finishes before any field is handed out.
     */
    @JvmField
    val stringConstant43: String = StringCrypto.decrypt("")
}
