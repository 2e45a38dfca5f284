/*
 * A bottom popup that lists VIP products, lets the user pick one and a payment method, and starts
 * payment through PayManager. onCreate wires the Alipay helper, builds the pay-type selector and
 * the horizontal product list, then loads products, and picking an item updates the adapter's
 * selectedIndex, the info text and the pay-type view. The closeState field records how the dialog
 * ended (1 closed through the back detain flow, 2 paid, 3 failed, 0 otherwise), and onDismiss
 * turns it into a success or failure callback. The companion keeps a daily pop-count record in
 * SharedPreferences that canShow reads and onShow decrements.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppConfig2
import unnamed.BackPressHelper
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.IntentExtras
import unnamed.LockScreenManager
import unnamed.LoginCallback
import unnamed.PayArgs
import unnamed.ResultCallback3
import unnamed.StringCrypto
import unnamed.VipPopRecord

//dialog页面
class OpenVipDialog(
    var mContext: Activity,
    var commonTypeCallBack: ResultCallback3<Int, Int>? = null,
    var eventHelper: EventHelper? = null
) :
    BaseBottomPopupView(mContext) {
    /**
     * Created lazily on first use; initView attaches it to the list, and item clicks,
     * onGrantVipClick and startPay all read its data and selectedIndex.
     */
    val adapter: DialogVipProductAdapter by lazy {
        DialogVipProductAdapter()
    }
    /**
     * Built with the host activity; onDismiss calls release on it whatever closeState holds.
     */
    private val aliPayHelper: AliPayHelper = AliPayHelper(mContext)
    /**
     * Assigned in initView; getPayType catches the exception thrown if it is read before that.
     */
    lateinit var payTypeViewHelper: PayTypeViewHelper
    /**
     * Read only in onDismiss: 2 reports success, 0, 1 and 3 report failure, and any other value
     * only releases the pay helper.
     */
    var closeState = 0
    /**
     * Told about pay clicks in onGrantVipClick and asked to decide in onBackPressed whether the
     * dialog may close.
     */
    var detain4ClickBackHelper = BackPressHelper(mContext)

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_open_vip
    }

    override fun onCreate() {
        super.onCreate()
        // The source comes from BaseVipActivity's static eventHelper, not from the eventHelper
        // passed to this dialog.
        aliPayHelper.setSource(BaseVipActivity.eventHelper?.fromPage)
        // A success reported by the Alipay helper marks the dialog as paid before dismissing, so
        // onDismiss fires onSuccess.
        aliPayHelper.setOnPaySuccess {
            closeState = 2
            dismiss()
        }
        // initView must run before initProductList, because the product callback calls
        // bindSelectedProduct, which uses payTypeViewHelper.
        initView()
        initProductList()
        dragLayout.findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            // 继续支付
            onGrantVipClick()
        }
        findViewById<TextView>(R.id.tvVipRenew).setOnClickListener {
            // 续费协议
            val hint = StringCrypto.decrypt("")
            // Opens the renewal agreement: the string passed on is joined from decrypted segments,
            // AppConfig2.buildSuffix() and the decrypted hint.
            IntentExtras.track2(
                context, StringCrypto.decrypt(
                    "") + AppConfig2.buildSuffix() + StringCrypto.decrypt("") + hint + StringCrypto.decrypt(
                    ""
                )
            )
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The close tap is tracked first, then routed through onBackPressed so the close
            // button goes through the same detain flow as the back key.
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            onBackPressed()
        }
    }

    //+++++++++++++++支付方式+++++++++++++++++++++++
    private fun getPayType(): PayType {
        // Any failure of the selector, including an unassigned lateinit, falls back to
        // PayType.ALI.
        return try {
            payTypeViewHelper.getSelectedPayType()
        } catch (e: Exception) {
            PayType.ALI
        }
    }

    //+++++++++++++++商品列表+++++++++++++++++++++++
    private fun initView() {
        val llContainer = findViewById<View>(R.id.rlPayRoot)
        // The selector is bound to the rlPayRoot container, and its style is set before execute.
        payTypeViewHelper = PayTypeViewHelper(llContainer)
        payTypeViewHelper.setStyle(PayTypeViewHelper.Style.OPEN_VIP_DIALOG)
        payTypeViewHelper.execute()
        dragLayout.apply {
            findViewById<RecyclerView>(R.id.listVip).run {
                layoutManager = LinearLayoutManager(this@OpenVipDialog.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = this@OpenVipDialog.adapter
            }
            this@OpenVipDialog.adapter.setOnItemClickListener { adapter, _, position ->
                //选中某一项
                if (position < this@OpenVipDialog.adapter.data.size) {
                    this@OpenVipDialog.adapter.selectedIndex = position
                    bindSelectedProduct(this@OpenVipDialog.adapter.data[position])
                    // A full refresh is used so both the old and the new selected item redraw
                    // their backgrounds.
                    this@OpenVipDialog.adapter.notifyDataSetChanged()
                }
            }
            // Posting defers registering the countdown listener until the timer view's queued
            // runnable runs.
            dragLayout.findViewById<LinearLayout>(R.id.llTimer).post {
                //开启倒计时
                startCountdown(this@OpenVipDialog)
            }
            findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {
                //查看协议
                val hintName = StringCrypto.decrypt("")
                IntentExtras.track2(
                    mContext,
                    StringCrypto.decrypt("") + AppConfig2.buildTitle() + StringCrypto.decrypt("") + hintName + StringCrypto.decrypt(
                        ""
                    )
                )
            }
        }
    }

    private fun initProductList() {
        // loadProducts is given the pay type current at load time and a callback that binds
        // whichever product it passes back.
        PayManager.getProductList { list ->
            adapter.loadProducts(list, getPayType()) { product ->
                bindSelectedProduct(product)
            }
        }
    }

    private fun onGrantVipClick() {
        // The detain helper hears of the pay click before any tracking or login check.
        detain4ClickBackHelper.onPayClick()
        adapter.data.apply {
            // Tracking happens only when selectedIndex is in range; the login or pay branch below
            // depends only on the list being non-empty, and startPay checks the index again.
            if (adapter.selectedIndex < this.size) {
                val vipProductBean = this[adapter.selectedIndex]
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        vipProductBean.showGoodsName ?: "",
                        eventHelper?.bean?.execId ?: "",
                        0,
                        null,
                        eventHelper?.beanType ?: ""
                    )
                )
            }
        }
        if (adapter.data.size > 0) {
            // 需要先登录且未登录时弹出登录框
            if (LockScreenManager.isLoginRequired() && !AppConfig2.isLoggedIn()) {
                showLoginDialog()
            } else {
                startPay()
            }
        } else {
            // An empty product list shows a toast instead of paying.
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    private fun showLoginDialog() {
        // The login dialog cannot be cancelled; a successful login goes straight to startPay,
        // while a failed one does nothing and leaves this dialog open.
        DialogBuilder.Builder(context)
            .setCancelable(false)
            .attach(LoginDialog(context, object : LoginCallback {
                override fun onSuccess(any: Any?) {
                    startPay()
                }

                override fun onFailed() {
                }
            }))
            .show()
    }

    private fun bindSelectedProduct(it: VipProductBean) {
        //商品信息
        if (!TextUtils.isEmpty(it.goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductInfo).text = it.goodsExtDoc
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.INVISIBLE
        }
        //自动续费提示
        findViewById<TextView>(R.id.tvVipRenew).visibility =
            if (PayManager.isSubscriptionProduct(it)) View.VISIBLE else View.GONE
        //支付方式选择
        payTypeViewHelper.updateProduct(it)
    }

    private fun startPay() {
        adapter.data.apply {
            // If selectedIndex is out of range, nothing is tracked and no payment starts.
            if (adapter.selectedIndex < this.size) {
                val vipProductBean = this[adapter.selectedIndex]
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        vipProductBean.showGoodsName ?: "",
                        eventHelper?.bean?.execId ?: "",
                        0,
                        null,
                        eventHelper?.beanType ?: ""
                    )
                )
                // Subscription products have the Alipay helper prepare signing before the payment
                // request is built.
                if (PayManager.isSubscriptionProduct(vipProductBean)) {
                    aliPayHelper.prepareSign(vipProductBean)
                }
                val payArgs = PayArgs(mContext as Activity, vipProductBean) // here mContext resolves to View's hidden field in android-all
                // The payment result decides closeState, 2 on success and 3 on failure, and then
                // the dialog dismisses itself.
                payArgs.setCallback(object : ResultCallback3<Int, Int> {
                    override fun onSuccess(p0: Int) {
                        //支付成功
                        closeState = 2
                        dismiss()
                    }

                    override fun onFailure(p0: Int) {
                        closeState = 3
                        dismiss()
                    }
                })
                // The pay type is read from the selector at the moment of paying, not when the
                // products were loaded.
                payArgs.setPayType(getPayType())
                val helper = eventHelper
                // This writes into the caller's eventHelper object when one was passed; with none,
                // the payment gets a null helper.
                helper?.payScene = PayScene.PAY_DIALOG
                // The pay mode is read from payArgs after setPayType has been called on it.
                helper?.payMode = payArgs.getPayMode()
                payArgs.setEventHelper(helper)
                payArgs.setAliPayHelper(aliPayHelper)
                PayManager.startPay(payArgs)
            }
        }
    }

    //+++++++++++++++++操作方法结束+++++++++++++++++++

    //++++++++++++++++++弹窗操作+++++++++++++++++++++
    override fun onShow() {
        super.onShow()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                null,
                StringCrypto.decrypt(""),
                null,
                eventHelper?.bean?.execId ?: "",
                0,
                null,
                eventHelper?.beanType ?: ""
            )
        )
        // Each display uses up one pop from the stored record, never going below zero: a count of
        // 1 becomes 0, and a count of 0 stays 0. Nothing is written when no record exists.
        val string = SPUtils.getInstance().getString(spRecordKey)
        if (!TextUtils.isEmpty(string)) {
            val fromJson = GsonUtils.fromJson(string, VipPopRecord::class.java)
            var i = fromJson.getPopCount() - 1
            if (i < 0) {
                i = 0
            }
            Tag.tag(
                StringCrypto.decrypt("") + i + StringCrypto.decrypt("") + fromJson.isFirstDay()
            )
            fromJson.setPopCount(i)
            SPUtils.getInstance().put(spRecordKey, GsonUtils.toJson(fromJson))
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Closing by user, no result, or failed payment all report failure; only a paid close
        // reports success.
        when (closeState) {
            0, 1, 3 -> {
                commonTypeCallBack?.onFailure(0)
                aliPayHelper.release()
            }
            2 -> {
                commonTypeCallBack?.onSuccess(0)
                aliPayHelper.release()
            }
            else -> {
                aliPayHelper.release()
            }
        }
    }

    /**
     * Always consumes the back press; the dialog closes only when the detain helper answers CLOSE,
     * PAY_SUCCESSFUL or PAY_FAIL, and any other scene leaves it open.
     */
    override fun onBackPressed(): Boolean {
        detain4ClickBackHelper.detain(eventHelper) {
            when (it) {
                Detain4ClickBackScene.CLOSE -> {
                    closeState = 1
                    dismiss()
                }
                Detain4ClickBackScene.PAY_SUCCESSFUL -> {
                    closeState = 2
                    dismiss()
                }
                Detain4ClickBackScene.PAY_FAIL -> {
                    closeState = 3
                    dismiss()
                }
                else -> {
                }
            }
        }
        return true
    }
    //++++++++++++帮助方法+++++++++++++
    private fun startCountdown(openVipDialog: OpenVipDialog) {
        // Registers a listener on PayManager; each event updates the views on the main thread, an
        // empty hour or second string hides the timer, and exceptions from the views are
        // swallowed.
        PayManager.setPayListener(object : PayManager.PayEventListener {
            override fun onPayEvent(hour: String, second: String) {
                runOnMainThread {
                    try {
                        if (!TextUtils.isEmpty(hour) && !TextUtils.isEmpty(second)) {
                            openVipDialog.dragLayout.apply {
                                findViewById<LinearLayout>(R.id.llTimer).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tvHour).text = hour
                                findViewById<TextView>(R.id.tvSecond).text = second
                            }
                        } else {
                            openVipDialog.dragLayout.apply {
                                findViewById<LinearLayout>(R.id.llTimer).visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    /**
     * 商品列表adapter
     */
    class DialogVipProductAdapter :
        BaseVipProductAdapter(R.layout.item_dialog_vip_product_list_type1) {
        override fun convert(holder: BaseViewHolder, item: VipProductBean) {
            item.run {
                type
                val time = holder.itemView.findViewById<TextView>(R.id.tvVipListItemTime)
                val price = holder.itemView.findViewById<TextView>(R.id.tvVipListItemPrice)
                val realPrice = holder.itemView.findViewById<TextView>(R.id.tvRealPrice)
                val hint = holder.itemView.findViewById<TextView>(R.id.tvVipProductHint)
                val doc = holder.itemView.findViewById<TextView>(R.id.tvDoc)
                time.text = showGoodsName.toString()
                price.text = showAmount.toString()
                // Assigning flags, rather than adding to them, leaves strike-through as the only
                // flag on this paint.
                realPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                try {
                    //实付
                    val fAmount = showAmount?.toFloat() ?: 0.0F
                    val fDiscount = discountAmount?.amount?.toFloat() ?: 0.0F
                    realPrice.text = StringCrypto.decrypt("") + (fAmount + fDiscount)
                } catch (e: Exception) {
                }
                // Hint and doc are hidden on every bind because view holders are reused across
                // positions.
                hint.visibility = View.GONE
                doc.visibility = View.GONE
                // The selected item gets the type1 background only when it has showDoc text,
                // otherwise the plain selected background; every other item gets the unselected
                // one.
                if (selectedIndex == holder.layoutPosition) {
                    if (!TextUtils.isEmpty(showDoc)) {
                        hint.visibility = View.VISIBLE
                        doc.visibility = View.VISIBLE
                        doc.text = showDoc
                        holder.itemView.findViewById<View>(R.id.vRoot)
                            .setBackgroundResource(R.mipmap.bg_vip_dialog_product_selected_type1)
                    } else {
                        doc.visibility = View.GONE
                        holder.itemView.findViewById<View>(R.id.vRoot)
                            .setBackgroundResource(R.mipmap.bg_vip_dialog_product_selected)
                    }
                } else {
                    holder.itemView.findViewById<View>(R.id.vRoot)
                        .setBackgroundResource(R.mipmap.bg_vip_dialog_product_no_selected)
                }
            }
        }
    }


    companion object {
        /**
         * The preference key for the pop record is decrypted once for all companion methods and
         * onShow.
         */
        private val spRecordKey = StringCrypto.decrypt("")

        /**
         * Writes a fresh record dated today with the pop quota, newUserVipPopCount (default 3)
         * when init is true and oldUserVipPopCount (default 1) otherwise, and returns whether that
         * quota is above zero. With no ad config and init false, the quota is 1 and it returns
         * true.
         */
        private fun resetPopRecord(init: Boolean): Boolean {
            val adConfig = AdManager.getAdConfig()
            var i = adConfig?.newUserVipPopCount ?: 3
            if (!init)
            //老用户
                i = adConfig?.oldUserVipPopCount ?: 1
            SPUtils.getInstance().put(
                spRecordKey, GsonUtils.toJson(
                    VipPopRecord(
                        i, today(), init
                    )
                )
            )
            return i > 0
        }

        /**
         * The date text uses a decrypted pattern with Locale.CHINA and is compared as a string to
         * decide whether the record belongs to today.
         */
        private fun today(): String {
            return SimpleDateFormat(
                StringCrypto.decrypt(""), Locale.CHINA
            ).format(Date())
        }

        /**
         * With no user info it returns true. A record matching both the user's firstDay flag and
         * today's date allows showing while its count is above zero; a missing or stale record is
         * reset and the new quota decides. canShow never decrements the count; onShow does.
         */
        fun canShow(): Boolean {
            val userInfo = AppConfig2.getUserInfo()
            var init = true
            if (userInfo != null) {
                val str = SPUtils.getInstance().getString(spRecordKey)
                if (!TextUtils.isEmpty(str)) {
                    val vipPopRecord = GsonUtils.fromJson(str, VipPopRecord::class.java)
                    val date = today()
                    if (vipPopRecord.isFirstDay() == userInfo.firstDay && vipPopRecord.getDate() == date) {
                        Tag.tag(StringCrypto.decrypt("") + vipPopRecord.getPopCount())
                        if (vipPopRecord.getPopCount() <= 0) {
                            init = false
                        }
                    } else {
                        Tag.tag(StringCrypto.decrypt(""))
                        init = resetPopRecord(userInfo.firstDay)
                    }
                } else {
                    Tag.tag(StringCrypto.decrypt(""))
                    init = resetPopRecord(userInfo.firstDay)
                }
            }
            return init
        }
    }

}
