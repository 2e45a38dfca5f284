/*
 * Both codes are read from MediaTypes on each access, never cached.
 */
package unnamed

/** 选择媒体回调的类型：视频或图片（同 MediaTypes） */
object RequestCodes {
    val videoRequestCode: Int get() = MediaTypes.getVideoType()
    val pictureRequestCode: Int get() = MediaTypes.getImageType()
}
