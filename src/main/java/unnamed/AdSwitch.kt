package unnamed

import com.dalritro.pipi.wallpaper.base.ad.AdManager

/** Whether ads are on (the server's ad switch, see AdManager). */
object AdSwitch {
    @JvmStatic
    fun isEnabled(): Boolean = AdManager.canShowAd()
}
