/*
 * Three named buffer size constants: 512, 4096 and 8192.
 */
package unnamed

object BufferSizes {
    const val bufferSizeSmall = 512
    const val bufferSizeMedium = 4096
    const val bufferSizeLarge = 8192
}
