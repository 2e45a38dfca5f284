/*
 * show passes the context and the raw data string unchanged to
 * PushNotificationCustomManager.showPushNotification and returns its result.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager

/** 推送类型 2：同样以自定义布局的系统通知展示推送内容 */
object SystemNotificationCustomView {
    fun show(context: Context, data: String) = PushNotificationCustomManager.showPushNotification(context, data)
}
