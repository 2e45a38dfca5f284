/*
 * Wraps a Long as a compiler constant typed as the module's built-in Long; toString renders 5 as
 * "5.toLong()".
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerValueConstant as TypedConstant

class LongConstant(value: Long) : TypedConstant<Long>(value) {
    override fun toString() = "$value.toLong()"

    override fun getType(module: ModuleDescriptor) = module.builtIns.longType
}
