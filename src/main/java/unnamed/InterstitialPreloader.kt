/*
 * Loads an AD_22016 slot without auto-show or a listener, so no result is reported back.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.ad.AdTag

/**
 * 启动时预先加载主页插屏（加载完成不展示），主页展示时可直接用
 */
object InterstitialPreloader {
    fun preload(activity: Activity) {
        AdSlot2.AdSlotBuilder(AdTag.AD_22016).build().load(activity)
    }
}
