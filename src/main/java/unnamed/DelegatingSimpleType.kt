/*
 * Wraps a simple type so it always reports itself as nullable, and replacing the delegate yields a
 * new wrapper, so the nullable flag is kept through delegate substitution.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleTypeImpl as DelegatingType
import kotlin.reflect.jvm.internal.impl.types.SimpleType as KotlinType2

class DelegatingSimpleType(delegate: KotlinType2) : DelegatingType(delegate) {
    override fun isMarkedNullable(): Boolean = true
    override fun replaceDelegate(delegate: KotlinType2): DelegatingSimpleType {
        return DelegatingSimpleType(delegate)
    }

}
