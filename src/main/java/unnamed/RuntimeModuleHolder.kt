/*
 * Builds the reflection components for one class loader and keeps their module context and a class
 * finder. create passes these to createComponents: a finder over the given loader, a second finder
 * over the loader that holds Unit, a Java class finder, default settings and the runtime error
 * reporter. The private constructor leaves create as the only way to build a holder.
 */
package unnamed

class RuntimeModuleHolder private constructor(val moduleContext: ModuleContext, val componentProvider: ClassFinderHolder) {
    val moduleDescriptor get() = moduleContext.module

    companion object {
        fun create(classLoader: ClassLoader): RuntimeModuleHolder {
            val finder = ClassLoaderFinder(classLoader)
            val kotlinJvmBinaryClassLocator = ClassLoaderFinder(Unit::class.java.classLoader)
            val javaClassFinder = RuntimeClassFinder(classLoader)
            val components = KotlinReflectionSupport.createComponents(
                finder,
                kotlinJvmBinaryClassLocator,
                javaClassFinder,
                "runtime module for $classLoader",
                RuntimeConfig.DEFAULT,
                RuntimeErrorReporter
            )

            val reflectClassFinder = ClassFinderHolder(components.resolver, finder)

            return RuntimeModuleHolder(components.components.moduleContext, reflectClassFinder)
        }
    }
}
