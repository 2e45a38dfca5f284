/*
 * Finds the class descriptor for a Java class model. A source-origin class with a name is taken
 * from the resolver cache. A nested class is resolved by recursively resolving its outer class and
 * looking up its simple name in that class's member scope. A named top-level class goes to the
 * first package fragment of its parent package. The result is null when none of these apply or any
 * step yields nothing.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

class JavaClassResolver(
    val packageFragmentProvider: LazyJavaPackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache,
) {
    fun resolveClass(javaClass: JavaClassModel): ClassDescriptor? {
        val fqName = javaClass.fqName
        if (fqName != null && javaClass.originKind == LightClassOriginKind.SOURCE) {
            return javaResolverCache.findClass(fqName)
        }

        val outerClass = javaClass.outerClass
        if (outerClass != null) {
            val outerClassDescriptor = resolveClass(outerClass)
            val outerClassMemberScope = outerClassDescriptor?.memberScope()
            // The result is null if the outer class does not resolve or its scope holds no class
            // of that name.
            return outerClassMemberScope?.getClassifier(javaClass.name, NoLookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
        } else if (fqName != null) {
            return packageFragmentProvider.getPackageFragments(fqName.parent()).firstOrNull()?.畅玩想玩玩转想畅想(javaClass)
        }

        return null
    }
}
