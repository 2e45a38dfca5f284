/*
 * Runs a VIP purchase screen: products from PayManager fill a horizontal list, picking one shows
 * its extra text and renewal hint, and the grant button logs an event, checks network and login,
 * then builds PayArgs and hands them to PayManager. The current choice lives in
 * productAdapter.selectedIndex, which both the item click and the grant click read. payTypeHelper
 * is created in initData and must exist before updateProductInfo or startPay run. EventBus
 * registration in initData is paired with unregistering in onDestroy, where aliPayHelper is also
 * released.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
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
import kotlinx.android.synthetic.main.activity_grant_vip_nature.*
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfig2
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.IntentExtras
import unnamed.LockScreenManager
import unnamed.LoginEvent
import unnamed.PayArgs
import unnamed.ResourceConfig
import unnamed.ResultCallback3
import unnamed.StringCrypto
import unnamed.UserInfoEvent

class NatureGrantVipAct : BaseVipActivity() {

    /**
     * Lazily created so it exists when setupVipList attaches it; its selectedIndex is the only
     * record of the chosen product.
     */
    val productAdapter by lazy {
        NatureVipProductAdapter()
    }
    val bannerAdapter by lazy {
        VipBannerAdapter(this, ArrayList())
    }
    /**
     * Assigned in initData; reading it earlier throws, which getPayType catches.
     */
    lateinit var payTypeHelper: PayTypeViewHelper
    /**
     * Built with this activity at construction, bound to the event helper in initData and released
     * in onDestroy.
     */
    private val aliPayHelper = AliPayHelper(this)

    override fun getLayoutId(): Int =
        R.layout.activity_grant_vip_nature

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NatureGrantVipAct::class.java))
        }
    }

    override fun setupVipList() {
        super.setupVipList()
        val userInfo = AppConfig2.getUserInfo()
        userInfo?.wallpaperVipDto?.wallpaperVipList
        // Horizontal, so products scroll side by side.
        listVip.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        listVip.adapter = productAdapter
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        imgClose.setOnClickListener { this.onCloseClick(it) }
        productAdapter.setOnItemClickListener { adapter, view, position -> 
            this.onProductItemClick(adapter, view, position) 
        }
        tvVipGrant.setOnClickListener { this.onGrantClick(it) }
        tvVipAgreement.setOnClickListener { this.onAgreementClick(it) }
        clUserInfo.setOnClickListener { this.onUserInfoClick(it) }
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    /**
     * Stores the tapped position before the bounds check, then redraws the whole list so both the
     * old and new items refresh their selected state.
     */
    private fun onProductItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val vipAdapter = adapter as NatureVipProductAdapter
        vipAdapter.selectedIndex = position
        val products = vipAdapter.data
        // With 3 products, position 3 skips the detail update but still leaves index 3 selected.
        if (position < products.size) {
            updateProductInfo(products[position])
        }
        vipAdapter.notifyDataSetChanged()
    }

    private fun onGrantClick(view: View) {
        // Ignores taps within 1000 ms of the last accepted one, so a double tap cannot start two
        // payments.
        if (!DebouncingUtils.isValid(tvVipGrant, 1000)) {
            return
        }

        var selectedProduct: VipProductBean? = null
        val products = productAdapter.data
        // An index past the list, for example before products load, leaves selectedProduct null:
        // the event is still tracked but no payment starts.
        if (productAdapter.selectedIndex < products.size) {
            selectedProduct = products[productAdapter.selectedIndex]
        }

        val table = EventTracker3
        // Tracking runs before any check, so every accepted tap is logged, with empty strings when
        // there is no product or event helper.
        table.track2(
            StringCrypto.decrypt(""), table.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                selectedProduct?.showGoodsName ?: "",
                BaseVipActivity.eventHelper?.bean?.execId ?: "",
                fromPage = BaseVipActivity.eventHelper?.fromPage ?: ""
            )
        )

        if (selectedProduct != null) {
            // Checks run in order: with no network a toast is shown and nothing else happens; a
            // login dialog appears only when LockScreenManager.isLoggedIn is true and AppConfig2
            // has no login info; otherwise payment starts at once.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
            } else if (LockScreenManager.isLoggedIn && !AppConfig2.hasLoginInfo()) {
                // Ask the user to log in first, then continue with the payment
                DialogBuilder.Builder(this)
                    .setCancelable(false)
                    .setView(LoginDialog(this).withLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallBack {
                        override fun onLoginSuccess() {
                            // The dialog cannot be cancelled by the user, so payment continues
                            // from here after a successful login.
                            startPay(selectedProduct!!)
                        }
                    }))
                    .show()
            } else {
                startPay(selectedProduct!!)
            }
        }
    }

    /**
     * Logs the tap, then opens a page through IntentExtras.launch with a string built from
     * AppConfig2's URL parameter and a fixed url.
     */
    private fun onAgreementClick(view: View) {
        val table = EventTracker3
        table.track2(
            StringCrypto.decrypt(""), table.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )

        val url = StringCrypto.decrypt("")
        val title = AppConfig2.getUrlParam()
        IntentExtras.launch(this, StringCrypto.decrypt("") + title + StringCrypto.decrypt("") + url + StringCrypto.decrypt(""))
    }

    private fun onUserInfoClick(view: View) {
        // Opens the login dialog only when no login info is stored; for a logged-in user the tap
        // does nothing.
        if (!AppConfig2.hasLoginInfo()) {
            DialogBuilder.Builder(this)
                .setView(LoginDialog(this))
                .show()
        }
    }

    override fun loadProducts() {
        super.loadProducts()
        // The list arrives through a callback; showProducts ignores an empty list, so the screen
        // keeps its previous state.
        PayManager.getProductList { products ->
            showProducts(products)
        }
    }

    /**
     * A null or empty extDoc hides the text with GONE so it takes no space. Subscription products
     * show the renewal hint, and payTypeHelper gets the product so the pay options can follow it.
     */
    private fun updateProductInfo(product: VipProductBean) {
        val extDoc = product.goodsExtDoc
        if (!TextUtils.isEmpty(extDoc)) {
            tvProductInfo.visibility = View.VISIBLE
            tvProductInfo.text = extDoc
        } else {
            tvProductInfo.visibility = View.GONE
        }
        
        tvVipRenew.visibility = if (PayManager.isSubscriptionProduct(product)) View.VISIBLE else View.GONE
        payTypeHelper.setProduct(product)
    }

    override fun initData() {
        super.initData()
        // Both onMessageEvent handlers depend on this registration, which onDestroy undoes.
        EventBus.getDefault().register(this)

        // The tip is hidden when the user has any VIP.
        tv_no_vip_tip.visibility = if (AppConfig2.hasAnyVip()) View.GONE else View.VISIBLE

        AppConfig2.getMainBodyType()
        restoreSavedUser()

        // Must come before any product is shown, because updateProductInfo calls
        // payTypeHelper.setProduct.
        payTypeHelper = PayTypeViewHelper(rlPayRoot)
        payTypeHelper.setStyle(PayTypeViewHelper.Style.NATURE)
        payTypeHelper.execute()

        // Gives aliPayHelper the same event helper that startPay attaches to PayArgs; the back
        // listener lets it close this screen.
        aliPayHelper.bindEventHelper(BaseVipActivity.eventHelper)
        aliPayHelper.setOnBackListener { this.onBackPressed() }
    }

    /**
     * Reads a JSON user record from SharedPreferences. When it is present, the record is parsed
     * into ResourceConfig, logged, stored as login info in AppConfig2 and its nickname shown; an
     * empty string skips all of this.
     */
    private fun restoreSavedUser() {
        val userJson = SPUtils.getInstance().getString(StringCrypto.decrypt(""))
        if (!TextUtils.isEmpty(userJson)) {
            val userInfo = GsonUtils.fromJson(userJson, ResourceConfig::class.java)
            Tag.tag(StringCrypto.decrypt("") + userInfo)
            AppConfig2.setLoginInfo(userInfo)
            updateNickName(userInfo)
        }
    }

    private fun updateNickName(loginInfo: ResourceConfig?) {
        val nickName = loginInfo?.info?.title
        // Null info or title shows an empty name.
        tvVipNickName.text = nickName ?: ""
    }

    /**
     * Subscription products are first prepared on aliPayHelper; PayArgs then carry the callback,
     * pay type, event helper and aliPayHelper into PayManager.startPay.
     */
    private fun startPay(product: VipProductBean) {
        if (PayManager.isSubscriptionProduct(product)) {
            aliPayHelper.prepareFor(product)
        }

        val payArgs = PayArgs(this, product)
        payArgs.setResultCallback(object : ResultCallback3<Int, Int> {
            override fun onSuccess(result: Int) {
                // On success the base class's onPayResult gets result code 0.
                this@NatureGrantVipAct.onPayResult(0)
            }

            override fun onFailure(error: Int) {
            }
        })

        payArgs.setPayType(getPayType())
        val eventHelper = BaseVipActivity.eventHelper
        // The pay mode is written onto the shared event helper before it is attached, so later
        // tracking sees it.
        eventHelper?.payMode = payArgs.getPayMode()
        payArgs.setEventHelper(eventHelper)
        payArgs.setAliPayHelper(aliPayHelper)
        
        PayManager.startPay(payArgs)
    }

    private fun getPayType(): PayType {
        // Falls back to PayType.ALI when reading the selection throws, as it does when
        // payTypeHelper is not yet initialized.
        return try {
            payTypeHelper.selectedPayType
        } catch (e: Exception) {
            PayType.ALI
        }
    }

    fun showProducts(products: ArrayList<VipProductBean>) {
        // An empty list returns without touching the adapter.
        if (products.size == 0) return

        val payType = getPayType()
        // Passes the current pay type and a callback that refreshes the detail views for whichever
        // item the adapter reports.
        productAdapter.loadProducts(products, payType) { item ->
            updateProductInfo(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        aliPayHelper.release()
    }

    /**
     * Runs on the main thread because it updates views; only successful logins change the
     * nickname.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isSuccess()) {
            updateNickName(event.loginInfo)
        }
    }

    /**
     * Main-thread subscriber for user info changes.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        event.userInfo?.vip
    }
}
