/*
 * Holds a list of annotation items that is obtained through a lazy value the storage manager
 * creates from the compute function. Emptiness checks and iteration read that list, and lookup by
 * name falls back to the interface's default behavior.
 */
package unnamed

open class LazyAnnotations(
    storageManager: StorageManager,
    compute: () -> List<AnnotationItem>
) : Annotations {

    /**
     * Every read goes through the lazy delegate, so the compute function is not called here in the
     * constructor, only when this property is first read.
     */
    private val annotations: List<AnnotationItem> by storageManager.createLazyValue(compute)

    override fun isEmpty(): Boolean {
        return annotations.isEmpty()
    }

    override operator fun iterator(): Iterator<AnnotationItem> {
        return annotations.iterator()
    }

    override fun findAnnotation(fqName: FqName): AnnotationItem? {
        return super.findAnnotation(fqName)
    }

    override fun hasAnnotation(fqName: FqName): Boolean {
        return super.hasAnnotation(fqName)
    }
}
