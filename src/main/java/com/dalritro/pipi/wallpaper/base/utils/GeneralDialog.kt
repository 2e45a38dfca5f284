/*
 * Centred confirm dialog. The setters store the title, content, alignment mode and listener and
 * return the dialog for chaining. onCreate copies these values into the layout's views, so they
 * must be set before the popup creates its views. Both buttons call the listener, if one is set,
 * and then dismiss.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/**
 * 通用确认弹窗：标题、内容、取消 / 确定
 */
@SuppressLint("ViewConstructor")
class GeneralDialog(context: Context) : BaseCenterPopupView(context) {

    interface DialogListener {
        fun onConfirm()
        fun onCancel()
    }

    /** 内容对齐方式 */
    enum class Mode { CENTER, LEFT }

    private var title: String = ""
    private var content: String = ""
    /**
     * The mode is kept as a string; any value other than LEFT's name centres the content.
     */
    private var mode: String = Mode.CENTER.name
    private var listener: DialogListener? = null

    fun setTitle(title: String): GeneralDialog = apply { this.title = title }

    fun setContent(content: String): GeneralDialog = apply { this.content = content }

    fun setMessage(message: String): GeneralDialog = setContent(message)

    fun setMode(mode: String): GeneralDialog = apply { this.mode = mode }

    fun setListener(listener: DialogListener): GeneralDialog = apply { this.listener = listener }

    override fun getImplLayoutId(): Int = R.layout.dialog_general

    /**
     * Width is capped at the screen width minus 64 dp; for example, 1080 px minus 192 px at 3x
     * density gives 888 px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).apply {
            text = content
            gravity = if (mode == Mode.LEFT.name) Gravity.START else Gravity.CENTER_HORIZONTAL
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }
}
