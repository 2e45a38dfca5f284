/*
 * Reuses a wallpaper that was just set as the charging animation, through ChargeManager.
 */
package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 组合推广：把刚设置的壁纸用作充电动画
 */
class ChargeApplier(private val activity: Activity) {
    fun applyCharge(wallpaper: WallPaperBean?) {
        // A null wallpaper is skipped and nothing is shown.
        wallpaper ?: return
        ChargeManager.showChargeWallPaper(activity, wallpaper)
    }
}
