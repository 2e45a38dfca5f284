/*
 * Shows a VIP purchase screen: products load into a horizontal list, the tapped product's details
 * and renewal label are shown, and the purchase button starts a payment through PayManager using
 * the pay type chosen in PayTypeViewHelper. Setup is spread across overridden BaseVipActivity
 * hooks: initRecycler attaches the adapter, bindListeners wires the clicks, initData registers on
 * EventBus and builds payTypeHelper, and postData fetches the products. The header shows login
 * details taken from cached JSON in SPUtils, or from a successful LoginEvent. The current choice
 * lives in productAdapter.selectedIndex, which both the item click and the purchase button read.
 */
package com.vellalia.kmbz.nature

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.VipBannerAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig
import unnamed.DensityUtil
import unnamed.DialogBuilder
import unnamed.EventTracker
import unnamed.ImageBinder
import unnamed.IntentExtras
import unnamed.LockScreenManager
import unnamed.LoginEvent
import unnamed.PayArgs
import unnamed.ResourceConfig
import unnamed.ResultCallback3
import unnamed.StringCrypto
import unnamed.UserInfoEvent

@Route(path = "/nature/VipActivity")
class CuteGrantVipAct : BaseVipActivity() {

    /**
     * Assigned only in initData; showProductInfo uses it directly, so product details must not be
     * shown before initData has run.
     */
    lateinit var payTypeHelper: PayTypeViewHelper
    /**
     * Built with this activity when the instance is created, and released in onDestroy.
     */
    private val aliPayHelper = AliPayHelper(this)

    /**
     * Lazy, so the adapter is created on first access from initRecycler, the listeners or
     * renderProductList.
     */
    val productAdapter by lazy {
        CuteVipProductAdapter()
    }
    val bannerAdapter by lazy {
        VipBannerAdapter(this, arrayListOf())
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CuteGrantVipAct::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return com.vellalia.kmbz.R.layout.cute_activity_grant_vip_nature
    }

