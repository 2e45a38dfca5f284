/*
 * Both labels come from StringCrypto.decode on each call.
 */
package unnamed

/** “我的”页登录状态文案 */
object LoginLabels {
    fun loggedInLabel(): String = StringCrypto.decode("")
    fun loggedOutLabel(): String = StringCrypto.decode("")
}
