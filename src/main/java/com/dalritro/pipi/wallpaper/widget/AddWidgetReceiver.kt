/*
 * Handles the broadcast sent after a widget is added. It reads an integer request code from the
 * intent and logs it, then matches the code against four AddWidgetRequestCode entries. When the
 * code matches, it logs a tracking event tagged with that entry's description.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.EventTracker3
import unnamed.StringCrypto

class AddWidgetReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val EXTRA_REQUEST_CODE = StringCrypto.decrypt("")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing extra reads as 0 and a null intent gives null, so unknown codes match no
        // branch and are only logged.
        val requestCode = intent?.getIntExtra(EXTRA_REQUEST_CODE, 0)

        Tag.logMessage(StringCrypto.decrypt("") + requestCode)

        when (requestCode) {
            AddWidgetRequestCode.PUSH.code -> {
                trackWidgetAdd(AddWidgetRequestCode.PUSH)
            }
            AddWidgetRequestCode.QUICK_ENTRY.code -> {
                trackWidgetAdd(AddWidgetRequestCode.QUICK_ENTRY)
            }
            AddWidgetRequestCode.WEEK.code -> {
                trackWidgetAdd(AddWidgetRequestCode.WEEK)

            }
            AddWidgetRequestCode.ICON.code -> {
                trackWidgetAdd(AddWidgetRequestCode.ICON)
            }
        }
    }

    /**
     * The chosen entry's des is passed as the fourth tracking parameter, so events can be told
     * apart by where the add came from.
     */
    private fun trackWidgetAdd(requestCode: AddWidgetRequestCode) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            p1 = EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                p4 = requestCode.des
            )
        )
    }
}
