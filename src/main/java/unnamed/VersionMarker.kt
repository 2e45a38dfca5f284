/*
 * Declares an empty function, available only from Kotlin 1.6.
 */
@file:JvmName("VersionMarker")

package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.6")
fun placeholder() {}
