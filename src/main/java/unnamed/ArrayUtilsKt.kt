/*
 * Creates a zero-length array of nullable T, using the reified type for the array's element class.
 */
package unnamed

inline fun <reified T> emptyArray(): Array<T?> {
    return arrayOfNulls<T?>(0)
}
