/*
 * Inline helpers for building unsigned short arrays on ShortArray storage.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

/**
 * Each init result is stored by its bit pattern, e.g. 65535u becomes -1 as Short.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@InlineOnly
private inline fun UShortArray(size: Int, init: (Int) -> UShort): UShortArray =
    ShortArray(size) { index -> init(index).toShort() }.asUShortArray()

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@InlineOnly
@Suppress("NOTHING_TO_INLINE")
private inline fun shortArrayOf(vararg elements: Short) = elements
