package unnamed

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.RetainVipDialog
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene

/**
 * Keeps the user on a VIP page once: the first back press of a user who has not tried to pay shows the retention
 * offer (the single-purchase product) instead of leaving. The answer is the scene: CLOSE to leave, PAY_SUCCESSFUL or
 * PAY_FAIL when the offer was paid for. The pages call the pay click and the back press by several names.
 */
class BackPressHelper(private val context: Context) {
    private var payClicked = false
    private var detained = false

    fun onClick() {
        payClicked = true
    }

    fun onPayClick() = onClick()

    fun reset() = onClick()

    fun showBackDialog(eventHelper: EventHelper?, callback: (Detain4ClickBackScene) -> Unit) {
        val product = PayManager.getProduct()
        if (payClicked || detained || product == null) {
            callback(Detain4ClickBackScene.CLOSE)
            return
        }
        detained = true
        DialogBuilder.Builder(context).setCancelable(false)
            .asCustom(RetainVipDialog(context, product, { callback(Detain4ClickBackScene.CLOSE) }) {
                pay(it, eventHelper, callback)
            }).show()
    }

    fun detain(eventHelper: EventHelper?, callback: (Detain4ClickBackScene) -> Unit) = showBackDialog(eventHelper, callback)

    fun handleBackPress(eventHelper: EventHelper?, callback: (Detain4ClickBackScene) -> Unit) =
        showBackDialog(eventHelper, callback)

    private fun pay(product: VipProductBean, eventHelper: EventHelper?, callback: (Detain4ClickBackScene) -> Unit) {
        val args = PayArgs(ActivityUtils.getActivityByContext(context)!!, product)
        args.payType = if (PayManager.isTargetAppInstalled()) PayType.ALI else PayType.WX
        args.eventHelper = eventHelper
        args.setCallback(object : ResultCallback3<Int, Int> {
            override fun onSuccess(result: Int) = callback(Detain4ClickBackScene.PAY_SUCCESSFUL)
            override fun onBlocked(error: Int) = callback(Detain4ClickBackScene.PAY_FAIL)
        })
        PayManager.startPay(args)
    }
}