    override fun initRecycler() {
        super.initRecycler()
        AppConfig.getUserInfo()?.wallpaperVipDto?.wallpaperVipList
        findViewById<RecyclerView>(R.id.listVip).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.listVip).adapter = productAdapter
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onBackPressed()
        }

        // selectedIndex is stored before the bounds check, so an out-of-range tap still changes
        // the selection but shows no details. notifyDataSetChanged redraws every row so the
        // highlight moves; e.g. tapping position 2 of 3 products shows list[2] and marks row 2.
        productAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val list = productAdapter.data
            productAdapter.selectedIndex = position
            if (position < list.size) {
                showProductInfo(list[position])
            }
            productAdapter.notifyDataSetChanged()

        }

        findViewById<BLTextView>(R.id.tvVipGrant).setOnClickListener {
            // DebouncingUtils rejects a second click on the same view within 1000 ms, so a double
            // tap cannot start two payments.
            if (!DebouncingUtils.isValid((findViewById<BLTextView>(R.id.tvVipGrant)), 1000L)) {
                return@setOnClickListener
            }

            val list = productAdapter.data
            // An index past the end gives null; e.g. with no products loaded and selectedIndex 0,
            // nothing is bought.
            val baseItem = if (productAdapter.selectedIndex < list.size) {
                list[productAdapter.selectedIndex]
            } else {
                null
            }

            // The tracking event is sent before the null, network and login checks, so every tap
            // that passes the debounce is recorded.
            EventTracker.track(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    baseItem?.showGoodsName ?: "",
                    BaseVipActivity.eventHelper?.bean?.execId ?: "",
                    fromPage = BaseVipActivity.eventHelper?.fromPage ?: ""
                )
            )

            if (baseItem == null) {
                return@setOnClickListener
            }

            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                return@setOnClickListener
            }
            // Login is demanded only when LockScreenManager reports logged in and AppConfig has no
            // login info; the dialog's success callback resumes the purchase with the same
            // product, and the return keeps startPay from also running now.
            if (LockScreenManager.isLoggedIn && !AppConfig.hasLoginInfo()) {
                DialogBuilder.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asCustom(LoginDialog(this).withLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallBack {
                        override fun onLoginSuccess() {
                            startPay(baseItem)
                        }
                    }))
                    .show()
                return@setOnClickListener
            }

            startPay(baseItem)
        }

        findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {
            EventTracker.track(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), StringCrypto.decrypt("")
                )
            )

            // The agreement page address is built by joining decrypted pieces with the app title
            // from AppConfig.buildTitle.
            val c = StringCrypto.decrypt("")
            val name = AppConfig.buildTitle()
            IntentExtras.open(this, StringCrypto.decrypt("") + name + StringCrypto.decrypt("") + c + StringCrypto.decrypt(""))
        }

        findViewById<ConstraintLayout>(R.id.clUserInfo).setOnClickListener {
            // When login info already exists, tapping the header does nothing.
            if (!AppConfig.hasLoginInfo()) {
                DialogBuilder.Builder(this)
                    .asCustom(LoginDialog(this))
                    .show()
            }
        }
    }

    override fun postData() {
        super.postData()
        // Products arrive through a callback and are handed to renderProductList.
        PayManager.getProductList {
            renderProductList(it)
        }
    }

    override fun initData() {
        super.initData()

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        // The no-VIP tip is hidden as soon as the user holds any VIP.
        findViewById<TextView>(R.id.tv_no_vip_tip).visibility =
            if (AppConfig.hasAnyVip()) View.GONE else View.VISIBLE

        // A refresh is requested, then cached login data fills the header straight away.
        AppConfig.refreshUserInfo()
        loadCachedUser()

        payTypeHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot)).also {
            // The style is set before execute runs.
            it.setStyle(PayTypeViewHelper.Style.NATURE)
            it.execute()
        }

        aliPayHelper.setEventHelper(BaseVipActivity.eventHelper)

        // Closing from aliPayHelper goes through the same back action as the close icon.
        aliPayHelper.setOnCloseListener { onBackPressed() }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        aliPayHelper.release()
    }

    /**
     * Delivered on the main thread, so views can be touched; only a successful login updates the
     * header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isLoginSuccess()) {
            val resourceConfig = event.getResourceConfig()
            updateUserInfo(resourceConfig)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        val resourceConfig = event.getUserInfo()
        resourceConfig?.vip
    }

    fun renderProductList(list: ArrayList<VipProductBean>) {
        // An empty list returns early, leaving the adapter's current contents.
        if (list.size == 0) return
        // The adapter gets the current pay type and a callback that shows a product's details.
        productAdapter.loadProducts(list, resolvePayType()) { bean -> showProductInfo(bean) }
    }

    private fun showProductInfo(bean: VipProductBean) {
        val info = bean.goodsExtDoc
        // A null or empty goodsExtDoc hides the info text rather than showing a blank line.
        if (!TextUtils.isEmpty(info)) {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductInfo).text = info
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        }
        // The renewal label appears only for subscription products.
        findViewById<TextView>(R.id.tvVipRenew).visibility =
            if (PayManager.isSubscriptionProduct(bean)) View.VISIBLE else View.GONE
        payTypeHelper.updateProduct(bean)
    }

    private fun startPay(bean: VipProductBean) {
        // Subscription products are bound to aliPayHelper before the payment starts.
        if (PayManager.isSubscriptionProduct(bean)) {
            aliPayHelper.bindProduct(bean)
        }
        val args = PayArgs(this, bean)
        args.setCallback(object : ResultCallback3<Int, Int> {
            override fun onSuccess(result: Int) {
                // Success is passed on as handlePayResult(0).
                handlePayResult(0)
            }

            override fun onFailure(code: Int) {}
        })
        // The pay type is set before getPayMode is read, so the mode given to the event helper
        // matches the chosen pay type.
        args.setPayType(resolvePayType())
        val helper = BaseVipActivity.eventHelper
        helper?.payMode = args.getPayMode()
        args.setEventHelper(helper)
        args.setAliPayHelper(aliPayHelper)
        PayManager.startPay(args)
    }

    /**
     * Falls back to ALI whenever the helper throws, for example when payTypeHelper is not yet
     * initialized.
     */
    private fun resolvePayType(): PayType = try {
        payTypeHelper.getSelectedPayType()
    } catch (_: Exception) {
        PayType.ALI
    }

    private fun updateUserInfo(resourceConfig: ResourceConfig?) {
        // A null config or info gives an empty nickname and an empty avatar address; the avatar is
        // loaded at 100 dp converted to pixels.
        val title: String? = resourceConfig?.info?.title
        findViewById<TextView>(R.id.tvVipNickName).text = title ?: ""
        ImageBinder.loadImage(
            findViewById<ImageView>(R.id.iv_avatar),
            resourceConfig?.info?.author ?: "",
            DensityUtil.dpToPx(100, this)
        )
    }

    private fun loadCachedUser() {
        // A stored login JSON is parsed, logged, saved into AppConfig and shown; an empty string
        // skips all of this.
        val loginUserJson = SPUtils.getInstance().getString(StringCrypto.decrypt(""))
        if (!TextUtils.isEmpty(loginUserJson)) {
            val resourceConfig = GsonUtils.fromJson(loginUserJson, ResourceConfig::class.java)
            Tag.log(StringCrypto.decrypt("") + resourceConfig)
            AppConfig.setLoginInfo(resourceConfig)
            updateUserInfo(resourceConfig)
        }
    }
}
