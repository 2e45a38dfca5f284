/*
 * Opens server-hosted pages by joining StringCrypto.decrypt results, the base URL and a page path,
 * then launching that URL in the in-app web view. The feedback entry opens DeskAct instead.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.EventHelper

/** 打开网页：用户协议、隐私政策、帮助页（服务器上的页面，经 IntentExtras 的网页启动参数）；客服反馈页（DeskAct） */
object DeskWebHelper {
    /**
     * The URL is rebuilt on every call, so a changed base URL takes effect at once.
     */
    private fun openPage(context: Context, path: String) {
        IntentExtras.startWebView(
            context,
            StringCrypto.decrypt("") + NetworkConfig.getBaseUrl() + StringCrypto.decrypt("") + path + StringCrypto.decrypt("")
        )
    }

    fun openUserAgreement(context: Context) = openPage(context, StringCrypto.decrypt(""))

    fun openPolicy(context: Context) = openPage(context, StringCrypto.decrypt(""))

    fun openPrivacyPolicy(context: Context) = openPolicy(context)

    fun openHelper(context: Context) = openPage(context, StringCrypto.decrypt(""))

    fun openByEvent(context: Context, eventHelper: EventHelper) = DeskAct.DeskActLauncher.launch(context)
}
