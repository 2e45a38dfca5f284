package unnamed

/** String cipher used by ItemStore; it deciphers nothing: text passes through unchanged. */
object TextDecoder {
    fun decode(input: String): String = input
}
