package unnamed

/** The media type codes [MediaPicker] hands back with a selection: video (picked from all media) and image. */
object MediaTypes {
    fun videoType(): Int = tz0.想畅畅畅转()
    fun imageType(): Int = tz0.玩畅畅想畅转畅畅想转()
    fun getVideoType(): Int = videoType()
    fun getImageType(): Int = imageType()
}
