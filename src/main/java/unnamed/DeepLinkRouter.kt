/*
 * Routes VIEW intents that carry a URI into MainActivity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.main.MainActivity

/**
 * 外部链接唤起：带 data 的 VIEW 意图进入主页，并把链接交给主页
 */
object DeepLinkRouter {
    fun isDeepLink(intent: Intent): Boolean = Intent.ACTION_VIEW == intent.action && intent.data != null

    fun openDeepLink(activity: Activity, intent: Intent) {
        // Only the URI is passed on; the incoming intent's extras and flags are not copied.
        activity.startActivity(Intent(activity, MainActivity::class.java).setData(intent.data))
    }
}
