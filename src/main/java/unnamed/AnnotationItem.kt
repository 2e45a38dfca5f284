package unnamed

/** The annotation loaders name kotlin-reflect's AnnotationDescriptor "AnnotationItem". */
typealias AnnotationItem = kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
