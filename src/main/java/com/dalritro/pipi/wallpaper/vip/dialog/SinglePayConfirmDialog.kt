/*
 * Shows a bottom-sheet confirmation for buying the single resource held in eventHelper.bean,
 * choosing a product and a payment channel from that resource's bean type. loadData picks the
 * channel and product into two fields, and refreshPayInfo draws the channel icon, label and price
 * from them. The pay button packs those fields, the event helper and an exec extra into PayArgs
 * and hands them to PayManager. On success the resource is marked with FreeVipHelper,
 * commonCallBack receives 0 and the dialog closes; showing, closing and paying each send a
 * tracking event tagged with product and channel.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.AdItem2
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.ExecView
import unnamed.IntentExtras
import unnamed.PayArgs
import unnamed.ResultCallback3
import unnamed.StringCrypto

internal open class SinglePayConfirmDialog(
    var mActivity: Activity,
    var scene: SinglePayDialog.Scene,
    var eventHelper: EventHelper,
    var commonCallBack: ResultCallback3<Int, Int>
    ) : BaseBottomPopupView(mActivity), ExecView {

    /**
     * Starts as ALI, but loadData overwrites it from the install check before the price is drawn
     * or payment starts.
     */
    private var payType = PayType.ALI
    /**
     * Stays null until loadData finds a product for a wallpaper or theme bean; while null, the pay
     * button only shows a toast.
     */
    private var vipProduct: VipProductBean? = null

    override fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // Tracking is skipped when there is no bean, but dismiss still runs either way.
            eventHelper.bean?.let {
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        describeBean(it),
                        it.execId,
                        payMode = getPayTypeStr()
                    )
                )
            }
            dismiss()
        }
        findViewById<TextView>(R.id.tvAgreementInfo).setOnClickListener {
            val privacy = StringCrypto.decrypt("")
            val title = AppConfig2.buildTitle()
            // The agreement address is joined from decrypted pieces around the app title and the
            // privacy segment.
            val url = StringCrypto.decrypt("") + title + StringCrypto.decrypt("") + privacy + StringCrypto.decrypt("")
            IntentExtras.openAgreement(mActivity, url)
        }
        findViewById<LinearLayout>(R.id.llPay).setOnClickListener {
            // Payment needs a product from loadData, so tapping before it is set, or for an
            // unsupported bean type, ends in the toast branch.
            vipProduct?.let { vipProduct ->
                eventHelper.bean?.let {
                    EventTracker3.track2(
                        StringCrypto.decrypt(""),
                        EventTracker3.buildParams(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            describeBean(it),
                            it.execId,
                            payMode = getPayTypeStr()
                        )
                    )
                }
                val al = PayArgs(mActivity, vipProduct)
                al.setCallback(object : ResultCallback3<Int, Int> {
                    override fun onSuccess(o: Int) {
                        //支付成功
                        trackFreeVip()
                        // The caller always gets 0 here, whatever value the pay result carried.
                        commonCallBack.onSuccess(0)
                        dismiss()

                    }

                    override fun onFailure(o: Int) {
                    }

                })
                al.payType = payType
                // The helper is given the args' pay mode and the SINGLE_PAY scene before it is
                // attached, so the attached helper already carries them.
                eventHelper.payMode = al.payMode
                eventHelper.payScene = PayScene.SINGLE_PAY
                al.attachEventHelper(eventHelper)
                al.extra = getExtra()
                PayManager.startPay(al)
            } ?: ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    /**
     * Returns an empty extra unless the bean is a BaseBean with a non-empty execId and a type
     * other than NONE. For example, THEME with execId "42" gives PayArgs.buildExecText(THEME,
     * "42").
     */
    private fun getExtra(): String {
        if (eventHelper.bean == null) {
            return ""
        }

        var extra = ""
        eventHelper.bean?.let {
            if (it is BaseBean) {
                if (!TextUtils.isEmpty(it.execId)
                    && it.beanType != BeanType.NONE
                ) {
                    extra = PayArgs.buildExecText(it.beanType,it.execId)
                }
            }
        }
        return extra
    }

    /**
     * Only BaseBean resources are marked, keyed by their execId and beanType; any other bean is
     * ignored.
     */
    private fun trackFreeVip() {
        val bean = eventHelper.bean
        if (bean is BaseBean) {
            FreeVipHelper.markResource(bean.execId, bean.beanType)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_single_pay_confirm
    }

    override fun onPopupShow() {
        super.onPopupShow()
        execute()
    }

    override fun onDismissed() {
    }

    override fun execute() {
        super.execute()
    }

    override fun loadData() {
        val ul = eventHelper.bean
        val manager = PayManager
        //默认使用支付宝
        this.payType = if (manager.isTargetAppInstalled()) PayType.ALI else PayType.WX
        if (ul is BaseBean) {
            // Static and dynamic wallpapers take the selected product, themes take the general
            // product, and other types clear it. A bean that is not a BaseBean leaves vipProduct
            // as it was.
            vipProduct = when(ul.beanType) {
                BeanType.WALLPAPER_STATIC,
                BeanType.WALLPAPER_DYNAMIC -> {
                    manager.getSelectedProduct()
                }
                BeanType.THEME -> {
                    manager.getProduct()
                }else -> {
                    null
                }
            }
        }
        eventHelper.bean?.let {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    position = StringCrypto.decrypt(""),
                    productId = describeBean(it),
                    resId = it.execId,
                    payMode = getPayTypeStr()
                )
            )
        }
    }

    /**
     * Gives a decrypted label for the wallpaper family or for themes, and an empty string for
     * other types or non-BaseBean items. It is used as the productId in every tracking event.
     */
    fun describeBean(ul: AdItem2): String {
        if (ul is BaseBean) {
            return when (ul.beanType) {
                BeanType.WALLPAPER_STATIC, BeanType.WALLPAPER_DYNAMIC -> {
                    StringCrypto.decrypt("")
                }
                BeanType.THEME -> {
                    StringCrypto.decrypt("")
                }
                else -> {
                    ""
                }
            }
        }
        return ""
    }

    override fun refreshPayInfo() {
        // Any channel other than ALI falls to the WeChat icon and label.
        if (payType == PayType.ALI) {
            findViewById<ImageView>(R.id.imgPayIcon).setImageResource(R.mipmap.ic_ali_pay)
            findViewById<TextView>(R.id.tvPayInfo).text = StringCrypto.decrypt("")
        } else {
            findViewById<ImageView>(R.id.imgPayIcon).setImageResource(R.mipmap.ic_wechat_pay)
            findViewById<TextView>(R.id.tvPayInfo).text = StringCrypto.decrypt("")
        }
        // The price line is written only when a product exists, as a decrypted prefix followed by
        // showAmount.
        vipProduct?.let {
            findViewById<TextView>(R.id.tvPrice).text = StringCrypto.decrypt("") + it.showAmount
        }
    }

    /**
     * Channel names for tracking; any PayType other than WX or ALI yields an empty string.
     */
    fun getPayTypeStr(): String {
        return when (payType) {
            PayType.WX -> {
                StringCrypto.decrypt("")
            }
            PayType.ALI -> {
                StringCrypto.decrypt("")
            }
            else -> {
                ""
            }
        }
    }


}
