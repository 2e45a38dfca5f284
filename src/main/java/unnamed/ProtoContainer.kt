package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver

/** Where a deserialized declaration sits, with the resolver for its names; [ClassContainer] is a class. */
abstract class ProtoContainer(private val nameResolver: NameResolver) {
    fun getNameResolver(): NameResolver = nameResolver

    class ClassContainer(private val classProto: ProtoBuf.Class, nameResolver: NameResolver) : ProtoContainer(nameResolver) {
        fun getClassProto(): ProtoBuf.Class = classProto
    }
}
