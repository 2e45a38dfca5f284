/*
 * Each of the twelve sources has exactly one companion accessor that always returns it, so callers
 * name a source by method.
 */
package unnamed

/** Which page or action a resource report ([ResourceRequest]) comes from. */
enum class ReportSource {
    SET_SUCCESS, DETAIL_SHOW, DETAIL_DEFAULT, STATIC_SET, WALLPAPER_SET, CHANNEL, PREVIEW, LANDING, LANDING_TAG,
    PET_OPEN, PET_SET, PET_START;

    companion object {
        fun current() = SET_SUCCESS
        fun defaultSource() = DETAIL_DEFAULT
        fun staticSetSource() = STATIC_SET
        fun wallpaperSource() = WALLPAPER_SET
        fun getSource() = LANDING
        fun getSourceTag() = LANDING_TAG
        fun getOpenSource() = PET_OPEN
        fun getSetSource() = PET_SET
        fun getStartSource() = PET_START

        /**
         * Named detailSource on the JVM because the default getter of source would clash with
         * getSource(), which returns LANDING.
         */
        @get:JvmName("detailSource")
        val source get() = DETAIL_SHOW
        val channel get() = CHANNEL
        val preview get() = PREVIEW
    }
}
