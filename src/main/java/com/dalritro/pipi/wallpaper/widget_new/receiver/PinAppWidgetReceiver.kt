/*
 * Handles broadcasts with PIN_ACTION that carry a widget id and a type. It records the new widget
 * under its type with NewAppWidgetManager, shows a short toast, and posts a do2 event on the
 * default EventBus so the app learns that a widget was added.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.greenrobot.eventbus.EventBus
import unnamed.Logger2
import unnamed.StringCrypto
import unnamed.do2

class PinAppWidgetReceiver : BroadcastReceiver() {
    companion object {
        @JvmField
        val PIN_ACTION: String = StringCrypto.decrypt("")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        // Every other action is ignored.
        if (intent.action != PIN_ACTION) {
            return
        }
        val appWidgetId = intent.getIntExtra(StringCrypto.decrypt(""), -1)
        val type = intent.getIntExtra(StringCrypto.decrypt(""), -1)

        // -1 is the default for a missing extra, so both values must be present; otherwise nothing
        // is recorded, shown or posted.
        if (appWidgetId != -1 && type != -1) {
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            Logger2.log(
                StringCrypto.decrypt(""),
                "${StringCrypto.decrypt("")}$appWidgetId${StringCrypto.decrypt("")}$type"
            )
            NewAppWidgetManager.addWidgetRecord(type, appWidgetId)

            ToastUtils.showShort(StringCrypto.decrypt(""))

            //发出一个消息，告诉app。已添加新的桌面小部件
            EventBus.getDefault().post(do2(type, appWidgetId))
        }
    }
}
