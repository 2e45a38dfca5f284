/*
 * Opens a detail screen chosen by type: three decrypted type keys each pick a dedicated launcher,
 * and any other type opens WidgetDetailAct, always passing code unchanged.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct

object WidgetRouter {
    fun openWidgetDetail(context: Context, code: String, type: String) {
        // Branches are tried top to bottom, so if two decrypted keys were equal only the first
        // launcher would ever run.
        when (type) {
            StringCrypto.decrypt("") -> DesktopIslandMainActivity.launchWithKey(context, code)
            StringCrypto.decrypt("") -> SuperWidgetDetailAct.startWithCode(context, code)
            StringCrypto.decrypt("") -> AirpodsMainAct.launchWithCode(context, code)
            else -> WidgetDetailAct.launcher.start(context, code)
        }
    }


}
