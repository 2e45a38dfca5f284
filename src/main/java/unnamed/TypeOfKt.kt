package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.reflect.KType

/**
 * Declares reified typeOf returning T's KType; calls are served as an intrinsic, so reaching this
 * body throws UnsupportedOperationException.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public inline fun <reified T> typeOf(): KType = throw UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.")
