/*
 * Centered popup that asks the user to open a float permission. Both the close and open buttons
 * dismiss it, and the open button then plays the FLOAT voice hint and calls callback.onOpen, in
 * that order. Tracking events on show and on each tap are recorded only when sceneType is 0, so
 * the default of -1 and any other value skip them.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import unnamed.EventTracker3
import unnamed.StringCrypto

class RequestFloatPermissionDialog(var mContext: Context, var callback: FloatPermissionCallback? = null,
                            var sceneType: Int = -1
) : BaseCenterPopupView(mContext) {


    override fun getImplLayoutId(): Int {
        return R.layout.layout_request_float_permission_dialog
    }

    override fun onCreate() {
        super.onCreate()

        implView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The same sceneType check guards every tracking call here, and dismissal happens
            // whatever the scene.
            if (sceneType == 0) {
                EventTracker3.track(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
            }
            dismiss()
        }

        implView.findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            if (sceneType == 0) {
                EventTracker3.track(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
            }
            dismiss()
            // This runs after dismiss and uses the view's context property, and the hint plays
            // before onOpen even when callback is null.
            VoiceHintHelper.playHint(context, VoiceHintHelper.SceneType.FLOAT)
            callback?.onOpen()
        }
    }

    /**
     * Tracking sits in onShow rather than onCreate, so it is tied to the popup being shown.
     */
    override fun onShow() {
        super.onShow()
        if (sceneType == 0) {
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    trackElementContent = StringCrypto.decrypt("")
                )
            )
        }
    }

    interface FloatPermissionCallback {
        fun onOpen()
    }
}
