/*
 * Wraps a java.lang.reflect.Type, and compares and hashes wrappers by that Type alone. create
 * picks the subclass: a primitive Class such as int gives ReflectPrimitiveType, and an array Class
 * such as String[] or any GenericArrayType gives ReflectArrayType. A WildcardType gives
 * ReflectWildcardType, and every other Type, including parameterized ones like List<String>, gives
 * ReflectClassType.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

abstract class ReflectJavaType() : AdInfo {
    abstract val reflectType: Type

    override fun equals(other: Any?): Boolean = other is ReflectJavaType && this.reflectType == other.reflectType
    override fun hashCode(): Int = reflectType.hashCode()
    override fun toString(): String{
        return this::class.java.name + ": " + reflectType
    }

    override fun getAnnotation(fqName: FqName): AnnotationDescriptor? {
        return super<AdInfo>.getAnnotation(fqName)
    }

    companion object {
        fun create(type: Type): ReflectJavaType {
            return if (type is Class<*> && type.isPrimitive) {
                ReflectPrimitiveType(type as Class<*>)
            } else if (type !is GenericArrayType && (type !is Class<*> || !(type as Class<*>).isArray)) {
                if (type is WildcardType) ReflectWildcardType(type) else ReflectClassType(type)
            } else {
                ReflectArrayType(type)
            }
        }
    }
}
