/*
 * Adapts a no-argument lambda to LoginCallback: success runs the lambda and ignores the user info,
 * and failure does nothing.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import unnamed.LoginCallback

class NewOpenVipDialogLoginCallback(
    private val onLoggedIn: () -> Unit
) : LoginCallback {
    override fun onSuccess(userInfo: Any?) {
        onLoggedIn()
    }

    override fun onFailed() {
    }
}
