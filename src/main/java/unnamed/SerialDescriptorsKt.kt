package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.WriteMode

// Resolves contextual descriptors through the module and unwraps inline descriptors to their single element.
internal fun SerialDescriptor.unwrapDescriptor(module: DecoderModule): SerialDescriptor {
    var desc = this
    desc = if (desc.kind == SerialKind.CONTEXTUAL) strCoding2(module, desc)?.also {
        return it.unwrapDescriptor(module)
    } ?: desc
    else if (desc.isInline) desc.getElementDescriptor(0)
    else desc
    return desc
}

internal inline fun Json.selectWriteMode(desc: SerialDescriptor): WriteMode {
    return when (desc.kind) {
        is PolymorphicKind -> WriteMode.POLY_OBJ
        StructureKind.LIST -> WriteMode.LIST
        StructureKind.MAP -> selectMapOrList(desc, { WriteMode.MAP }, { WriteMode.LIST })
        else -> WriteMode.OBJ
    }
}

// Primitive and enum keys are written as a map; other keys need structured map keys and are written as a list.
internal inline fun <T, R1 : T, R2 : T> Json.selectMapOrList(mapDescriptor: SerialDescriptor, ifMap: () -> R1, ifList: () -> R2): T {
    val keyDescriptor = mapDescriptor.getElementDescriptor(0).unwrapDescriptor(serializersModule)
    val keyKind = keyDescriptor.kind
    return if (keyKind is PrimitiveKind || keyKind == SerialKind.ENUM) ifMap()
    else {
        if (configuration.allowStructuredMapKeys) ifList()
        else throw invalidKeyKindException(keyDescriptor)
    }
}
