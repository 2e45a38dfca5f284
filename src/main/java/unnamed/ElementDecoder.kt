package unnamed

import kotlinx.serialization.DeserializationStrategy as ValueDeserializer
import kotlinx.serialization.modules.SerializersModule as DecoderModule
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

@OptIn(ExperimentalSerializationApi::class)
public interface ElementDecoder {

    public companion object {
        /**
         * Indicates that there are no more elements to decode in the current structure.
         *
         * See [decodeElementIndex] for details.
         */
        public const val DECODE_DONE: Int = -1

        /**
         * Index signalling an element whose name is unknown.
         */
        @ExperimentalSerializationApi
        public const val UNKNOWN_NAME: Int = -3
    }

    /**
     * A collection of methods for decoding the values of primitive types.
     */
    public fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    /**
     * A collection of methods for decoding the values of primitive types.
     */
    public fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    /**
     * A collection of methods for decoding the values of primitive types.
     */
    public fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    /**
     * A collection of methods for decoding the values of primitive types.
     */
    public fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    /**
     * A collection of methods for decoding the values of primitive types.
     */
    public fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    /**
     * A collection of methods for decoding the values of primitive types.
     */
    public fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    /**
     * A collection of methods for decoding the values of primitive types.
     */
    public fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    /**
     * A collection of methods for decoding the values of primitive types.
     */
    public fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    /**
     * A collection of methods for decoding the values of primitive types.
     */
    public fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    /**
     * The module used by this decoder.
     */
    public val module: DecoderModule

    /**
     * Called at the end of decoding the structured type described by this [descriptor].
     */
    public fun endStructure(descriptor: SerialDescriptor)

    /**
     * Returns an index of the next element to be decoded or [DECODE_DONE] if there are no more elements left.
     */
    public fun decodeElementIndex(descriptor: SerialDescriptor): Int

    /**
     * Provides the size of the collection with [descriptor].
     * Returns `-1` by default, meaning that the size is unknown.
     */
    public fun decodeCollectionSize(descriptor: SerialDescriptor): Int = -1

    /**
     * Indicates whether the content of the collection should be decoded sequentially.
     * Returns `false` by default.
     */
    @ExperimentalSerializationApi
    public fun decodeSequentially(): Boolean = false

    /**
     * Returns a [Decoder] for the inline element with [descriptor] and [index].
     */
    @ExperimentalSerializationApi

    public fun decodeInlineElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Decoder

    /**
     * Decodes the nullable element with [descriptor] and [index] using a provided [deserializer].
     */
    @ExperimentalSerializationApi
    public fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: ValueDeserializer<T?>,
        previousValue: T? = null
    ): T?

    /**
     * Decodes the element with [descriptor] and [index] using a provided [deserializer].
     */
    public fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: ValueDeserializer<T>,
        previousValue: T? = null
    ): T
}
