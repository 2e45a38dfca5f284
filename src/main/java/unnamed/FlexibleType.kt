/*
 * Defines a type with a lower and an upper bound that answers annotations, denotability,
 * constructor, arguments and member scope by passing each call to a delegate type that subclasses
 * supply. Subclasses also say how the type is rendered, given a renderer and a declaration. The
 * two bounds are only stored here, and toString hands the whole object to DescriptorRenderer.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class FlexibleType(val lowerBound: SimpleKotlinType, val upperBound: SimpleKotlinType) : UnwrappedType(), FlexibleMarker {
    /**
     * Subclasses choose which simple type stands in for this one; every forwarding override below
     * reads it on each call.
     */
    abstract val delegate: SimpleKotlinType

    override fun getAnnotations(): Annotations {
        return delegate.getAnnotations()
    }

    abstract fun renderType(renderer: DescriptorRenderer, declaration: Declaration): String

    override fun isDenotable(): Boolean {
        return delegate.isDenotable()
    }

    override fun getConstructor(): AdData {
        return delegate.getConstructor()
    }

    override fun getArguments(): List<TypeParameter> {
        return delegate.getArguments()
    }

    override fun getMemberScope(): MemberScope {
        return delegate.getMemberScope()
    }

    override fun toString(): String {
        return DescriptorRenderer.玩玩玩畅转想想想转玩.想玩转玩转玩想想畅转(this)
    }
}
