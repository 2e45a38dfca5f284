/*
 * Adds shorthand encode and decode calls to binary and string serialization formats. The reified
 * variants look up a serializer for T in the format's serializersModule and pass it to the
 * format's own byte-array or string methods. The hex variants build on the byte-array path.
 * Encoding prints the bytes with HexConverter, passing true, and decoding parses the hex back to
 * bytes before decoding.
 */
package unnamed

import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import java.io.IOException

public inline fun <reified T> BinaryFormat.encodeToBytes(value: T): ByteArray {
    return encodeToByteArray(serializersModule.serializer(), value)
}

public inline fun <reified T> BinaryFormat.decodeFromBytes(bytes: ByteArray): T {
    return decodeFromByteArray(serializersModule.serializer(), bytes)
}

public inline fun <reified T> BinaryFormat.encodeToHexString(value: T): String {
    return encodeToHexWith(serializersModule.serializer(), value)
}

public fun <T> BinaryFormat.encodeToHexWith(serializer: SerializationStrategy<T>, value: T): String {
    return HexConverter.printHexBinary(encodeToByteArray(serializer, value), true)
}

public inline fun <reified T> BinaryFormat.decodeFromHex(hex: String): T {
    return decodeFromHexString(serializersModule.serializer(), hex)
}

public fun <T> BinaryFormat.decodeFromHexString(deserializer: DeserializationStrategy<T>, hex: String): T {
    return decodeFromByteArray(deserializer, HexConverter.parseHexBinary(hex))
}

@Throws(IOException::class)
public inline fun <reified T> StringFormat.encodeToString(value: T): String {
    // Resolves to the format's member encodeToString that takes a strategy, not to itself, because
    // the argument lists differ.
    return encodeToString(serializersModule.serializer(), value)
}

public inline fun <reified T> StringFormat.decodeFromString(string: String): T {
    return decodeFromString(serializersModule.serializer(), string)
}
