package unnamed

import android.widget.FrameLayout

/**
 * Keeps count of the full-screen and interstitial ads on screen: one shown and not yet closed
 * limits the next one (AdSlot2.canShow). Also hands out the containers of the feed slots.
 */
object AdStatsManager {
    @JvmStatic
    val instance: AdStatsManager get() = this

    private val showing = HashSet<String>()

    @JvmStatic
    fun start() = synchronized(showing) { showing.clear() }

    @JvmStatic
    fun isShowLimited(): Boolean = synchronized(showing) { showing.isNotEmpty() }

    @JvmStatic
    fun recordShow(adId: String, slot: AdSlot2) = synchronized(showing) { showing.add(adId) }

    @JvmStatic
    fun recordClose(adId: String) = synchronized(showing) { showing.remove(adId) }

    @JvmStatic
    fun createContainer(frame: FrameLayout?): AdContainer = AdContainer().apply { setContainer(frame) }

    @JvmStatic
    fun wrapContainer(frame: FrameLayout?): AdContainer = createContainer(frame)
}
