/*
 * Holds one decrypted string, exposed to Java callers as a static field.
 */
package unnamed

object StringConstant {
  @JvmField
  val value = StringCrypto.decrypt("")
}
