/*
 * Extends ReadableHolder with a read-only value of type T.
 */
package unnamed

interface ValueHolder<T>: ReadableHolder<T> {

    val value: T
}
