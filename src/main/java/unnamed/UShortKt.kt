/*
 * Converts a Short to a Char by its unsigned value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.InlineOnly

/**
 * Masking keeps 16 bits: -1 gives 0xFFFF.
 */
@SinceKotlin("1.5")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
private inline fun Short.toChar(): Char = (this.toInt() and 0xFFFF).toChar()
