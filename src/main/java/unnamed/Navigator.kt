/*
 * Stores the event source in BaseVipActivity's static field before launching, so whichever VIP
 * page opens can read it. When the theme switch is on, it routes to the skin module's page by its
 * ARouter path; otherwise it starts GrantVipAct directly. The nine other methods all forward
 * unchanged to startVipPage.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.GrantVipAct

/** Opens the VIP purchase page for the given source ([EventHelper]); callers name the call in many ways. */
object Navigator {
    fun startVipPage(context: Context, eventHelper: EventHelper?) {
        // Set before either branch, so both pages see it. It stays set after the return until the
        // next call replaces it.
        BaseVipActivity.eventHelper = eventHelper
        // natural style (as MainActivity): the skin module's VIP page, found by its route
        if (AppConfig2.isThemeEnabled()) {
            ARouter.getInstance().build("/nature/VipActivity").navigation(context)
            return
        }
        val intent = Intent(context, GrantVipAct::class.java)
        // A non-Activity context, such as the application, has no task to start into, so NEW_TASK
        // is needed there or startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun navigate(context: Context, eventHelper: EventHelper?) = startVipPage(context, eventHelper)
    fun jumpTo(context: Context, eventHelper: EventHelper?) = startVipPage(context, eventHelper)
    fun open(context: Context, eventHelper: EventHelper?) = startVipPage(context, eventHelper)
    fun launch(context: Context, eventHelper: EventHelper?) = startVipPage(context, eventHelper)
    fun openVip(context: Context, eventHelper: EventHelper?) = startVipPage(context, eventHelper)
    fun startVip(context: Context, eventHelper: EventHelper?) = startVipPage(context, eventHelper)
    fun openPage(context: Context, eventHelper: EventHelper?) = startVipPage(context, eventHelper)
    fun openUnlockPage(context: Context, eventHelper: EventHelper?) = startVipPage(context, eventHelper)
    /**
     * The only alias whose eventHelper defaults to null.
     */
    fun openVipCenter(context: Context, eventHelper: EventHelper? = null) = startVipPage(context, eventHelper)
}
