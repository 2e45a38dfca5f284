/*
 * Holds the shared inputs for reading one declaration's serialized metadata (module components,
 * name resolver, type table, version requirement table and metadata version), and builds a type
 * deserializer and a member deserializer bound to itself. childContext derives a nested context
 * for an inner declaration. It reuses the parent's tables unless they are overridden, and chains
 * the parent's type deserializer so that type parameters can resolve outward.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer

class DeserializationContext (
    val components: ModuleContext,
    val nameResolver: NameResolver,
    val containingDeclaration: ContainingDeclaration,
    val typeTable: TypeTable,
    val versionRequirementTable: VersionRequirementTable,
    private val metadataVersion: MetadataVersion,
    val outerContext: Tagged?,
    deserializer: TypeDeserializer?,
    typeParameters: List<ProtoBuf.TypeParameter>
) {
    /**
     * Built with this context as owner. The debug name quotes containingDeclaration.name, and the
     * outer tag falls back to "[container not found]" when outerContext is null.
     */
    val typeDeserializer: TypeDeserializer = TypeDeserializer(
        this,
        deserializer,
        typeParameters,
        "Deserializer for \"" + containingDeclaration.name + "\"",
        outerContext?.tag ?: "[container not found]"
    )

    val memberDeserializer: MemberDeserializer = MemberDeserializer(this)

    /**
     * A supplied versionRequirementTable is used only if metadataVersion supports version
     * requirements, otherwise the parent's table is kept. outerContext is passed on unchanged
     * rather than set to this context.
     */
    fun childContext(
        descriptor: ContainingDeclaration,
        typeParameterProtos: List<ProtoBuf.TypeParameter>,
        nameResolver: NameResolver = this.nameResolver,
        typeTable: TypeTable = this.typeTable,
        versionRequirementTable: VersionRequirementTable = this.versionRequirementTable,
        metadataVersion: MetadataVersion = this.metadataVersion
    ): DeserializationContext = DeserializationContext(
        components, nameResolver, descriptor, typeTable,
        if (MetadataVersionChecker.isVersionRequirementSupported(metadataVersion)) versionRequirementTable else this.versionRequirementTable,
        metadataVersion, outerContext, typeDeserializer, typeParameterProtos
    )

    /**
     * Returns components.moduleDescriptor, typed here as StorageManager.
     */
    fun getModuleDescriptor(): StorageManager =
            components.moduleDescriptor
}
