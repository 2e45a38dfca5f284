package unnamed

import android.app.Activity
import android.content.Context
import android.widget.CheckBox
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * One purchase: the activity that pays, the product paid for ([product]; [goods] is the one shown to the user, which
 * stays the chosen one when the order switches product), the pay type, the event source, the agreement box, and the
 * callback that hears the outcome.
 */
class PayArgs(val activity: Activity, var product: VipProductBean) {
    val context: Context get() = activity

    /** The product shown to the user when the order was switched to another one. */
    var showProduct: VipProductBean? = null
    val goods: VipProductBean get() = showProduct ?: product
    val vipProduct: VipProductBean get() = product

    // Callers also set these through the setters below, hence the JVM names of the properties' own accessors.
    @set:JvmName("assignPayType")
    var payType: PayType = PayType.ALI

    @get:JvmName("payModeValue")
    val payMode: PayType get() = payType

    @set:JvmName("assignEventHelper")
    var eventHelper: EventHelper? = null

    @set:JvmName("assignAliPayHelper")
    var aliPayHelper: AliPayHelper? = null
    var commonCallBack: ResultCallback3<Int, Int>? = null
    var callback: ResultCallback3<Int, Int>?
        get() = commonCallBack
        @JvmName("assignCallback") set(value) {
            commonCallBack = value
        }
    var checkBox: CheckBox? = null

    /** Whether a failed or unfinished payment still gets one offer to keep the user. */
    var needDetain = true
    var pay4Second = false
    var extra: String = ""

    fun getPayMode(): PayType = payType
    fun setPayType(type: PayType) = apply { payType = type }
    fun setEventHelper(helper: EventHelper?) = apply { eventHelper = helper }
    fun attachEventHelper(helper: EventHelper?) = setEventHelper(helper)
    fun setAliPayHelper(helper: AliPayHelper?) = apply { aliPayHelper = helper }
    fun setCallback(resultCallback: ResultCallback3<Int, Int>?) = apply { commonCallBack = resultCallback }
    fun setResultCallback(resultCallback: ResultCallback3<Int, Int>?) = setCallback(resultCallback)
    fun setAgreeBox(box: CheckBox?) = apply { checkBox = box }

    companion object {
        /** The paid item as the pay events carry it: its kind and id. */
        @JvmStatic
        fun buildExecText(beanType: BeanType, execId: String?): String = "${beanType.code}_${execId ?: ""}"
    }
}
