/*
 * A full-screen dialog hosts a TextLockSecretProtectionView. Passing that view's secret-protection
 * check calls back with 1 and dismisses the dialog, while the view's close action only dismisses
 * it.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView

class PwdForgetDialog(
    context: Context,
    em: (Int) -> (Unit)
) : BaseFullScreenPopupView(context) {
    var setCallback = em
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pwd_forget
    }

    private fun initSecretProtection() {
        findViewById<TextLockSecretProtectionView>(R.id.pwdProtectView).apply {
            setSecretProtectionListener(object : TextLockSecretProtectionView.SecretProtectionListener {
                override fun onVerified() {
                    // The callback runs before dismiss, so the caller gets 1 while the dialog is
                    // still showing.
                    setCallback(1)
                    dismiss()
                }

                override fun onClose() {
                    dismiss()
                }
            })
        }
    }

    override fun onCreate() {
        super.onCreate()
        initSecretProtection()
    }

    /**
     * Touches outside do not close the dialog; closing is left to the protection view's verify and
     * close actions.
     */
    override fun isDismissOnTouchOutside(): Boolean = false
}
