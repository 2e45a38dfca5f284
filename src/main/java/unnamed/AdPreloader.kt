package unnamed

/**
 * Marks that a reward ad is about to be asked for (preload) and that it is done with (release).
 * No ad SDK is served here, so there is nothing to warm up: it only keeps the mark.
 */
object AdPreloader {
    @JvmStatic
    var isPreloading = false
        private set

    @JvmStatic
    fun preload() {
        isPreloading = true
    }

    @JvmStatic
    fun preloadAd() = preload()

    @JvmStatic
    fun release() {
        isPreloading = false
    }
}
