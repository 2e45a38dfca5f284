/*
 * Contract for mapping Kotlin class descriptors and types to predefined values of type T and to
 * internal names; transformType and getFullInternalNameForClass return null by default, so
 * implementers may leave them out.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface ClassTypeResolver<out T : Any> {
    fun getPredefinedTypeForClass(descriptor: ClassDescriptor): T?

    fun commonSupertype(types: Collection<KotlinType>): KotlinType

    fun transformType(kotlinType: KotlinType): KotlinType? = null

    fun getInternalNameForClass(descriptor: ClassDescriptor): String?

    fun getFullInternalNameForClass(classDescriptor: ClassDescriptor): String? = null

    fun processErrorType(type: KotlinType, descriptor: ClassDescriptor)
}
