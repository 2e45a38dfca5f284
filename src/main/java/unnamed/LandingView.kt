/*
 * Listener contract through which a LandingBean is handed over for display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

interface LandingView: BaseListener {
    fun showLanding(landingBean: LandingBean)
}
