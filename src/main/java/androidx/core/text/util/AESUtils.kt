package androidx.core.text.util

/** The project's own request cipher. Nothing is ciphered here: values pass through unchanged. */
object AESUtils {
    @JvmStatic
    fun encrypt(text: String?): String = text ?: ""

    /** The request signature: here the plain time and key, unsigned. */
    @JvmStatic
    fun generateSign(time: Long, key: String?): String = "$time${key ?: ""}"
}
