/*
 * Readable and writable holder that also defines equality between two values.
 */
package unnamed

interface MutableValueRef<T> : ValueHolder<T>, WritableHolder<T> {
    override var value: T

    fun areEqual(left: T, right: T): Boolean
}
