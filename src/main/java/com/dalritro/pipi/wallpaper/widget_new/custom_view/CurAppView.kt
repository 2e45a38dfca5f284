/*
 * Shows the currently chosen app's icon and name. When tapped, it opens a selection dialog, shows
 * the chosen item here and passes it to AppSelectListener as a QuickStartAppBean. The dialog is
 * offered localAppList when that is set, while bindApp fills the view from a bean the caller
 * supplies. All view lookups go through findCachedView, which stores each found child by id in
 * viewCache.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.DialogBuilder
import unnamed.StringCrypto
import unnamed.WidgetHelper2

class CurAppView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    var listener: AppSelectListener? = null
    var localAppList: ArrayList<QuickStartAppBean>? = null
    var curApp: QuickStartAppBean? = null

    /**
     * 缓存的View
     */
    val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_config_cur_app, this)

        // curApp is still null while init runs, so the name comes from the StringCrypto fallback.
        refreshAppName()
        bindClickListener()
        initPlaceholder()
    }

    private fun bindClickListener() {
        setOnClickListener { curAppView ->
            val activity = curAppView.context as? Activity ?: return@setOnClickListener
            openAppSelectDialog(activity)
        }
    }

    private fun openAppSelectDialog(activity: Activity) {
        // The dialog is configured to ignore back presses, outside touches and dragging.
        DialogBuilder.Builder(activity)
            .dismissOnBackPressed(false)
            .enableDrag(false)
            .isViewMode(false)
            .dismissOnTouchOutside(false)
            .asCustom(AppSelect4QuickStartDialog(activity).also { selD ->
                localAppList?.let { selD.curAppList = it }
                selD.listener = (object :
                    AppSelect4QuickStartDialog.OnQuickAppSelectListener {
                    override fun onItemSelected(position: Int, item: CustomizeQuickBean) {
                        (findCachedView(R.id.tvName) as TextView).text =
                            item.appName.orEmpty()
                        // An item without an icon still updates the name, but the icon stays
                        // unchanged and the listener is not notified. A null package or name
                        // becomes an empty string.
                        item.appIcon?.let {
                            (findCachedView(R.id.ivIcon) as ImageView).setImageDrawable(it)
                            val bitmap = ConvertUtils.drawable2Bitmap(it)
                            listener?.onAppSelected(
                                QuickStartAppBean(
                                    item.appPackName.orEmpty(),
                                    item.appName.orEmpty(),
                                    bitmap
                                )
                            )
                        }
                    }
                })
            })
            .show()
    }

    /**
     * The cast assumes the inflated layout contains tvName; if that view is missing, the cast
     * fails.
     */
    private fun refreshAppName() {
        (findCachedView(R.id.tvName) as TextView).text = curApp?.appName ?: StringCrypto.decrypt("")
    }

    private fun initPlaceholder() {
    }


    interface AppSelectListener {
        fun onAppSelected(app: QuickStartAppBean)
    }

    /**
     * Sets the displayed name and icon from the bean; curApp and localAppList are left unchanged.
     */
    fun bindApp(quickStartAppBean: QuickStartAppBean) {
        (findCachedView(R.id.tvName) as TextView).text = quickStartAppBean.appName
        // The icon source order is the bean's bitmap, then a non-zero resId, then
        // WidgetHelper2.loadAppIcon. If that last call returns null, the previous icon remains.
        quickStartAppBean.bitmap?.let {
            (findCachedView(R.id.ivIcon) as ImageView).setImageBitmap(it)
        } ?: run {
            if (quickStartAppBean.resId != 0) {
                (findCachedView(R.id.ivIcon) as ImageView).setImageResource(quickStartAppBean.resId)
            } else {
                WidgetHelper2.loadAppIcon(context, quickStartAppBean)
                    ?.let((findCachedView(R.id.ivIcon) as ImageView)::setImageBitmap)
            }
        }
    }

    fun findCachedView(idRes: Int): View? {
        return (viewCache[idRes] ?: findViewById<View>(idRes)?.also {
            viewCache[idRes] = it
        })
    }

    fun clearCachedViews() {
        viewCache.clear()
    }
}
