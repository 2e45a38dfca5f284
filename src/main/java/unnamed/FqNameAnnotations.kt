package unnamed

// Holds a single annotation that is found only by the given name.
internal class FqNameAnnotations(
    private val fqNameToMatch: FqName,
) : Annotations {
    override fun iterator(): Iterator<AnnotationItem> = emptyList<AnnotationItem>().iterator()
    override fun findAnnotation(fqName: FqName): MatchedAnnotation? =
        if (fqName == fqNameToMatch) MatchedAnnotation else null
    override fun isEmpty(): Boolean = false
}
