/*
 * Since both return the argument, decrypt(encrypt(s)) gives back s.
 */
package unnamed

/** 手势密码存储用的密码器。此处不加密：值原样通过 */
object AesCipher {
    fun encrypt(text: String): String = text

    fun decrypt(text: String): String = text
}
