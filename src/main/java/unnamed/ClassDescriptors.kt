/*
 * Extension lookups on KotlinClassResolver that return the found class's kotlinClass, or null when
 * the lookup finds nothing.
 */
package unnamed

fun KotlinClassResolver.findDescriptorByJavaClass(javaClass: JavaClassModel): BinaryClass? {
    return findKotlinClass(javaClass)?.kotlinClass
}

fun KotlinClassResolver.findDescriptorByClassId(classId: ClassId): BinaryClass? {
    return findKotlinClassOrContent(classId)?.kotlinClass
}
