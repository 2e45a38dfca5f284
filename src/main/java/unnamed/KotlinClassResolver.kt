/*
 * Looks up Kotlin classes by Java class model or by class id and answers with a sealed result:
 * either a found binary class or raw file bytes. getKotlinClass unwraps the binary class and gives
 * null for a file-content result.
 */
package unnamed

interface KotlinClassResolver : KotlinClassFinder {
    fun findKotlinClass(javaClass: JavaClassModel): KotlinClassLookupResult?
    fun findKotlinClassOrContent(classId: ClassId): KotlinClassLookupResult?

    sealed class KotlinClassLookupResult {
        fun getKotlinClass(): BinaryClass? {
            return (this as? KotlinClassFound)?.getBinaryClass()
        }

        class KotlinClassFound(
            private val kotlinJvmBinaryClass: BinaryClass,
            private val classBytes: ByteArray? = null
        ) : KotlinClassLookupResult() {
            fun getBinaryClass(): BinaryClass = kotlinJvmBinaryClass
        }

        class FileContentFound protected constructor() : KotlinClassLookupResult() {
            private lateinit var fileBytes: ByteArray

            fun getFileBytes(): ByteArray = fileBytes
        }
    }
}
