/*
 * A full-screen popup hosting the layout's secret-protection view, whose listener is attached in
 * onCreate: close just dismisses, while verification reports 1 to setCallback and then dismisses.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView

/**
 * description : 密码保护窗口
 */
class PwdProtectDialog(
    context: Context,
    var setCallback: (Int) -> Unit
) : BaseFullScreenPopupView(context) {

    private fun setupListener() {
        findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView).setSecretProtectionListener(
            object : TextLockSecretProtectionView.SecretProtectionListener {
                override fun onClose() {
                    dismiss() // 关闭弹窗
                }

                override fun onVerified() {
                    // The callback fires before dismiss, while the popup is still showing.
                    setCallback.invoke(1)
                    dismiss()
                }
            })
    }

    override fun onCreate() {
        super.onCreate()
        setupListener()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pwd_protect
    }

    /**
     * Touches outside the popup are ignored.
     */
    override fun isDismissOnTouchOutside(): Boolean {
        return false
    }
}
