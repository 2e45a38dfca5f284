/*
 * Runs in-app purchases of VIP products through the inner-buy SDK. startPay chooses a path from
 * the product's subscription property, the pay type and an A/B experiment. That path leads either
 * to signPay, which signs a renewal contract, or to a one-off pay. A successful one-off pay
 * reports the order, queues message 4096 on the main-thread handler and shows a success dialog. A
 * failure may show one detain or retry dialog, gated by payArg.needDetain. The singleton also
 * holds the paying flag and last signed order read by isPaying and checkOrder4Ali, a countdown
 * pushed to PayEventListener, and products and author-support texts filled from product-list
 * requests.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.yao.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.pay.dialog.AutoRenewalProxyDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.OpenAutoRenewalDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PayFailedDetainDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PaySuccessful4AutoRenewalDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeSureAgree4PayDialog
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.detail.elment.PaySuccessfulDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONException
import org.json.JSONObject
import unnamed.AnalyticsBureau
import unnamed.AppSwitch
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.ExperimentManager
import unnamed.PayArgs
import unnamed.ResultCallback3
import unnamed.RxBusObject
import unnamed.SdkManager
import unnamed.StringCrypto
import java.util.Timer
import java.util.TimerTask

object PayManager {

    /**
     * At most one Timer is kept here; startCountdown cancels the old one before creating a new
     * one.
     */
    private var countdownTimer: Timer? = null
    /**
     * Set to true after a signPay success or by payCallback; nothing in this object sets it back
     * to false except setPaying.
     */
    private var paying: Boolean = false
    /**
     * Remaining countdown seconds; decremented on the Timer's background thread and clamped to 0
     * there.
     */
    private var countdownSeconds: Int = 0
    /**
     * Filled by getVipProduct4SinglePay from the first item of its second group request.
     */
    private var selectedProduct: VipProductBean? = null
    /**
     * Order info from the most recent signPay success; its orderId is the trade number
     * checkOrder4Ali checks, and it stays null until a sign succeeds.
     */
    private var payCallback: FunctionInnerBuy.PayResult? = null
    /**
     * Receives countdown ticks on the Timer thread, not the main thread.
     */
    private var payListener: PayEventListener? = null
    /**
     * Filled by getVipProduct4SinglePay from the first item of its first group request, or set
     * directly through setProduct.
     */
    private var product: VipProductBean? = null

    // Receives a delayed message after each successful payment
    private val postLoginHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Both author-support texts are reset and then refilled by
     * initInfo4SupportAuthorDialogButtonByVipProductList.
     */
    private var authorSupportTitle: String = ""
    private var authorSupportDesc: String = ""

    /**
     * Dialog that cannot be dismissed by an outside touch; its confirm action starts
     * signAutoRenewal for the same PayArgs.
     */
    private fun showAutoRenewalDialog(payArg: PayArgs) {
        DialogBuilder.Builder(payArg.activity).dismissOnTouchOutside(false)
            .asCustom(OpenAutoRenewalDialog(payArg) { signAutoRenewal(payArg) }).show()
    }

    /**
     * Goods id comes from getActualGoodsId, so the first discount's goods id replaces the shown
     * one; quantity is always 1.
     */
    private fun buildPayRequest(payArg: PayArgs): FunctionInnerBuy.ProductInfo {
        val payRequest = FunctionInnerBuy.ProductInfo()
        payRequest.setGoodsId(getActualGoodsId(payArg.product))
        payRequest.setQuantity(1)
        return payRequest
    }

    /**
     * Success stores the order for checkOrder4Ali and marks paying; failure is only logged, and
     * commonCallBack is not called on either branch.
     */
    private fun signAutoRenewal(payArg: PayArgs) {
        SdkManager.getInnerBuy()?.signPay(buildPayRequest(payArg), { orderInfo ->
            Tag.v(StringCrypto.decrypt("") + orderInfo.orderId)
            payCallback = orderInfo
            paying = true
        }, {
            Tag.v(StringCrypto.decrypt(""))
        })
    }

    /**
     * Keeps only the 0–59 seconds part, e.g. 125 gives 5, and puts a decrypted prefix before
     * values below 10.
     */
    private fun formatSeconds(totalSeconds: Int): String {
        val seconds = totalSeconds % 60
        return if (seconds < 10) StringCrypto.decrypt("") + seconds else seconds.toString()
    }

    /**
     * Shows the renewal-specific success dialog; onConfirm runs when that dialog reports back.
     */
    private fun showPaySuccessDialog(payArg: PayArgs, onConfirm: () -> Unit) {
        DialogBuilder.Builder(payArg.activity).dismissOnTouchOutside(false)
            .asCustom(PaySuccessful4AutoRenewalDialog(payArg) { onConfirm() }).show()
    }

    /**
     * One-off pay that can offer auto renewal after success. The SDK is reached through a safe
     * call, so when getInnerBuy() returns null neither callback runs and commonCallBack is never
     * reached.
     */
    private fun pay(payArg: PayArgs) {
        val activity = payArg.activity
        val payType = payArg.payType
        val productBean = payArg.product
        val eventHelper = payArg.eventHelper
        val commonCallBack = payArg.commonCallBack
        val needDetain = payArg.needDetain
        SdkManager.getInnerBuy()?.pay(activity, payType.code, buildPayRequest(payArg), { orderInfo ->
            Tag.v(StringCrypto.decrypt("") + orderInfo.orderId)
            EventTracker3.trackEvent(
                eventHelper?.eventName ?: "",
                EventTracker3.buildParams(
                    eventHelper?.activityType ?: "",
                    StringCrypto.decrypt(""),
                    actionName = StringCrypto.decrypt(""),
                    goodsName = productBean.showGoodsName ?: "",
                    execId = eventHelper?.bean?.execId ?: "",
                    payType = payType.code,
                    payScene = eventHelper?.payScene?.info ?: "",
                    fromPage = eventHelper?.fromPage ?: ""
                )
            )
            reportPayOrder(productBean)
            // Queued 1000 ms later on the main looper; clearPostLoginMessages removes it if it is
            // still pending.
            postLoginHandler.sendEmptyMessageDelayed(4096, 1000L)
            // The renewal offer needs a subscription product, needDetain still set, and audit mode
            // off. needDetain is cleared first, so one PayArgs gets the offer at most once.
            if (isSubscriptionProduct(productBean) && needDetain && !AppSwitch.isAuditMode()) {
                payArg.needDetain = false
                // If the check succeeds, the normal success dialog is shown. If it fails, renewal
                // info is queried and the renewal dialog may follow; commonCallBack.onSuccess is
                // not called on that branch.
                checkShowAutoRenewal(productBean, {
                    Tag.v(StringCrypto.decrypt(""))
                    showNormalPaySuccessDialog(payArg) { commonCallBack?.onSuccess(0) }
                }, {
                    Tag.v(StringCrypto.decrypt(""))
                    queryAutoRenewalInfo(payArg)
                })
            } else {
                showNormalPaySuccessDialog(payArg) { commonCallBack?.onSuccess(0) }
            }
        }, { error ->
            Tag.v(StringCrypto.decrypt(""))
            // needDetain is cleared before any dialog, so a retry that fails again falls to the
            // toast branch. For example: first failure, then result 1 retries, then the second
            // failure gives onFailed(3).
            if (needDetain) {
                payArg.needDetain = false
                // The scene is switched to PAY_FAILED_DETAIN_DIALOG before detainUser, so later
                // tracking from that dialog carries it. detainUser gets its default no-op callback
                // here.
                if (isTargetAppInstalled() && !AppSwitch.isAuditMode()) {
                    payArg.eventHelper?.payScene = PayScene.PAY_FAILED_DETAIN_DIALOG
                    detainUser(payArg)
                } else {
                    // Result 0 means give up (onFailed(4)), 1 means retry the same pay; other
                    // results are ignored.
                    showPayFailedDialog(payArg) { result ->
                        if (result == 0) {
                            commonCallBack?.onFailed(4)
                        } else if (result == 1) {
                            pay(payArg)
                        }
                    }
                }
            } else {
                ToastUtils.showShort(StringCrypto.decrypt("") + error.msg)
                commonCallBack?.onFailed(3)
            }
        })
    }

    /**
     * Whole minutes, e.g. 125 gives 2, with the same decrypted prefix for values below 10.
     */
    private fun formatMinutes(totalSeconds: Int): String {
        val minutes = totalSeconds / 60
        return if (minutes < 10) StringCrypto.decrypt("") + minutes else minutes.toString()
    }

    /**
     * One-off pay without a renewal offer. Unlike pay, its tracking params omit payType, and
     * track() runs only after the success dialog is confirmed.
     */
    private fun payNoAutoRenewal(payArg: PayArgs) {
        val productBean = payArg.product
        val activity = payArg.activity
        val payType = payArg.payType
        val eventHelper = payArg.eventHelper
        // needDetain is read once here; it is cleared only when the user chooses to retry, so
        // cancelling keeps it set on payArg.
        val needDetain = payArg.needDetain
        val commonCallBack = payArg.commonCallBack
        // Computed up front so the completion report uses the same goods id as the pay request.
        val goodsId = getActualGoodsId(productBean)
        SdkManager.getInnerBuy()?.pay(activity, payType.code, buildPayRequest(payArg), { orderInfo ->
            Tag.v(StringCrypto.decrypt("") + orderInfo.orderId)
            EventTracker3.trackEvent(
                eventHelper?.eventName ?: "",
                EventTracker3.buildParams(
                    eventHelper?.activityType ?: "",
                    StringCrypto.decrypt(""),
                    actionName = StringCrypto.decrypt(""),
                    goodsName = productBean.showGoodsName ?: "",
                    execId = eventHelper?.bean?.execId ?: "",
                    payScene = eventHelper?.payScene?.info ?: "",
                    fromPage = eventHelper?.fromPage ?: ""
                )
            )
            reportPayOrder(productBean)
            postLoginHandler.sendEmptyMessageDelayed(4096, 1000L)
            // reportPayOrder runs at once, but the completion report and onSuccess(0) wait for the
            // dialog's confirm.
            showNormalPaySuccessDialog(payArg) {
                track(orderInfo.orderId, goodsId, eventHelper?.fromPage)
                commonCallBack?.onSuccess(0)
            }
        }, { error ->
            if (needDetain) {
                showPayFailedDialog(payArg) { result ->
                    if (result == 0) {
                        commonCallBack?.onFailed(4)
                    } else if (result == 1) {
                        payArg.needDetain = false
                        payNoAutoRenewal(payArg)
                    }
                }
            } else {
                ToastUtils.showShort(StringCrypto.decrypt("") + error.msg)
                commonCallBack?.onFailed(3)
            }
        })
    }

    /**
     * Marks the prompt as shown first, so later setPayListener calls do not restart the countdown.
     */
    private fun startCountdown() {
        markPromptShown()
        countdownTimer?.cancel()
        countdownTimer = Timer()
        // Zero delay and a 1000 ms period mean the first tick decrements at once. Starting from
        // 1800, the listener first receives minutes 29 and seconds 59.
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                // When the count reaches 0 or below, it is clamped to 0 and this task is
                // cancelled, but one final 0 tick is still sent to the listener.
                countdownSeconds--
                if (countdownSeconds <= 0) {
                    countdownSeconds = 0
                    cancel()
                }
                payListener?.onPayEvent(formatMinutes(countdownSeconds), formatSeconds(countdownSeconds))
            }
        }, 0L, 1000L)
    }

    private fun showNormalPaySuccessDialog(payArg: PayArgs, onConfirm: () -> Unit) {
        DialogBuilder.Builder(payArg.activity).dismissOnTouchOutside(false)
            .asCustom(PaySuccessfulDialog(payArg.activity, { onConfirm() }, payArg.product, payArg.eventHelper))
            .show()
    }

    /**
     * Forwards whatever Int the detain dialog reports to callback unchanged.
     */
    private fun popDetainUserDialog(payArg: PayArgs, callback: (Int) -> Unit = {}) {
        Tag.v(StringCrypto.decrypt(""))
        DialogBuilder.Builder(payArg.activity).dismissOnTouchOutside(false)
            .asCustom(PayFailedDetainDialog(payArg) { result -> callback(result) }).show()
    }

    /**
     * Persistent flag in the default SPUtils store; shouldShowPrompt reads the same key.
     */
    private fun markPromptShown() {
        SPUtils.getInstance().put(StringCrypto.decrypt(""), true)
    }

    /**
     * signType 1 signs a renewal contract. signType 2 with the ALI type takes the one-off path.
     * Any other combination only shows a toast and calls no callback.
     */
    private fun payByType(payArg: PayArgs) {
        val productBean = payArg.product
        if (productBean.signType == 1) {
            SdkManager.getInnerBuy()?.signPay(buildPayRequest(payArg), { orderInfo ->
                Tag.v(StringCrypto.decrypt("") + orderInfo.orderId)
                payCallback = orderInfo
                paying = true
            }, {
                Tag.v(StringCrypto.decrypt(""))
            })
        } else if (productBean.signType == 2 && payArg.payType == PayType.ALI) {
            payNoAutoRenewal(payArg)
        } else {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    /**
     * Fire-and-forget report; both result branches are empty.
     */
    private fun reportPayStart() {
        val json = JSONObject()
        json.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        json.put(StringCrypto.decrypt(""), 1)
        AnalyticsBureau().reportPayStart(json, object : ResultCallback3<Any, String> {
            override fun onSuccess(result: Any) {}

            override fun onFailed(error: String) {}
        })
    }

    /**
     * Uses only the first discount. With no discount list, both goodsId and discountId stay "".
     * Unlike getActualGoodsId, it does not fall back to showGoodsId.
     */
    private fun reportPayOrder(bean: VipProductBean) {
        val showAmount = bean.showAmount
        val discountList = bean.discountList
        var goodsId: String? = ""
        val discountId: String
        if (discountList != null && discountList.size > 0) {
            val realBean = discountList[0]
            goodsId = realBean.actualGoodsId
            discountId = realBean.discountId.toString()
        } else {
            discountId = ""
        }
        val json = JSONObject()
        json.put(StringCrypto.decrypt(""), showAmount)
        json.put(StringCrypto.decrypt(""), goodsId)
        json.put(StringCrypto.decrypt(""), discountId)
        AnalyticsBureau().reportPayOrder(json, object : ResultCallback3<Any, String> {
            override fun onSuccess(result: Any) {}

            override fun onFailed(error: String) {}
        })
    }

    /**
     * pageType depends only on whether fromPage equals PageTag.LAUNCH.des; the report result is
     * ignored.
     */
    private fun track(orderId: String, goodsId: String?, fromPage: String?) {
        val pageType = StringCrypto.decrypt(if (fromPage == PageTag.LAUNCH.des) "" else "")
        val obj = JSONObject()
        obj.put(StringCrypto.decrypt(""), orderId)
        obj.put(StringCrypto.decrypt(""), goodsId)
        obj.put(StringCrypto.decrypt(""), pageType)
        AnalyticsBureau().reportPayComplete(obj, object : ResultCallback3<Any, String> {
            override fun onSuccess(result: Any) {}

            override fun onFailed(error: String) {}
        })
    }

    /**
     * The detain dialog appears only after requestDetainInfo succeeds. On failure nothing is shown
     * and callback is never invoked.
     */
    fun detainUser(payArg: PayArgs, callback: (Int) -> Unit = {}) {
        Tag.v(StringCrypto.decrypt(""))
        val json = JSONObject()
        json.put(StringCrypto.decrypt(""), true)
        AnalyticsBureau().requestDetainInfo(json, object : ResultCallback3<Any, String> {
            override fun onSuccess(result: Any) {
                popDetainUserDialog(payArg, callback)
            }

            override fun onFailed(error: String) {}
        })
    }

    /**
     * Re-enters pay with the same PayArgs, so whatever needDetain now holds decides the failure
     * handling.
     */
    private fun payAgain(payArg: PayArgs) {
        pay(payArg)
    }

    /**
     * Both outcomes pass code 0; success and failure differ only in the toast text and which
     * callback method is called.
     */
    private fun notifyPayResult(payArg: PayArgs, success: Boolean) {
        val callBack = payArg.commonCallBack
        val code = 0
        if (success) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            callBack?.onSuccess(code)
        } else {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            callBack?.onFailed(code)
        }
    }

    /**
     * True until markPromptShown has stored its flag, which then survives restarts.
     */
    private fun shouldShowPrompt(): Boolean {
        return SPUtils.getInstance().getBoolean(StringCrypto.decrypt(""), false).not()
    }

    // Formats a number of seconds as mm:ss
    private fun formatTime(totalSeconds: Int): String {
        val minutes = totalSeconds / 60
        val minutesText = if (minutes < 10) StringCrypto.decrypt("") + minutes else minutes.toString()
        val seconds = totalSeconds % 60
        return minutesText + ":" + (if (seconds < 10) StringCrypto.decrypt("") + seconds else seconds.toString())
    }

    /**
     * Maps the checkAutoRenewal request result onto the two lambdas; the payload ignores the
     * response.
     */
    private fun checkShowAutoRenewal(bean: VipProductBean, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val json = JSONObject()
        json.put(StringCrypto.decrypt(""), getActualGoodsId(bean))
        AnalyticsBureau().checkAutoRenewal(json, object : ResultCallback3<Any, String> {
            override fun onSuccess(result: Any) {
                onSuccess()
            }

            override fun onFailed(error: String) {
                onFailure()
            }
        })
    }

    // Goods id of the first discount if there is one, else the shown goods id
    private fun getActualGoodsId(bean: VipProductBean): String? {
        val discountList = bean.discountList
        return if (discountList != null && discountList.size > 0) {
            discountList[0].actualGoodsId
        } else {
            bean.showGoodsId
        }
    }

    /**
     * Confirming the proxy dialog goes on to payByType, which picks between sign and one-off pay.
     */
    private fun showProxyDialog(payArg: PayArgs) {
        val dialog = AutoRenewalProxyDialog(payArg) { payByType(payArg) }
        DialogBuilder.Builder(payArg.activity).dismissOnTouchOutside(false)
            .asCustom(dialog).show()
    }

    private fun showPayFailedDialog(payArg: PayArgs, callback: (Int) -> Unit) {
        DialogBuilder.Builder(payArg.activity).dismissOnTouchOutside(false)
            .asCustom(PayFailedDialog(payArg.activity, { result -> callback(result) }, payArg.product, payArg.eventHelper))
            .show()
    }

    /**
     * Shows the renewal dialog only on success; a failed request ends the flow silently.
     */
    private fun queryAutoRenewalInfo(payArg: PayArgs) {
        val json = JSONObject()
        json.put(StringCrypto.decrypt(""), true)
        AnalyticsBureau().requestAutoRenewalInfo(json, object : ResultCallback3<Any, String> {
            override fun onSuccess(result: Any) {
                showAutoRenewalDialog(payArg)
            }

            override fun onFailed(error: String) {}
        })
    }

    fun isTargetAppInstalled(): Boolean {
        return AppUtils.isAppInstalled(StringCrypto.decrypt(""))
    }

    fun isPaying(): Boolean = paying

    /**
     * Compares commodityProperty with a fixed decrypted value; startPay and pay both branch on the
     * result.
     */
    fun isSubscriptionProduct(bean: VipProductBean): Boolean {
        return bean.commodityProperty == StringCrypto.decrypt("")
    }

    /**
     * Experiment group 0 gets one text; any other group or no match gets the other.
     */
    fun getProxyAgreeText(): String {
        return if (ExperimentManager.isExperimentMatched(ABType.CHECK_IS_AGREE_PROXY, 0)) {
            StringCrypto.decrypt("")
        } else {
            StringCrypto.decrypt("")
        }
    }

    fun setProduct(product: VipProductBean?) { PayManager.product = product }

    /**
     * Removes every pending message and callback on the handler, not only 4096.
     */
    fun clearPostLoginMessages() {
        postLoginHandler.removeCallbacksAndMessages(null)
    }

    fun setAuthorSupportDesc(authorSupportDesc: String) { PayManager.authorSupportDesc = authorSupportDesc }

    /**
     * The listener is always replaced. The 30-minute countdown (1800 s) starts only while the
     * prompt flag is unset, which is once per stored flag.
     */
    fun setPayListener(listener: PayEventListener) {
        this.payListener = listener
        if (shouldShowPrompt()) {
            countdownSeconds = 30 * 60
            startCountdown()
        }
    }

    /**
     * Does not start a timer; a running timer continues from this value on its next tick.
     */
    fun setCountdownSeconds(seconds: Int) { countdownSeconds = seconds }

    /**
     * Group name is the only payload; exactly one of the two callbacks runs per request outcome.
     */
    fun getProductListByGroup(
        group: String,
        failCallback: () -> Unit = {},
        successCallback: (ArrayList<VipProductBean>) -> Unit = {}
    ) {
        val json = JSONObject()
        json.put(StringCrypto.decrypt(""), group)
        AnalyticsBureau().requestProductListByGroup(json, object : ResultCallback3<ArrayList<VipProductBean>, String> {
            override fun onSuccess(result: ArrayList<VipProductBean>) {
                successCallback(result)
            }

            override fun onFailed(error: String) {
                failCallback()
            }
        })
    }

    fun setPaying(paying: Boolean) { PayManager.paying = paying }

    fun getProduct(): VipProductBean? = product

    fun getCountdownSeconds(): Int = countdownSeconds

    /**
     * A null checkBox counts as agreed. If the box is unchecked, confirming the dialog ticks it
     * and then pays.
     */
    fun checkIsAgreeProxy4Auto(payArg: PayArgs) {
        val activity = payArg.activity
        val checkBox = payArg.checkBox
        if (checkBox != null && !checkBox.isChecked) {
            DialogBuilder.Builder(activity)
                .asCustom(MakeSureAgree4PayDialog(activity) {
                    checkBox.isChecked = true
                    payByType(payArg)
                }).show()
        } else {
            payByType(payArg)
        }
    }

    /**
     * Default event name and activity type are filled in only when empty and an eventHelper
     * exists.
     */
    fun startPay(payArg: PayArgs) {
        val productBean = payArg.product
        val eventHelper = payArg.eventHelper
        val eventName = eventHelper?.eventName ?: ""
        if (TextUtils.isEmpty(eventName) && eventHelper != null) eventHelper.eventName = StringCrypto.decrypt("")
        val activityType = eventHelper?.activityType ?: ""
        if (TextUtils.isEmpty(activityType) && eventHelper != null) eventHelper.activityType = StringCrypto.decrypt("")

        reportPayStart()
        RxBusObject.updateAlpha()

        Tag.v(StringCrypto.decrypt("") + payArg.payType.des)
        // The ALI type needs a particular app installed; otherwise a toast is shown and the method
        // returns with no callback.
        if (payArg.payType == PayType.ALI && !AppUtils.isAppInstalled(StringCrypto.decrypt(""))) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }

        RxBusObject.updateAlpha()

        // Non-subscription products always go to payNoAutoRenewal; subscriptions with a non-ALI
        // type go straight to payByType.
        if (isSubscriptionProduct(productBean)) {
            if (payArg.payType == PayType.ALI) {
                val abType = ABType.CHECK_IS_AGREE_PROXY
                // Group 0 gets the proxy dialog, 1 the agreement check, 2 pays directly, and no
                // match falls back to the proxy dialog.
                if (ExperimentManager.isExperimentMatched(abType, 0)) {
                    showProxyDialog(payArg)
                } else if (ExperimentManager.isExperimentMatched(abType, 1)) {
                    checkIsAgreeProxy4Auto(payArg)
                } else if (ExperimentManager.isExperimentMatched(abType, 2)) {
                    payByType(payArg)
                } else {
                    showProxyDialog(payArg)
                }
            } else {
                payByType(payArg)
            }
        } else {
            payNoAutoRenewal(payArg)
        }
    }

    fun setAuthorSupportTitle(authorSupportTitle: String) { PayManager.authorSupportTitle = authorSupportTitle }

    fun getAuthorSupportDesc(): String = authorSupportDesc

    fun getProductList(
        failCallback: () -> Unit = {},
        successCallback: (ArrayList<VipProductBean>) -> Unit = {}
    ) {
        val json = JSONObject()
        // The installed-app flag is sent only when AppSwitch enables the install check.
        if (AppSwitch.isInstallCheckEnabled()) {
            json.put(StringCrypto.decrypt(""), isTargetAppInstalled())
        }
        AnalyticsBureau().requestProductList(json, object : ResultCallback3<ArrayList<VipProductBean>, String> {
            override fun onSuccess(result: ArrayList<VipProductBean>) {
                successCallback(result)
            }

            override fun onFailed(error: String) {
                failCallback()
            }
        })
    }

    fun getAuthorSupportTitle(): String = authorSupportTitle

    fun setSelectedProduct(product: VipProductBean?) { this.selectedProduct = product }

    /**
     * Two independent requests that may finish in either order. An empty list leaves the earlier
     * product or selectedProduct unchanged.
     */
    fun getVipProduct4SinglePay() {
        getProductListByGroup(StringCrypto.decrypt(""), successCallback = { list ->
            if (list.size > 0) {
                setProduct(list[0])
            }
        })
        getProductListByGroup(StringCrypto.decrypt(""), successCallback = { list ->
            if (list.size > 0) {
                setSelectedProduct(list[0])
            }
        })
    }

    fun getSelectedProduct(): VipProductBean? = selectedProduct

    @Throws(JSONException::class)
    fun checkOrder4Ali(
        activity: Activity,
        bean: VipProductBean,
        eventHelper: EventHelper?,
        checkOrderCallback: ResultCallback3<Int, Int>?
    ) {
        // Besides setting payMode to ALI on the passed eventHelper, the built payArg is not passed
        // on.
        val payArg = PayArgs(activity, bean)
        eventHelper?.payMode = PayType.ALI
        payArg.eventHelper = eventHelper
        val tradeNo = payCallback?.orderId
        // With no signed order yet (payCallback null or empty orderId), it returns without calling
        // checkOrderCallback.
        if (TextUtils.isEmpty(tradeNo)) {
            return
        }
        val json = JSONObject()
        json.put(StringCrypto.decrypt(""), tradeNo)
        // Either outcome passes code 0; only the chosen callback method tells success from
        // failure.
        AnalyticsBureau().checkOrder(json, object : ResultCallback3<Any, String> {
            override fun onSuccess(result: Any) {
                checkOrderCallback?.onSuccess(0)
            }

            override fun onFailed(error: String) {
                checkOrderCallback?.onFailed(0)
            }
        })
    }

    /**
     * Texts are cleared first, so they stay empty when the request fails or returns an empty list.
     */
    fun initInfo4SupportAuthorDialogButtonByVipProductList() {
        authorSupportTitle = ""
        authorSupportDesc = ""
        getProductList(successCallback = { list ->
            if (list.size > 0) {
                authorSupportTitle = list[0].showGoodsName ?: ""
                authorSupportDesc = list[0].showAmount ?: ""
            }
        })
    }

    /**
     * In the countdown, eventId carries the minutes text and extra the seconds text.
     */
    fun interface PayEventListener { fun onPayEvent(eventId: String, extra: String) }

    // What the split pay callbacks (AliPayJsonCallback, PayConfirmListener ...) call
    fun showAutoRenewalDialogFor(payArg: PayArgs) = showAutoRenewalDialog(payArg)

    /**
     * Public entry to payByType, so sign or one-off pay is chosen by signType and pay type.
     */
    fun payByTypeFor(payArg: PayArgs) = payByType(payArg)

    /** 第二次支付 */
    fun payAndCheck(payArg: PayArgs) = payAgain(payArg)

    /** 支付宝已调起: the pay is running until its order is checked (checkOrder4Ali) */
    fun payCallback(payArg: PayArgs, fail: (Int) -> Unit) {
        // Only raises the paying flag; isPaying then reports true until setPaying(false) is
        // called.
        paying = true
    }
}
