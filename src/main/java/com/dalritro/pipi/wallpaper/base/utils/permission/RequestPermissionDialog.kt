/*
 * Centered popup that shows a title and info text with cancel and set buttons, both of which
 * dismiss it. The outcome is reported from onDismiss through Callback2: onConfirm if tvSet was
 * tapped, onCancel for any other dismissal. Since the constructor is private, instances come only
 * from the companion show, which wraps the popup in DialogBuilder.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogBuilder

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: Callback2
) :
    BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    //是否设置过权限开关
    private var isSetPermission = false

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // The flag must be set before dismiss, because onDismiss reads it to choose the
            // callback.
            isSetPermission = true
            dismiss()
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancel and any other dismissal leave the flag false, so each dismissal triggers exactly
        // one of the two callbacks.
        if (isSetPermission) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }
    }

    interface Callback2 {
        //确定
        fun onConfirm()

        //取消
        fun onCancel()
    }

    companion object {

        fun show(context: Context, title: String, info: String, callback: Callback2) {
            DialogBuilder.Builder(context)
                .asCustom(RequestPermissionDialog(context, title, info, callback)).show()
        }
    }
}
