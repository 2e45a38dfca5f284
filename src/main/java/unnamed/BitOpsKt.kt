/*
 * Private inline wrappers over the kotlin.experimental bitwise and, or, xor and inv operators for
 * Byte and Short values. Each wrapper returns the same type it takes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.experimental.and
import kotlin.experimental.inv
import kotlin.experimental.or
import kotlin.experimental.xor
import kotlin.internal.InlineOnly

/**
 * Example: andByte(0x0F, 0x3C) keeps only the shared bits, giving 0x0C.
 */
@SinceKotlin("1.1")
@InlineOnly
private inline fun andByte(x: Byte, y: Byte): Byte { return x and y }

/**
 * Example: orShort(4, 1) sets both bits, giving 5.
 */
@SinceKotlin("1.1")
@InlineOnly
private inline fun orShort(x: Short, y: Short): Short { return x or y }

/**
 * Flips all 16 bits, so invShort(0) gives -1.
 */
@SinceKotlin("1.1")
@InlineOnly
private inline fun invShort(x: Short): Short { return x.inv() }

@SinceKotlin("1.1")
@InlineOnly
private inline fun xorShort(x: Short, y: Short): Short { return x xor y }

@SinceKotlin("1.1")
@InlineOnly
private inline fun invByte(x: Byte): Byte { return x.inv() }

/**
 * Example: xorByte(5, 3) gives 6, because 101 xor 011 is 110.
 */
@SinceKotlin("1.1")
@InlineOnly
private inline fun xorByte(x: Byte, y: Byte): Byte { return x xor y }

@SinceKotlin("1.1")
@InlineOnly
private inline fun andShort(x: Short, y: Short): Short { return x and y }

@SinceKotlin("1.1")
@InlineOnly
private inline fun orByte(x: Byte, y: Byte): Byte { return x or y }
