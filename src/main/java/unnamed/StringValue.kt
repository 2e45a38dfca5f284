/*
 * Holds a string as a compile-time constant value. Its type is the module's built-in String type,
 * and it prints inside double quotes, so abc prints as "abc".
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue

class StringValue(value: String) : ConstantValue<String>(value) {
    override fun getType(module: ModuleDescriptor) = module.builtIns.stringType

    override fun toString() = "\"$value\""
}
