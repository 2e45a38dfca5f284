/*
 * A null constant whose type, resolved from the given module's built-ins, is the nullable Nothing
 * type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class NullableNothingType : ConstantValue<Void?>(null) {
    override fun getType(module: ModuleDescriptor): KotlinType = module.builtIns.nullableNothingType
}
