/*
 * Holds a fixed set of nullability and mutability flags plus optional nested TypeAttributes that
 * act as bounds for each variance. Instances come from the constructor, copyAsFlexible or the
 * companion presets, and getBoundFor steps from one instance to the bound selected by a Variance.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeAttributes(
private val nullable: Boolean = true,
private val mutable: Boolean = true,
private val notNullOnly: Boolean = false,
private val covariant: Boolean = false,
private val flexibleBound: Boolean = false,
private val lowerBound: TypeAttributes? = null,
private val enforced: Boolean = true,
private val upperBound: TypeAttributes? = lowerBound,
private val invariantBound: TypeAttributes? = lowerBound,
private val compatibleOnly: Boolean = false
) {

    /**
     * Copies every field except compatibleOnly, which reverts to false, and forces mutable to
     * true.
     */
    fun copyAsFlexible() = TypeAttributes(nullable, mutable = true, notNullOnly, covariant, flexibleBound, lowerBound, enforced, upperBound, invariantBound)

    fun isCompatibleOnly(): Boolean = compatibleOnly

    fun isNullable() = nullable

    /**
     * Reports the mutable flag.
     */
    fun isNotNull() = mutable

    fun isNullabilityEnforced(): Boolean  = enforced

    /**
     * Reports the notNullOnly flag.
     */
    fun isHeadMutable() = notNullOnly

    // Picks the bound matching the variance; falls back to this instance when none is set.
    fun getBoundFor(effectiveVariance: Variance, isHeadRawType: Boolean): TypeAttributes {
        // A raw head with notNullOnly set skips the lookup entirely, so NOT_NULL_COVARIANT with a
        // raw head returns itself.
        if (!(isHeadRawType && notNullOnly)) {
            val result = when (effectiveVariance) {
                Variance.IN_VARIANCE -> upperBound
                // upperBound and invariantBound default to lowerBound, so DEFAULT_WITH_BOUND with
                // INVARIANT yields DEFAULT.
                Variance.INVARIANT -> invariantBound
                else -> lowerBound
            }
            if (result != null) return result
        }
        return this
    }

    companion object COMPANION {
        @JvmField
        val DEFAULT = TypeAttributes()

        @JvmField
        val DEFAULT_NULLABLE = TypeAttributes(compatibleOnly = true)

        @JvmField
        val MUTABLE = TypeAttributes(mutable = true)

        /**
         * DEFAULT and DEFAULT_NULLABLE must stay declared above these presets, because companion
         * fields initialize in order and a later declaration would leave lowerBound null.
         */
        @JvmField
        val DEFAULT_WITH_BOUND = TypeAttributes(nullable = false, mutable = false, lowerBound = DEFAULT)

        @JvmField
        val NULLABLE_WITH_BOUND = TypeAttributes(nullable = false, mutable = false, lowerBound = DEFAULT_NULLABLE, compatibleOnly = true)

        @JvmField
        val MUTABLE_WITH_BOUND = TypeAttributes(nullable = false, mutable = true, lowerBound = DEFAULT)

        @JvmField
        val NOT_NULL = TypeAttributes(covariant = true, lowerBound = DEFAULT)
        @JvmField
        val NOT_NULL_MUTABLE = TypeAttributes(covariant = true, enforced = false, lowerBound = DEFAULT)
        @JvmField
        val NOT_NULL_COVARIANT = TypeAttributes(nullable = false, mutable = false, notNullOnly = true, lowerBound = DEFAULT);
    }

}
