/*
 * Type constructor for one integer constant in the Kotlin reflection library's internal type
 * model. It has no declaration and no type parameters, cannot be written in source, and refines to
 * itself. Its built-ins come from the given module and its supertypes from the given list, which
 * getSupertypes returns as is.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as TypeParameter
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor as AdData
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

class IntegerValueType internal constructor(
        private var value: Long,
        private var delegate : ModuleDescriptor,
        private var supertypeList: ArrayList<KotlinType>
) : AdData {
    override fun getBuiltIns(): KotlinBuiltIns =delegate.builtIns

    override fun getDeclarationDescriptor(): Nothing? = null

    override fun getParameters(): List<TypeParameter> = emptyList()

    /**
     * The value appears only here, so two instances differ only in their text form.
     */
    override fun toString(): String = "IntegerValueType($value)"

    override fun isDenotable(): Boolean = false

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): AdData = this

    override fun getSupertypes(): Collection<KotlinType> = supertypeList

}
