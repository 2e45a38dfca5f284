/*
 * Declares a sequence that can also produce dropped or taken subsequences.
 */
package unnamed

import kotlin.sequences.Sequence as SliceSource

interface SliceableSequence<T> : SliceSource<T> {
    fun drop(count: Int): SliceSource<T>
    fun take(count: Int): SliceSource<T>
}
