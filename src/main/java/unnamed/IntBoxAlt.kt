/*
 * Data class over a mutable type code, printed after a decrypted prefix.
 */
package unnamed

data class IntBoxAlt(var type: Int = 0) {
    override fun toString(): String = StringCrypto.decrypt("") + type + ")"
}
