/*
 * Private inline functions that wrap a Byte, Short, Int or Long as an UnsignedByte; the wider
 * types are first narrowed with toByte, which keeps only the low eight bits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Byte.toUnsignedByte(): UnsignedByte = UnsignedByte(this)

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Short.toUnsignedByte(): UnsignedByte = UnsignedByte(this.toByte())

@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Long.toUnsignedByte(): UnsignedByte = UnsignedByte(this.toByte())

/**
 * For example, 300 narrows to 44 before it is wrapped.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalUnsignedTypes::class)
@kotlin.internal.InlineOnly
private inline fun Int.toUnsignedByte(): UnsignedByte = UnsignedByte(this.toByte())
