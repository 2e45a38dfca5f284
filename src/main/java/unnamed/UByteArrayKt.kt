/*
 * Private helpers that build a byte array from per-index values wrapped by ByteArrayOps, or from
 * varargs.
 */
package unnamed

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
private inline fun createByteArray(size: Int, init: (Int) -> ByteOpsKt) = ByteArrayOps.wrap(ByteArray(size) { init(it).toByte() })

@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
private inline fun byteArrayOf(vararg elements: Byte) = elements
