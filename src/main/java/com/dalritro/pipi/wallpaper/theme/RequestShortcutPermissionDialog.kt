/*
 * Popup with two exits: close just dismisses, while confirm dismisses and then opens this app's
 * system details settings page.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/**
 * 图标装不上时的说明弹窗：到本应用的系统设置页打开“创建桌面快捷方式”权限
 */
class RequestShortcutPermissionDialog(context: Context) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_request_shortcut_permission

    override fun bindViews() {
        findViewById<View>(R.id.imgClose).setOnClickListener { closeDialog() }
        findViewById<View>(R.id.tvConfirm).setOnClickListener {
            closeDialog()
            // The dialog closes first, then the app's details settings page opens.
            AppUtils.launchAppDetailsSettings()
        }
    }
}
