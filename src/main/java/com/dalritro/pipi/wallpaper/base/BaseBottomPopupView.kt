/*
 * Base bottom sheet on XPopup's BottomPopupView that forwards the library's lifecycle callbacks to
 * empty open hooks, each called after the super method. Creation runs three init hooks in order,
 * showing runs four tracking hooks, and dismissal and window detach run one hook each.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView

/**
 * 底部弹窗基类：创建、显示、关闭、移除时调用对应钩子
 */
abstract class BaseBottomPopupView(context: Context) : BottomPopupView(context) {

    /** 弹窗内容视图 */
    val dragLayout: View
        get() = popupImplView

    /** 创建后的初始化 */
    open fun 想玩玩转转想畅转() {}
    open fun onAttach() {}
    open fun onPopupCreated() {}

    open fun onPopupShow() {}
    open fun reportExposure() {}
    open fun onExposure() {}
    open fun reportPageView() {}
    open fun trackShow() {}

    open fun onDismissed() {}
    open fun onDetach() {}

    override fun onCreate() {
        super.onCreate()
        想玩玩转转想畅转()
        onAttach()
        onPopupCreated()
    }

    override fun onShow() {
        super.onShow()
        onPopupShow()
        reportExposure()
        reportPageView()
        trackShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissed()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetach()
    }

    /**
     * Only wraps dismiss, so onDismissed still runs through onDismiss.
     */
    open fun dismissPopup() {
        dismiss()
    }
}
