/*
 * Describes a compiled binary class as a ContainerSource: it reports no source file, and both
 * toString and tag identify the wrapped class.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerAbiStability

class BinaryClassSource(val binaryClass: BinaryClass, private val compatibilityInfo: ClassDataHolder<ClassInfo>?, private val isCompatible: Boolean, private val abiStability: DeserializedContainerAbiStability) : ContainerSource {
    override val source: SourceFile
        get() = SourceFile.NO_SOURCE_FILE

    override fun toString(): String {
        return BinaryClassSource::class.java.simpleName + ": " + binaryClass
    }

    override val tag: String
        get() {
            val classId = binaryClass.classId
            // A class id for a.b.C yields the tag Class 'a.b.C'.
            return "Class '" + classId.asSingleFqName().asString() + "'"
        }
}
