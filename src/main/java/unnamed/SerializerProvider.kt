/*
 * Declares a factory that returns a serializer built from one serializer per type parameter.
 */
package unnamed

import kotlinx.serialization.KSerializer

@Deprecated(message = "Inserted into generated code and should not be used directly", level = DeprecationLevel.HIDDEN)
interface SerializerProvider {
    fun provideSerializer(vararg typeParamsSerializers: KSerializer<*>): KSerializer<*>
}
