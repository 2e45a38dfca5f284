/*
 * Encodes bytes as uppercase hex, optionally lowercased, and decodes even-length hex two
 * characters per byte.
 */
package unnamed

/** Converts bytes to and from hexadecimal text. */
object HexConverter {
    private const val HEX_DIGITS = "0123456789ABCDEF"

    fun printHexBinary(data: ByteArray, lowerCase: Boolean = false): String {
        val result = StringBuilder(data.size * 2)
        for (byte in data) {
            // Shifting before masking keeps only the high nibble even for negative bytes: 0xAB
            // (-85) gives index 10, 'A'.
            result.append(HEX_DIGITS[byte.toInt() shr 4 and 0xF])
            result.append(HEX_DIGITS[byte.toInt() and 0xF])
        }
        return if (lowerCase) result.toString().lowercase() else result.toString()
    }

    fun parseHexBinary(s: String): ByteArray {
        // Odd-length text throws IllegalArgumentException before any byte is made.
        require(s.length % 2 == 0) { "HexBinary string must be even length" }
        // Each pair gives one byte, high digit first: "1F" gives 31.
        return ByteArray(s.length / 2) { i ->
            ((Character.digit(s[2 * i], 16) shl 4) + Character.digit(s[2 * i + 1], 16)).toByte()
        }
    }
}
