/*
 * Base full-screen popup on XPopup's FullScreenPopupView. onCreate first copies
 * isDismissOnTouchOutside into popupInfo, so a subclass can override the flag. It then runs
 * onPopupCreated, initView, initViews and bindListeners in order. onDismiss calls onHide before
 * the library's dismiss handling and onDismissed after it.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.FullScreenPopupView

/**
 * 全屏弹窗基类：创建后依次调用 onPopupCreated / initView / initViews / bindListeners；
 * 关闭时先 onHide 再 onDismissed
 */
abstract class BaseFullScreenPopupView(context: Context) : FullScreenPopupView(context) {

    /** 弹窗内容视图 */
    val contentView: View
        get() = popupImplView

    /** 点击内容外是否关闭 */
    open fun isDismissOnTouchOutside(): Boolean = popupInfo.isDismissOnTouchOutside

    open fun onPopupCreated() {}
    open fun initView() {}
    open fun initViews() {}
    open fun bindListeners() {}
    open fun trackShow() {}
    open fun onHide() {}
    open fun onDismissed() {}

    override fun onCreate() {
        super.onCreate()
        // With no override, the flag is read from popupInfo and written back unchanged.
        popupInfo.isDismissOnTouchOutside = isDismissOnTouchOutside()
        onPopupCreated()
        initView()
        initViews()
        bindListeners()
    }

    override fun onShow() {
        super.onShow()
        trackShow()
    }

    override fun onDismiss() {
        onHide()
        super.onDismiss()
        onDismissed()
    }

    /** 仍在显示时需要自动关闭 */
    fun needsAutoDismiss(): Boolean = isShow

    open fun dismissPopup() {
        dismiss()
    }
}
