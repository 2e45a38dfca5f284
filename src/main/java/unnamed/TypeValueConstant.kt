/*
 * Wraps a Kotlin reflection annotation descriptor as a constant value whose type, for any module,
 * is that annotation's own type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor as AnnotationItem
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue

class TypeValueConstant(value: AnnotationItem) : ConstantValue<AnnotationItem>(value) {
    override fun getType(module: ModuleDescriptor) = value.type
}
