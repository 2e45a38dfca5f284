/*
 * Hands a function class and a suspend flag to kotlin-reflect's invoke-descriptor factory and
 * returns what it builds.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor.Factory

/** Creates the `invoke` function of a function class (kotlin-reflect's FunctionInvokeDescriptor.Factory). */
object FunctionDescriptors {
    /**
     * Adds no checks of its own; both arguments go straight to the factory.
     */
    fun create(functionClass: FunctionClassDescriptor, isSuspendFunction: Boolean): FunctionInvokeDescriptor =
        Factory.create(functionClass, isSuspendFunction)
}
