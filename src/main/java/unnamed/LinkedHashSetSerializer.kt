/*
 * Serializes a Set through the shared collection serializer, building the decoded elements into a
 * LinkedHashSet so they keep their input order. toBuilder reuses a set that is already a
 * LinkedHashSet and copies any other set.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

@PublishedApi
internal class LinkedHashSetSerializer<E>(eSerializer: KSerializer<E>) :
    CollectionLikeSerializer<E, Set<E>, LinkedHashSet<E>>(eSerializer, null) {

    override val descriptor: SerialDescriptor = SetLikeDescriptor(eSerializer.descriptor)

    override fun Set<E>.toBuilder(): LinkedHashSet<E> =
        this as? LinkedHashSet ?: LinkedHashSet(this)

    override fun Set<E>.collectionIterator(): Iterator<E> = iterator()

    override fun Set<E>.collectionSize(): Int = size

    override fun LinkedHashSet<E>.builderSize(): Int = size

    override fun builderEmpty(): LinkedHashSet<E> = LinkedHashSet()

    override fun LinkedHashSet<E>.checkCapacity(size: Int) {
        // A LinkedHashSet grows on its own; nothing to reserve.
    }

    /**
     * The index is ignored, and a repeated element is dropped, so the result may hold fewer items
     * than were read.
     */
    override fun LinkedHashSet<E>.insertElement(index: Int, element: E) {
        add(element)
    }

    override fun LinkedHashSet<E>.toResult(): Set<E> = this
}
