/*
 * Shows the VIP purchase screen: it loads a product list, a promo banner and the user's VIP
 * expiry, lets the user pick a product and a pay type, and starts payment through PayManager. The
 * base activity's hooks fill in views, listeners and data; payTypeHelper is created in initData
 * and then read by the grant click, startPay and showProducts. A successful payment, from the pay
 * callback or from the back dialog, runs onPayFinished, which calls ActivityStack.finishAll, posts
 * EventBus events and then leaves the screen. Each back press goes through dialogHelper, whose
 * returned scene decides between closing and treating the purchase as paid.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.AppConfig2
import unnamed.BackPressHelper
import unnamed.ActivityStack
import unnamed.CloseEvent
import unnamed.DialogBuilder
import unnamed.EventBuilderHost
import unnamed.EventTracker3
import unnamed.ExperimentManager
import unnamed.ImageLoader3
import com.bumptech.glide.request.target.ViewTarget
import unnamed.IntentChecker
import unnamed.IntentExtras
import unnamed.LockScreenManager
import unnamed.OpenSceneHolder
import unnamed.PayArgs
import unnamed.ResourceConfig
import unnamed.ResultCallback3
import unnamed.StringCrypto

/**
 * 会员开通页面
 */
class GrantVipAct : BaseVipActivity() {

    /**
     * Told of every grant-button tap through onClick, and asked on every back press to show its
     * dialog.
     */
    var dialogHelper = BackPressHelper(this)

    /**
     * Holds the product cards; selectedIndex marks the chosen one and is read when the grant
     * button is clicked.
     */
    val adapter by lazy { VipProductAdapter() }

    /**
     * Starts with an empty list; loadBannerData appends items before setupBanner attaches it to
     * the banner view.
     */
    val bannerAdapter by lazy { VipBannerAdapter(this, arrayListOf()) }

    /**
     * Assigned in initData; until then reading it throws, which selectedPayType catches by
     * returning PayType.ALI.
     */
    lateinit var payTypeHelper: PayTypeViewHelper

