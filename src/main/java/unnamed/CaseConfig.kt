/*
 * Both texts go through StringCrypto.decrypt again on every read.
 */
package unnamed

/** 备案号文案：默认渠道与其他渠道各一条 */
object CaseConfig {
    val primaryText: String get() = StringCrypto.decrypt("")
    val secondaryText: String get() = StringCrypto.decrypt("")
}
