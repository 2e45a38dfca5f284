/*
 * Defines a substitution that maps types to projections, with defaults that leave annotations and
 * top-level types unchanged and approximate nothing, plus a forwarding wrapper, an empty instance
 * and conversion to a TypeSubstitutor.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance

abstract class TypeSubstitution {
    open fun isEmpty(): Boolean = false

    /**
     * Returns the projection replacing key, or null when key is not substituted.
     */
    abstract operator fun get(key: KotlinType): TypeProjection?

    open fun filterAnnotations(annotations: Annotations): Annotations = annotations

    open fun substituteTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType = topLevelType

    open fun approximatesCapturedTypes(): Boolean = false

    open fun approximatesContravariantTypes(): Boolean = false

    /**
     * Returns a delegate that forwards emptiness, annotation filtering, top-level substitution and
     * lookup to this instance, but reports false for both approximation flags whatever this
     * instance returns.
     */
    fun createWrapper(): TypeSubstitution {
        return object : TypeSubstitution() {
            override fun isEmpty(): Boolean {
                return this@TypeSubstitution.isEmpty()
            }

            override fun filterAnnotations(annotations: Annotations): Annotations {
                return this@TypeSubstitution.filterAnnotations(annotations)
            }

            override fun substituteTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType {
                return this@TypeSubstitution.substituteTopLevelType(topLevelType, position)
            }

            override fun get(key: KotlinType): TypeProjection? = this@TypeSubstitution.get(key)

            override fun approximatesCapturedTypes(): Boolean = false

            override fun approximatesContravariantTypes(): Boolean = false
        }
    }

    /**
     * Hands this substitution to a static TypeSubstitutor factory.
     */
    fun createTypeSubstitutor(): TypeSubstitutor = TypeSubstitutor.畅转转想转畅想玩想畅(this)

    companion object {
        @JvmField
        val EMPTY = object : TypeSubstitution() {
            override fun isEmpty(): Boolean = true

            override fun get(key: KotlinType): Nothing? = null

            override fun toString(): String = "Empty TypeSubstitution"
        }
    }
}
