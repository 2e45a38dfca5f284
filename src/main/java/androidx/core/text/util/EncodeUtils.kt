package androidx.core.text.util

/** The project's own response cipher. Nothing is deciphered here: server bodies pass through unchanged. */
object EncodeUtils {
    @JvmStatic
    fun aDe3(text: String?): String? = text
}