    /**
     * Receives eventHelper and a back callback in initData, the product for subscription
     * purchases, is handed to PayArgs, and is released in onDestroy.
     */
    private val aliPayHelper = AliPayHelper(this)
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvVipGrant).text = PayManager.getProxyAgreeText()
        bindUserInfo(AppConfig2.loadLoginInfo())

        // Product cards scroll sideways in a single row.
        val manager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        findViewById<RecyclerView>(R.id.listVip).layoutManager = manager
        findViewById<RecyclerView>(R.id.listVip).adapter = adapter
    }

    override fun setListeners() {
        super.setListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onBackPressed()
        }

        // Views are updated for the tapped product before selectedIndex changes; the full refresh
        // lets every card redraw its selected state, e.g. tapping position 2 sets selectedIndex to
        // 2.
        adapter.setOnItemClickListener { _, _, position ->
            val bean: VipProductBean = adapter.data[position]
            updateProductView(bean)
            adapter.selectedIndex = position
            adapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tvVipGrant).setOnClickListener {
            // Runs before the debounce check, so dialogHelper hears about every tap, including
            // rejected double taps.
            dialogHelper.onClick()
            // Returns false for a repeat click on the same view within 1000 ms, so a quick double
            // tap starts only one payment.
            if (!DebouncingUtils.isValid(findViewById<TextView>(R.id.tvVipGrant), 1000)) {
                return@setOnClickListener
            }
            var bean: VipProductBean? = null
            // If the list is empty or the index is past its end, bean stays null; tracking below
            // still runs with an empty name and the next guard stops the click.
            if (adapter.selectedIndex < adapter.data.size) {
                bean = adapter.data[adapter.selectedIndex]
            }

            val eventHelper = eventHelper
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    contentName = bean?.showGoodsName ?: "", execId = eventHelper?.bean?.execId ?: "",
                    orderType = payTypeHelper.currentPayType().code, ability = eventHelper?.fromPage ?: ""
                )
            )
            bean ?: return@setOnClickListener
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                return@setOnClickListener
            }
            // When LockScreenManager reports logged in but no login info is stored, a
            // non-cancelable login dialog is shown and payment starts only from its success
            // callback; otherwise payment starts at once.
            if (LockScreenManager.isLoggedIn && !AppConfig2.hasLoginInfo()) {
                DialogBuilder.Builder(this)
                    .setCancelable(false)
                    .setCustomView(LoginDialog(this).withLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallBack {
                        override fun onLoginSuccess() {
                            startPay(bean!!)
                        }
                    })).show()
            } else {
                startPay(bean!!)
            }
        }
        // Ticking the agreement box only reports tracking with the checked state; it does not
        // change any payment state here.
        findViewById<CheckBox>(R.id.cbAgree).setOnCheckedChangeListener { _, isChecked ->
            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    contentName = StringCrypto.decrypt(if (isChecked) "" else "")
                )
            )
        }

        findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {

            EventTracker3.track(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    contentName = StringCrypto.decrypt("")
                )
            )

            // The agreement page address is assembled by concatenating decrypted pieces around the
            // title from AppConfig2.buildTitle and the value above.
            val value = StringCrypto.decrypt("")
            val title = AppConfig2.buildTitle()
            IntentExtras.openWebPage(
                this, StringCrypto.decrypt("") + title +
                        StringCrypto.decrypt("") + value +
                        StringCrypto.decrypt("")
            )

        }
        // Same address pattern as the agreement link, built around AppConfig2.buildSuffix, with no
        // tracking call.
        findViewById<TextView>(R.id.tvVipRenew).setOnClickListener {

            val value = StringCrypto.decrypt("")
            val url = AppConfig2.buildSuffix()
            IntentExtras.openWebPage(
                this, StringCrypto.decrypt("") + url +
                        StringCrypto.decrypt("") + value +
                        StringCrypto.decrypt("")
            )
        }

    }

    override fun loadData() {
        super.loadData()
        // The product list arrives through a callback; showProducts drops an empty list, so the
        // list stays unchanged then.
        PayManager.getProductList { showProducts(it) }
        loadVipInfo()
    }

    override fun initData() {
        super.initData()
        // Built on the rlPayRoot view; execute() must run before currentPayType is read.
        payTypeHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot))
        payTypeHelper.execute()
        //设置支付帮助项
        aliPayHelper.eventHelper = eventHelper

        // Routes the helper's back request through onBackPressed, so tracking and the back dialog
        // still apply.
        aliPayHelper.backCallback = {
            onBackPressed()
        }

        loadBannerData()
    }

    override fun onStart() {
        super.onStart()
        val eventHelper = eventHelper
        // Reported on every onStart, including each return to this screen from another one.
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                execId = eventHelper?.bean?.execId ?: "", ability = eventHelper?.fromPage ?: ""
            )
        )
    }

    /**
     * 加载轮播banner的数据
     */
    private fun loadBannerData() {
        AnalyticsReporter().sendViewEvent(object : EventBuilderHost.JsonCallback {
            override fun onResponse(resultJson: JSONObject?) {
                // A null response gives no group; otherwise one field of the JSON is parsed as the
                // banner group.
                val vipBannerGroup: OpenVipBannerItemBeanGroup? = if (resultJson == null) {
                    null
                } else {
                    GsonUtils.fromJson(
                        resultJson.optString(StringCrypto.decrypt("")),
                        OpenVipBannerItemBeanGroup::class.java
                    )
                }
                // The banner is filled and started only when both the group and its lamps list are
                // non-null.
                vipBannerGroup?.apply {
                    lamps?.run {
                        bannerAdapter.appendData(this)
                        setupBanner()
                    }
                }
            }

            // Failures do nothing, so the banner view keeps its layout state.
            override fun onFailure(resultJson: JSONObject?) {
            }

        })

    }

    /**
     * 加载VIP的有效期
     */
    private fun loadVipInfo() {
        AppConfig2.loadUserInfo(object : AppConfig2.ResultCallback {
            override fun onResult(code: Int) {
                // For month VIPs each entry with vipType 1 writes its vipDate into tvDes, so the
                // last such entry wins and a null date shows empty text; other users see a fixed
                // message.
                if (AppConfig2.isMonthVip()) {
                    var vipBeans = AppConfig2.getUserInfo()?.wallpaperVipDto?.wallpaperVipList
                    vipBeans?.run {
                        for (item in this) {
                            if (item.vipType == 1) {
                                findViewById<TextView>(R.id.tvDes)?.text = item.vipDate ?: ""
                            }
                        }
                    }

                } else {
                    findViewById<TextView>(R.id.tvDes)?.text = (StringCrypto.decrypt(""))
                }
            }
        })
    }


    private fun handleBackWithProgress() {
        // Decides whether leaving the screen first shows a short progress dialog.
        val transfer = IntentChecker.check(intent)

        if (transfer) {
            AppConfig2.showProgress(StringCrypto.decrypt(""), topActivity = this)
            // After 1000 ms on the main thread the progress is dismissed and super.onBackPressed
            // is called directly, skipping this class's back dialog.
            Handler(Looper.getMainLooper()).postDelayed({
                AppConfig2.dismissProgress(this)
                super.onBackPressed()
            }, 1000)

        } else {
            super.onBackPressed()
        }
    }

    private fun startPay(bean: VipProductBean) {
        // Read once so tracking and PayArgs use the same pay type.
        val payType: PayType = selectedPayType()
        //上报支付的端面
        val eventHelper = eventHelper
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                contentName = bean.showGoodsName ?: "",
                execId = eventHelper?.bean?.execId ?: "",
                orderType = payType.code, ability = eventHelper?.fromPage ?: ""
            )
        )
        // Only subscription products are handed to aliPayHelper.
        if (PayManager.isSubscriptionProduct(bean)) {
            aliPayHelper.setProduct(bean)
        }

        val payArgs = PayArgs(this, bean)
        // Any success runs onPayFinished(0) whatever data holds; a failure takes no action in this
        // screen.
        payArgs.setCallback(object : ResultCallback3<Int, Int> {
            override fun onSuccess(data: Int) {
                onPayFinished(0)
            }

            override fun onFail(data: Int) {

            }

        })
        payArgs.setPayType(payType)
        // apply sets payMode on the shared eventHelper object itself, so every holder of it sees
        // the chosen pay type.
        payArgs.setEventHelper(eventHelper?.apply { payMode = payType })
        payArgs.setAliPayHelper(aliPayHelper)
        // The agreement checkbox is passed with the other arguments for PayManager to read.
        payArgs.setAgreeBox(findViewById<CheckBox>(R.id.cbAgree))

        PayManager.startPay(payArgs)
    }

    /**
     * The code argument is not read; every caller passes 0.
     */
    override fun onPayFinished(code: Int) {
        ActivityStack.finishAll()
        // popupRef is a weak reference; if it is null or cleared, nothing is called.
        WallPaperModuleHelper.popupRef?.get()?.想想想想畅想()
        EventBus.getDefault().post(OpenSceneHolder())
        var eventHelper = eventHelper
        // CloseEvent is posted only when fromPage equals one decrypted constant.
        if (eventHelper?.fromPage == StringCrypto.decrypt("")) {
            EventBus.getDefault().post(CloseEvent())
        }
        // Runs last, after the broadcasts, to leave this screen.
        handleBackWithProgress()
    }

    fun showProducts(products: ArrayList<VipProductBean>) {
        if (products.size == 0) {
            return
        }
        // Products are loaded with the current pay type, and the callback fills the detail views
        // for the product the adapter picks.
        adapter.loadProducts(products, selectedPayType()) {
            updateProductView(it)
        }

    }


    private fun updateProductView(bean: VipProductBean) {
        val ext: String? = bean.goodsExtDoc
        // TextUtils.isEmpty treats both null and empty text as absent, hiding the info line.
        if (!TextUtils.isEmpty(ext)) {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductInfo).text = ext

        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        }

        // The agreement box shows only for subscription products in experiment group 1 of
        // CHECK_IS_AGREE_PROXY.
        if (PayManager.isSubscriptionProduct(bean) &&
            ExperimentManager.isExperimentMatched(ABType.CHECK_IS_AGREE_PROXY, 1)
        ) {
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.VISIBLE
        } else {
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvVipRenew).visibility =
            if (PayManager.isSubscriptionProduct(bean)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The product is also passed to payTypeHelper, which owns the pay-type views.
        payTypeHelper.setProductInfo(bean)

    }

    private fun bindUserInfo(response: ResourceConfig?) {

        val infoBean: ResourceConfig.Metadata2? = response?.info
        // The avatar URL is read from the author field.
        val imgUrl = infoBean?.author
        val title = infoBean?.title
        findViewById<TextView>(R.id.tvName).text = title ?: ""
        val target: ViewTarget<ImageView, Drawable>? = imgUrl?.let {
            ImageLoader3.with(this)
                .load(it)
                .into(findViewById<CircleImageView>(R.id.imgPhoto))
        }
        // With no avatar URL the name is replaced by fixed text even when a title exists, e.g.
        // title present and author null still shows the fixed text.
        if (target == null) {
            findViewById<TextView>(R.id.tvName).text = StringCrypto.decrypt("")
        }
    }

    /**
     * Falls back to PayType.ALI when payTypeHelper is not yet assigned or currentPayType throws.
     */
    private fun selectedPayType(): PayType {
        try {
            return payTypeHelper.currentPayType()
        } catch (e: Exception) {
        }
        return PayType.ALI

    }

    override fun onBackPressed() {

        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                ability = eventHelper?.fromPage ?: ""
            )
        )
        // CLOSE leaves via the base back handler, PAY_SUCCESSFUL runs the paid path, and any other
        // scene keeps the user on this screen.
        dialogHelper.showBackDialog(eventHelper) { scene ->
            when (scene) {
                Detain4ClickBackScene.CLOSE -> {
                    super.onBackPressed()
                }

                Detain4ClickBackScene.PAY_SUCCESSFUL -> {
                    onPayFinished(0)
                }

                else -> {}
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_grant_vip
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is released after the base class has run its own teardown.
        aliPayHelper.release()
    }

    companion object {
        fun start2(context: Context) {
            context.startActivity(Intent(context, GrantVipAct::class.java))
        }

        /**
         * Stored in the companion object, so one value is shared by every instance for the life of
         * the process.
         */
        fun setVipGrantedFlag(granted: Boolean) {
            vipGranted = granted
        }

        private var vipGranted = false

        fun isVipGranted() = vipGranted


    }

    /**
     * 显示Banner
     */
    private fun setupBanner() {
        // Made visible, tied to this activity's lifecycle, set to scroll vertically with a circle
        // indicator, then started; each banner response repeats this setup.
        findViewById<Banner<OpenVipBannerItemBean, VipBannerAdapter>>(R.id.openVipBanner).visibility = View.VISIBLE
        findViewById<Banner<OpenVipBannerItemBean, VipBannerAdapter>>(R.id.openVipBanner)
            .addBannerLifecycleObserver(this)
            .setAdapter(bannerAdapter)
            .setOrientation(Banner.VERTICAL)
            .setIndicator(CircleIndicator(this), false);
        findViewById<Banner<OpenVipBannerItemBean, VipBannerAdapter>>(R.id.openVipBanner).start()

    }


}
