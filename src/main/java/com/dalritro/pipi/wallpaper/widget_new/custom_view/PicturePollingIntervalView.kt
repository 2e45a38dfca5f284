/*
 * A tappable row that shows a picture polling interval and lets the user change it in a
 * PicturePollingIntervalDialog shown through PopupFactory. setInterval attaches the caller's
 * EditConfig.PicturePollingInterval and fills tvInterval by matching its interval against the time
 * values of PollingIntervalEnum. A choice in the dialog writes the chosen time back into that same
 * object, sets the label to the enum name and then calls listener. If setInterval has not been
 * called yet, a choice still updates the label and fires the listener, but nothing is stored. The
 * class also keeps a lazy cache that maps ids to child views.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.PopupFactory

/**
 * 自定义图片轮询间隔View
 */
class PicturePollingIntervalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Held by reference. The dialog callback changes its interval field in place, so the object
     * the caller passed to setInterval gets the new value.
     */
    private var interval: EditConfig.PicturePollingInterval? = null
    var listener: OnIntervalChangeListener? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_picture_polling_interval, this)
        // The whole row is the click target. The row passes itself in so the companion function
        // can reach interval, the label and listener.
        setOnClickListener { view ->
            showIntervalDialog(context, this, view)
        }
    }

    companion object{
        private fun showIntervalDialog(
            context: Context,
            picturePollingIntervalView: PicturePollingIntervalView,
            view: View
        ) {
            // The dialog needs an Activity. With any other kind of context the tap does nothing.
            val activity = context as? Activity ?: return
            // Back press, outside touches, dragging and the shadow are all turned off, so closing
            // the dialog is left to the dialog's own content.
            PopupFactory.DialogBuilder(activity)
                .cancelOnBackPressed(false)
                .cancelOnTouchOutside(false)
                .enableDrag(false)
                .showShadowBackground(false)
                .asCustom(
                    PicturePollingIntervalDialog(context) { selectedInterval ->
                        // 更新内部状态
                        picturePollingIntervalView.interval?.interval = selectedInterval.time

                        // 更新UI显示
                        picturePollingIntervalView.findViewById<TextView>(R.id.tvInterval)?.apply {
                             text =  selectedInterval.enumName
                        }

                        // 回调监听器
                        picturePollingIntervalView.listener?.onIntervalChanged()
                    }
                )
                .show()
        }
    }

    /**
     * 设置轮询间隔并更新UI
     */
    fun setInterval(interval: EditConfig.PicturePollingInterval) {
        this.interval = interval

        // This is a linear search, and the first enum entry whose time equals the stored interval
        // wins.
        val enumValues = PicturePollingIntervalDialog.PollingIntervalEnum.values()
        var selectedItem: PicturePollingIntervalDialog.PollingIntervalEnum? = null

        // 查找匹配的枚举值
        for (item in enumValues) {
            if (item.time == interval.interval) {
                selectedItem = item
                break
            }
        }

        // 更新UI显示
        findViewById<TextView>(R.id.tvInterval)?.apply {
            // If no enum time matches, the label is set to blank text, but the config object is
            // still kept.
            text = selectedItem?.enumName ?: ""
        }
    }

    /**
     * 间隔变化监听器接口
     */
    interface OnIntervalChangeListener {
        fun onIntervalChanged()
    }

    // 缓存列表
    val cachedViews: MutableMap<Int, View> = mutableMapOf()

    /**
     * 查找缓存的自定义视图
     * @param viewId 视图ID
     * @return 视图实例或null
     */
    fun findCachedView(@IdRes viewId: Int): View? {
        // Once a view is found it is stored and returned on later calls until clearViewCache is
        // called, even if it has since left the layout. A lookup that finds nothing is not cached,
        // so it is repeated on the next call.
        var view = cachedViews[viewId]
        if (view == null) {
            //查找view并进行缓存
            view = findViewById(viewId)
            if (view != null) {
                cachedViews[viewId] = view
            }
        }
        return view
    }

    /**
     * 清除缓存的View
     */
    fun clearViewCache() {
        cachedViews.clear()
    }
}
