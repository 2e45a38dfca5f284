/*
 * A full-screen popup that shows a permission message. The companion tracks the last shown popup
 * through a weak reference. show dismisses any earlier popup that is still reachable, builds the
 * new one through DialogBuilder with no animation, and records it. dismiss calls 想想想想畅想 on the
 * recorded popup and clears the reference.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import java.lang.ref.WeakReference
import unnamed.DialogBuilder

class PermissionHintDialog(mContext: Context, info: String): BaseFullScreenPopupView(mContext){
    var mContext = mContext
    var info = info

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_warning_dialog
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    companion object {
        /**
         * Weak, so the companion does not keep the popup or its context alive after the popup goes
         * away.
         */
        private var instanceRef: WeakReference<PermissionHintDialog>? = null
        fun dismiss() {
            instanceRef?.get()?.apply {
                想想想想畅想()
            }
            instanceRef = null
        }

        fun show(context: Context, info: String) {
            dismiss()
            val dialog = PermissionHintDialog(context, info)
            DialogBuilder
                .Builder(context)
                .setType(0)
                .animation(PopupAnimation.NoAnimation)
                .asCustom(dialog)
                .show()
            instanceRef = WeakReference(dialog)
        }
    }
}
