/*
 * Opens one of four external links by type through an ACTION_VIEW intent, and shows a toast if
 * starting it throws.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.LinkType

/**
 * 打开外部链接：QQ 群、QQ 客服、抖音号、快手号；对应的应用没装时提示
 */
object LinkHelper {

    private fun linkOf(type: LinkType): String = when (type) {
        LinkType.QQ_GROUP -> StringCrypto.decrypt("")
        LinkType.QQ_CUSTOMER_SERVICES -> StringCrypto.decrypt("")
        LinkType.DOU_YIN -> StringCrypto.decrypt("")
        LinkType.KUAI_SHOU -> StringCrypto.decrypt("")
    }

    fun openLink(activity: Activity, type: LinkType) {
        try {
            // startActivity throws ActivityNotFoundException when no installed app can view the
            // link, and the catch below turns that into a toast.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(linkOf(type))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    fun open(activity: Activity, type: LinkType) = openLink(activity, type)
}
