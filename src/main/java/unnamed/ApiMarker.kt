/*
 * Marker interface with no members, annotated as available since Kotlin 1.1.
 */
package unnamed

@kotlin.SinceKotlin("1.1")
interface ApiMarker
