/*
 * Turns a value and a KProperty into a result of type D.
 */
package unnamed

import kotlin.reflect.KProperty as PropertyDelegate

@SinceKotlin("1.4")
interface SuspendResultHandler<T, D> {
    fun handle(value: T, property: PropertyDelegate<*>): D
}
