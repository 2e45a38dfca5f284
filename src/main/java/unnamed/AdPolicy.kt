package unnamed

import com.dalritro.pipi.wallpaper.base.ad.AdManager

/**
 * Spacing of full-screen ads: after one was seen, the next full-screen or interstitial ad waits for
 * the main-screen ad interval of the ad config (30 seconds when it has none).
 */
object AdPolicy {
    private var lastImpression = 0L

    @JvmStatic
    fun reportImpression() {
        lastImpression = System.currentTimeMillis()
    }

    @JvmStatic
    fun isPolicyBlocked(): Boolean {
        if (lastImpression == 0L) return false
        val interval = AdManager.adConfig?.mainActivtyAdInterval ?: 30
        return System.currentTimeMillis() - lastImpression < interval * 1000L
    }
}
