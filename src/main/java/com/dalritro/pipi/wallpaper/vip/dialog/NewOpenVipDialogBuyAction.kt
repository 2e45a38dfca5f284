/*
 * Wraps buying one product as a no-argument function; invoking it calls the dialog's buyProduct
 * with the stored bean.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

class NewOpenVipDialogBuyAction(
    private val dialog: NewOpenVipDialog,
    private val bean: VipProductBean
) : Function0<Unit> {
    override fun invoke() {
        dialog.buyProduct(bean)
    }
}
