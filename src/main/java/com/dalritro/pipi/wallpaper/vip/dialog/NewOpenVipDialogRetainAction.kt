/*
 * A single shared no-argument function whose invocation does nothing.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

object NewOpenVipDialogRetainAction : Function0<Unit> {
    override fun invoke() {
    }
}
