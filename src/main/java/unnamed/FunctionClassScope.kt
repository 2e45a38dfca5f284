/*
 * Member scope for function classes that supplies their declared functions from the containing
 * class's function kind. computeDeclaredFunctions reads that kind and builds a single descriptor
 * through FunctionDescriptors.create, marked suspend only for the suspend kind. Every other kind
 * yields no declared functions.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor as ClassDescriptor2
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope

class FunctionClassScope(
    storageManager: StorageManager,
    containingClass: ClassDescriptor2
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    public override fun computeDeclaredFunctions(): List<SimpleFunctionDescriptor> {
        // The cast assumes the containing class is always a FunctionClassDescriptor; any other
        // type throws ClassCastException here.
        val classKind = (containingClass as ClassDescriptor2).functionKind
        if (classKind == FunctionClassKind.Function) {
            return listOf(
                FunctionDescriptors.create(containingClass as ClassDescriptor2, isSuspendFunction = false)
            )
        } else if (classKind == FunctionClassKind.SuspendFunction) {
            return listOf(
                FunctionDescriptors.create(containingClass as ClassDescriptor2, isSuspendFunction = true)
            )
        }

        return emptyList()
    }


}
