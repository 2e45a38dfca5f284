/*
 * Base centered dialog on XPopup's CenterPopupView. After the library's onCreate it runs
 * initContent, bindViews, initListeners and onAttach in that order. After onShow it runs
 * trackShow, then reportExposure. findViewCached memoizes views found by id in a per-dialog map
 * that lives as long as the dialog object.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView

/**
 * 居中弹窗基类：创建后依次调用 initContent / bindViews / initListeners，显示时上报曝光
 */
abstract class BaseCenterPopupView(context: Context) : CenterPopupView(context) {

    private val viewCache = mutableMapOf<Int, View>()

    /** 弹窗内容视图 */
    val implView: View
        get() = popupImplView

    open fun initContent() {}
    open fun bindViews() {}
    open fun initListeners() {}
    open fun trackShow() {}
    open fun reportExposure() {}
    open fun onExposure() {}
    /** 创建后挂上（如注册事件） */
    open fun onAttach() {}

    override fun onCreate() {
        super.onCreate()
        initContent()
        bindViews()
        initListeners()
        onAttach()
    }

    override fun onShow() {
        super.onShow()
        trackShow()
        reportExposure()
    }

    open fun findViewCached(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    fun closeDialog() {
        dismiss()
    }
}
