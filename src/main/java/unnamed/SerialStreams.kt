/*
 * Adds stream-based JSON encoding and decoding. The reified overloads look up the serializer from
 * serializersModule and delegate to the explicit ones. Encoding writes through StreamWriter and a
 * StreamEncoder in object mode. Decoding reads through ReaderScanner and StreamDecoder.
 */
package unnamed

import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.internal.WriteMode

@ExperimentalSerializationApi
public inline fun <reified T> Json.decodeFromStream(stream: InputStream): T {
    // Type T must have a serializer resolvable from serializersModule, otherwise the lookup throws
    // before any bytes are read.
    return decodeFromStream(serializersModule.serializer(), stream)
}

@ExperimentalSerializationApi
public fun <T> Json.encodeToStream(serializer: SerializationStrategy<T>, value: T, stream: OutputStream) {
    val writer = StreamWriter(stream)
    try {
        val encoder = StreamEncoder(writer, this, WriteMode.OBJ, arrayOfNulls(WriteMode.values().size))
        encoder.encodeSerializableValue(serializer, value)
    } finally {
        // Runs whether encoding succeeds or throws.
        writer.close()
    }
}

@ExperimentalSerializationApi
public inline fun <reified T> Json.encodeToStream(value: T, stream: OutputStream) {
    encodeToStream(serializersModule.serializer(), value, stream)
}

@ExperimentalSerializationApi
public fun <T> Json.decodeFromStream(deserializer: DeserializationStrategy<T>, stream: InputStream): T {
    val lexer = ReaderScanner(stream)
    val input = StreamDecoder(this, WriteMode.OBJ, lexer, deserializer.descriptor)
    val result = input.decodeSerializableValue(deserializer)
    // Reached only when decoding succeeds; if decodeSerializableValue throws, the scanner is not
    // closed here.
    lexer.close()
    return result
}
