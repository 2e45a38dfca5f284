/*
 * Base kotlinx.serialization serializer for collection-like types. Subclasses supply sizing,
 * iteration and a mutable builder, and this class drives both encoding and decoding. Encoding
 * writes the size and then each element by index. Decoding fills a builder, taken from the
 * previous collection or started empty, and turns it into the result with toResult.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer of a collection [C] of [E] that is read through a mutable builder [B].
 */
internal abstract class CollectionLikeSerializer<E, C, B>(
    private val elementSerializer: KSerializer<E>,
    private val previous: C?  // collection that decoding adds to; null: start empty
) : KSerializer<C> {
    protected abstract fun C.toBuilder(): B
    protected abstract fun C.collectionIterator(): Iterator<E>
    protected abstract fun C.collectionSize(): Int
    protected abstract fun B.builderSize(): Int
    protected abstract fun builderEmpty(): B
    protected abstract fun B.checkCapacity(size: Int)
    protected abstract fun B.insertElement(index: Int, element: E)
    protected abstract fun B.toResult(): C

    override fun serialize(encoder: Encoder, value: C) {
        val size = value.collectionSize()
        val composite = encoder.beginCollection(descriptor, size)
        val iterator = value.collectionIterator()
        // Runs exactly size times, so collectionSize must equal the number of elements the
        // iterator yields.
        for (index in 0 until size) {
            composite.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): C {
        val builder = previous?.toBuilder() ?: builderEmpty()
        // Decoded elements follow the ones already present: with three elements in previous,
        // decoded index 0 goes to builder index 3.
        val startIndex = builder.builderSize()
        val composite = decoder.beginStructure(descriptor)
        // Sequential decoders give the size first, so capacity is reserved once; otherwise indices
        // are read until DECODE_DONE.
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            builder.checkCapacity(startIndex + size)
            for (index in 0 until size) {
                builder.insertElement(startIndex + index,
                    composite.decodeSerializableElement(descriptor, startIndex + index, elementSerializer))
            }
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                builder.insertElement(startIndex + index,
                    composite.decodeSerializableElement(descriptor, startIndex + index, elementSerializer))
            }
        }
        composite.endStructure(descriptor)
        return builder.toResult()
    }
}
