package unnamed

/** String cipher; it deciphers nothing: text passes through unchanged. */
object DecryptionHelper {
    fun decode(input: String): String = input
}
