/*
 * Reads annotations that are stored as protobuf extensions on metadata messages and turns each one
 * into an AnnotationItem. It covers value parameters, type parameters, enum entries, types,
 * classes, constructors, functions and properties, using one AnnotationDeserializer built from the
 * module and the not-found classes. The SerializerProtocol supplies the extension descriptor for
 * each kind of element. Names are resolved either with the container's resolver or with a resolver
 * passed in by the caller. Delegate fields, backing fields and extension receivers always get an
 * empty list, and property constants are deserialized against an expected type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind

/**
 * The protocol supplies the extension descriptors, and the deserializer is created once in init
 * and shared by every load call on this instance.
 */
class ProtoAnnotationLoader(
    module: ModuleDescriptor,
    notFoundClasses: NotFoundClasses,
    protocol: SerializerProtocol
) : AnnotationLoader<AnnotationItem, ConstantValue<*>> {

    private val protocol: SerializerProtocol
    private val deserializer: AnnotationDeserializer

    init {
        this.protocol = protocol
        this.deserializer = AnnotationDeserializer(module, notFoundClasses)
    }

    override fun loadValueParameterAnnotations(
        container: ProtoContainer, 
        callable: CallableProto, 
        kind: AnnotatedCallableKind, 
        parameterIndex: Int, 
        proto: kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.ValueParameter
    ): List<AnnotationItem> {
        // The cast allows a null result, which the next line turns into an empty list so the loop
        // below adds nothing.
        val annotation = proto.getExtension(this.protocol.valueParameterAnnotation()) as List<ProtoBuf.Annotation>?
        val annotationList = annotation ?: emptyList<ProtoBuf.Annotation>()
        // The capacity is only a sizing hint; the result holds exactly one deserialized item per
        // proto annotation, in proto order.
        val annotationItemList = ArrayList<AnnotationItem>(annotationList.sizeOrDefault(10))
        for (item in annotationList) {
            annotationItemList.add(
                this.deserializer.deserializeAnnotation(
                    item,
                    container.getNameResolver()
                )
            )
        }
        return annotationItemList
    }

 
    /**
     * A type parameter has no container here, so the caller's nameResolver is used for every
     * annotation on it.
     */
    override fun loadTypeParameterAnnotations(typeParameter: ProtoBuf.TypeParameter, nameResolver: NameResolver): List<AnnotationItem> {
    val annotation = typeParameter.getExtension(this.protocol.typeParameterAnnotation()) as List<ProtoBuf.Annotation>?
    val annotationList = annotation ?: emptyList<ProtoBuf.Annotation>()
        val annotationItemList = ArrayList<AnnotationItem>(annotationList.sizeOrDefault(10))
        for (item in annotationList) {
            annotationItemList.add(
                this.deserializer.deserializeAnnotation(
                    item,
                   nameResolver
                )
            )
        }
        return annotationItemList
    }

    // 加载枚举项annotation集合
    override fun loadEnumEntryAnnotations(container: ProtoContainer, callable: kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.EnumEntry): List<AnnotationItem> {
        val annotation = callable.getExtension(this.protocol.enumEntryAnnotation()) as List<ProtoBuf.Annotation>?
        val annotationList = annotation ?: emptyList<ProtoBuf.Annotation>()
        val annotationItemList = ArrayList<AnnotationItem>(annotationList.sizeOrDefault(10))
        for (item in annotationList) {
            annotationItemList.add(
                this.deserializer.deserializeAnnotation(
                    item,
                    container.getNameResolver()
                )
            )
        }
        return annotationItemList
    }

    /**
     * Delegate-field annotations are never read from the proto here; the result is always empty.
     */
    override fun loadDelegateFieldAnnotations(
        container: ProtoContainer,
        proto: kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property
    ): List<AnnotationItem> {
        return emptyList()
    }

    /**
     * Backing-field annotations are not loaded either; callers always receive an empty list.
     */
    override fun loadBackingFieldAnnotations(
        container: ProtoContainer,
        callable: kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property
    ): List<AnnotationItem> {
        return emptyList()
    }

    // 加载类型annotation集合
    override fun loadTypeAnnotations(`type`: ProtoBuf.Type, nameResolver: NameResolver): List<AnnotationItem> {
        // Types carry their own annotation extension, resolved with the nameResolver the caller
        // passes in.
        val annotation = `type`.getExtension(this.protocol.typeAnnotation()) as List<ProtoBuf.Annotation>?
        val annotationList = annotation ?: emptyList<ProtoBuf.Annotation>()
        val annotationItemList = ArrayList<AnnotationItem>(annotationList.sizeOrDefault(10))
        for (item in annotationList) {
            annotationItemList.add(
                this.deserializer.deserializeAnnotation(
                    item,
                    nameResolver
                )
            )
        }
        return annotationItemList
    }

    /**
     * Extension-receiver annotations are not loaded, whatever the callable or kind.
     */
    override fun loadExtensionReceiverAnnotations(
        container: ProtoContainer,
        callable: CallableProto,
        kind: AnnotatedCallableKind
    ): List<AnnotationItem> {
        return emptyList()
    }

    // 加载类级别annotation集合
    override fun loadContainerAnnotations(container: ProtoContainer.ClassContainer): List<AnnotationItem> {
        // Class-level annotations sit on the class proto held by the container, which also
        // provides the resolver.
        val annotation = container.getClassProto().getExtension(this.protocol.classAnnotation()) as List<ProtoBuf.Annotation>?
        val annotationList = annotation ?: emptyList<ProtoBuf.Annotation>()
        val annotationItemList = ArrayList<AnnotationItem>(annotationList.sizeOrDefault(10))
        for (item in annotationList) {
            annotationItemList.add(
                this.deserializer.deserializeAnnotation(
                    item,
                    container.getNameResolver()
                )
            )
        }
        return annotationItemList
    }

    // 加载构造方法、function、property注解集合
    override fun loadCallableAnnotations(
        container: ProtoContainer, 
        callable: CallableProto, 
        kind: AnnotatedCallableKind
    ): List<AnnotationItem> {
        // The extension to read depends on the proto's runtime type: constructor and function
        // protos each have one descriptor, while a property proto needs the kind to choose among
        // three descriptors.
        var annotation: List<ProtoBuf.Annotation>?
        if (callable is ProtoBuf.Constructor) {
            annotation =  callable.getExtension(this.protocol.constructorAnnotation()) as List<ProtoBuf.Annotation>?
        } else if (callable is ProtoBuf.Function) {
             annotation =  callable.getExtension(this.protocol.functionAnnotation()) as List<ProtoBuf.Annotation>?
        } else {
            // Any callable proto other than a constructor, function or property fails with
            // IllegalStateException naming the message.
            if (callable !is ProtoBuf.Property) {
                throw IllegalStateException("Unknown message: $callable".toString())

            }
            // For example, a property proto with kind PROPERTY_GETTER reads the getter extension.
            // Any kind other than PROPERTY, PROPERTY_GETTER or PROPERTY_SETTER throws.
            annotation = when (kind) {
                AnnotatedCallableKind.PROPERTY -> callable.getExtension(this.protocol.propertyAnnotation()) as List<ProtoBuf.Annotation>?
                AnnotatedCallableKind.PROPERTY_GETTER -> callable.getExtension(this.protocol.propertyGetterAnnotation()) as List<ProtoBuf.Annotation>?
                AnnotatedCallableKind.PROPERTY_SETTER -> callable.getExtension(this.protocol.propertySetterAnnotation()) as List<ProtoBuf.Annotation>?
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            } as List<ProtoBuf.Annotation>?
        }
        // Whichever branch ran, a null result becomes an empty list, so the deserializing loop is
        // shared by all three proto types.
        val annotationList = annotation ?: emptyList()
        val annotationItemList = ArrayList<AnnotationItem>(annotationList.sizeOrDefault(10))
        for (item in annotationList) {
            annotationItemList.add(
                this.deserializer.deserializeAnnotation(
                    item,
                    container.getNameResolver()
                )
            )
        }
        return annotationItemList
    }

    override fun loadPropertyConstant(
        container: ProtoContainer, 
        proto: kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property, 
        expectedType: KotlinType
    ): ConstantValue<*>? {
        // The property-constant descriptor from the protocol selects the annotation proto that
        // holds the constant value.
        val annotationProto = proto.findAnnotationProtoByDesc(this.protocol.propertyConstant()) 

        // With no such proto the property has no constant, and null is returned without touching
        // the deserializer.
        return if (annotationProto == null) {
            null
        } else {
            // The expected type guides how the stored value is turned into a ConstantValue.
            this.deserializer.deserializeValue(
                expectedType,
                annotationProto,
                container.getNameResolver()
            )
        }
    }
}
