/*
 * A centered popup that shows a permission hint and reports which button the user tapped. The hint
 * is a fixed prefix and suffix with a tag between them that depends on style. The caller sets a
 * listener through withCallBack before the popup is created. onCreate then fills the hint and
 * wires three buttons: the not-opened and opened buttons pass the style and an option code to the
 * listener and dismiss, while the close icon only dismisses. Most widget lookups go through a
 * small per-id cache.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.StringCrypto

class CheckPermissionDialog(
    var activity: Activity,
    var style: Int = 0
) : BaseCenterPopupView(activity) {

    /**
     * Optional; when null, the option buttons still dismiss the popup but report nothing.
     */
    var callBack: OptionClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_check_permission_dialog
    }

    /**
     * Views already found, keyed by resource id. Only non-null results are stored, so an id that
     * is not in the layout is searched again on every call.
     */
    private val views: MutableMap<Int, View> = HashMap()

    // 按 id 查找本弹窗内的控件并缓存
    private fun getViewById(id: Int): View? {
        var view = views[id]
        if (view == null) {
            val findViewById = findViewById<View>(id)
            if (findViewById != null) {
                views[id] = findViewById
                view = findViewById
            }
        }
        return view
    }

    override fun getMaxWidth(): Int {
        // Leaves 32dp on each side; for example, a 1080px screen at density 3 gives 1080 - 192 =
        // 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    /**
     * Returns the same instance so it can be chained before showing.
     */
    fun withCallBack(callBack: OptionClickListener?): CheckPermissionDialog {
        this.callBack = callBack
        return this
    }


    override fun onCreate() {
        super.onCreate()
        // Styles 1 and 2 each pick their own tag; any other style, including the default 0, puts
        // nothing between prefix and suffix.
        val tag = when (style) {
            1 -> StringCrypto.decrypt("")
            2 -> StringCrypto.decrypt("")
            else -> ""
        }
        val prefix =
            StringCrypto.decrypt("")
        val suffix =
            StringCrypto.decrypt("")
        val info = prefix + tag + suffix
        (getViewById(R.id.tvHintInfo) as TextView).text = info

        popupImplView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        // The !! requires the layout to contain this id, otherwise onCreate throws; this button
        // reports option 0 with the current style.
        getViewById(R.id.tvNoOpened)!!.setOnClickListener {
            callBack?.onOptionClick(style, 0)
            dismiss()
        }

        // Reports option 1 with the current style, then dismisses.
        getViewById(R.id.tvOpened)!!.setOnClickListener {
            callBack?.onOptionClick(style, 1)
            dismiss()
        }
    }

    interface OptionClickListener {
        /**
         * @param option 点击选项    0 : 取消    1 ： 确认
         */
        fun onOptionClick(type: Int, option: Int)
    }
}
