/*
 * Reaches Kotlin's internal KTypeImpl, which the suppressions make visible, to compare types and
 * change their nullability.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.impl.types.typeUtil.isSubtypeOf

@SinceKotlin("1.1")
internal fun KType.isSubtypeOf(other: KType): Boolean {
    // Both receivers must be KTypeImpl, or the casts throw ClassCastException.
    return (this as KTypeImpl).玩畅畅想畅转畅畅想转().isSubtypeOf((other as KTypeImpl).玩畅畅想畅转畅畅想转())
}

@SinceKotlin("1.1")
internal fun KType.withNullability(nullable: Boolean): KType {
    return (this as KTypeImpl).想畅畅畅转(nullable)
}

@SinceKotlin("1.1")
internal fun KType.isSupertypeOf(other: KType): Boolean {
    // Swaps the arguments: A is a supertype of B exactly when B is a subtype of A.
    return other.isSubtypeOf(this)
}
