/*
 * Helpers that tag a list with its full generic type and test values against a KType, where a
 * TypeList must also match the type arguments.
 */
package unnamed

import com.drake.brv.reflect.TypeList
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

inline fun <reified T> List<T>.typeListOf(): TypeList<T> {
    return TypeList(typeOf<TypeList<T>>(), this)
}

/**
 * This accepts subclasses. The classifier must be a class, or the cast throws.
 */
fun KType.isInstanceOfType(other: Any): Boolean {
    return (classifier as KClass<*>).java.let { clazz ->
        if (other is TypeList<*>) clazz.isInstance(other) && arguments == other.type.arguments
        else clazz.isInstance(other)
    }
}

/**
 * Unlike isInstanceOfType, this requires the exact runtime class, so subclasses are rejected.
 */
fun KType.isExactlyOfType(other: Any): Boolean {
    return (classifier as KClass<*>).java.let { clazz ->
        if (other is TypeList<*>) clazz == other.javaClass && arguments == other.type.arguments
        else clazz == other.javaClass
    }
}
