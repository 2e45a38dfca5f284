/*
 * Shows a VIP purchase screen. On creation it binds the layout, wires the click handlers and the
 * horizontal product list, registers for login events and loads the product list without its
 * subscription items. Tapping a card stores its position in selectedIndex, updates the extra text
 * and the pay-type view, and redraws the list so only that card is highlighted. The buy button
 * reads the product at selectedIndex, records a tracking event, checks the network and login
 * state, and hands a PayArgs bundle to PayManager. A successful payment closes the screen through
 * finishWithResult.
 */
package com.dalritro.pipi.wallpaper.nature

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.noober.background.drawable.DrawableCreator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.databinding.ActivityVipNatureBinding
import com.dalritro.pipi.wallpaper.databinding.FingertipItemVipCommodityBinding
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.AppConfig
import unnamed.CloseEvent
import unnamed.DensityUtil
import unnamed.DialogBuilder
import unnamed.EventTracker
import unnamed.ImageBinder
import unnamed.LockScreenManager
import unnamed.LoginEvent
import unnamed.PayArgs
import unnamed.ResourceConfig
import unnamed.ResultCallback3
import unnamed.StringCrypto
import unnamed.WebLauncher

class FingerTipVipActivity : AppCompatActivity() {
    companion object {

        /**
         * Starts the screen with a plain Intent. The activity reads no extras; it gets its state
         * from AppConfig and BaseVipActivity.eventHelper.
         */
        fun start(context: Context) {
            val starter = Intent(context, FingerTipVipActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Assigned in onCreate before initView and initData run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityVipNatureBinding
    /**
     * Created in initView; getPayType catches any exception from it and falls back to Alipay.
     */
    lateinit var payTypeHelper: PayTypeViewHelper

    /**
     * Adapter position of the highlighted card. It starts at 0 to match the first product that
     * initData hands to payTypeHelper. It is never reset when the models change, which is why
     * onBuyClick checks it against the list size.
     */
    private var selectedIndex: Int = 0

    //刷新用户数据
    private fun updateUserInfo(info: ResourceConfig.Metadata2?) {
        // Null metadata leaves the current avatar and nickname unchanged.
        info ?: return
        ImageBinder.loadImage(binding.ivAvatar, info.author, DensityUtil.dpToPx(100, this))
        binding.tvNickname.text = info.title
    }

    private fun initData() {
        // Registration here is paired with the unregister in onDestroy; EventBus delivers
        // LoginEvent to onMessageEvent only while registered.
        EventBus.getDefault().register(this)
        AppConfig.refreshLoginInfo()
        // An empty response leaves the list models untouched.
        PayManager.getProductList { onSuccess: ArrayList<VipProductBean> ->
            if (onSuccess.size != 0) {
                //过滤掉订阅类商品
                val goods = onSuccess.filterNot { bean ->
                    PayManager.isSubscriptionProduct(bean)
                }
                binding.rvProducts.models = goods
                // Filtering can remove every item from a non-empty response, so this second check
                // guards the preselection of the first product.
                if (goods.isNotEmpty()) {
                    payTypeHelper.setProduct(goods.first())
                }
            }
        }
    }


    private fun showLoginDialog() {
        // Returns early when login info already exists, so avatar and nickname taps open the
        // dialog only for users without it.
        if (AppConfig.hasLoginInfo()) {
            return
        }
        DialogBuilder.Builder(this)
                .asCustom(LoginDialog(this))
                .show()
    }

    private fun getPayType(): PayType {
        // Any exception from the helper yields PayType.ALI, so a payment can still start with a
        // default method.
        return try {
            payTypeHelper.selectedType()
        } catch (e: Exception) {
            PayType.ALI
        }
    }

    /**
     * 商品支付
     */
    private fun payProduct(bean: VipProductBean) {
        // Subscription products are also given to aliPayHelper before the pay request is built.
        if (PayManager.isSubscriptionProduct(bean)) {
            aliPayHelper.setProduct(bean)
        }
        val payArgs = PayArgs(this, bean)
        // A successful payment closes the screen through finishWithResult; the result value is not
        // used.
        payArgs.callback = object : ResultCallback3<Int, Int> {
            override fun onSuccess(result: Int) {
                finishWithResult(0)
            }

            override fun onFailure(onError: Int) {
            }
        }
        payArgs.payType = getPayType()
        // eventHelper is shared through BaseVipActivity and may be null. In that case the safe
        // call skips copying payMode, and null is passed on in payArgs.
        val eventHelper = BaseVipActivity.eventHelper
        eventHelper?.payMode = payArgs.payMode
        payArgs.eventHelper = eventHelper
        payArgs.aliPayHelper = aliPayHelper
        PayManager.startPay(payArgs)

    }


    /**
     * Built with this activity as soon as the instance is created, before onCreate. initView later
     * gives it the shared eventHelper and a back callback.
     */
    private val aliPayHelper = AliPayHelper(this)

    /**
     * Undoes updateUserInfo after logout by resetting the nickname text and restoring the default
     * avatar.
     */
    private fun resetUserInfo() {
        binding.tvNickname.text = StringCrypto.decrypt("")
        binding.ivAvatar.setImageResource(R.mipmap.fingertip_img_default_avatar)
    }


    private fun bindGoodsDoc(goods: VipProductBean) {
        // Null or empty extension text hides the view with GONE, so it takes no space instead of
        // leaving a blank line.
        if (goods.goodsExtDoc.isNullOrEmpty()) {
            binding.tvGoodsExtDoc.visibility = View.GONE
        } else {
            binding.tvGoodsExtDoc.visibility = View.VISIBLE
            binding.tvGoodsExtDoc.text = goods.goodsExtDoc
        }
        // Keeps the pay-type view in step with the tapped product.
        payTypeHelper.setProduct(goods)
    }

    private fun setupStatusBar() {
        BarUtils.setStatusBarColor(this, 0)
        BarUtils.setStatusBarLightMode(this, true)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupList() {
        // Horizontal list with 8dp gaps between cards.
        binding.rvProducts.linear(RecyclerView.HORIZONTAL).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DensityUtil.dpToPx(8, this@FingerTipVipActivity))
        }.setup {
            addType<VipProductBean>(R.layout.fingertip_item_vip_commodity)
            R.id.csl_root.onClick {
                selectedIndex = layoutPosition
                bindGoodsDoc(getModel())
                // Every row is redrawn because the card that was selected before must lose its
                // highlight along with the new one gaining it.
                notifyDataSetChanged()
            }
            onBind {
                //需要明确的类型
                val goods = getModel<VipProductBean>()
                val itemBinding = FingertipItemVipCommodityBinding.bind(itemView)
                //设置宽度
                val layoutParams = itemBinding.cslRoot.layoutParams as RecyclerView.LayoutParams
                // Example: on a 1080px screen at density 3, 32dp is 96px and 16dp is 48px, so each
                // card is (1080 - 96 - 48) / 3 = 312px wide and three cards fit across.
                layoutParams.width = (ScreenUtils.getScreenWidth() - DensityUtil.dpToPx(32, context)
                        - DensityUtil.dpToPx(16, context)) / 3

                itemBinding.cslRoot.layoutParams = layoutParams



                //数据绑定

                itemBinding.tvAmount.text = goods.showAmount
                itemBinding.tvGoodsName.text = goods.showGoodsName

                //设置样式
                val selected = selectedIndex == layoutPosition
                // The selected card gets a 2dp stroke and other cards 1dp, all with 10dp corners.
                val backgroundDrawable = DrawableCreator.Builder()
                        .setStrokeColor(Color.parseColor(StringCrypto.decrypt(if (selected) "" else "")))
                        .setCornersRadius(DensityUtil.dpToPxF(10, context))
                        .setStrokeWidth(DensityUtil.dpToPxF(if (selected) 2 else 1, context))
                        .build()
                itemBinding.root.background = backgroundDrawable
                itemBinding.tvGoodsName.setTextColor(Color.parseColor(StringCrypto.decrypt(if (selected) "" else "")))
                itemBinding.tvAmount.setTextColor(Color.parseColor(if (selected)
                        StringCrypto.decrypt("")
                else StringCrypto.decrypt("")))
                itemBinding.tvPriceSymbol.setTextColor(Color.parseColor(if (selected)
                        StringCrypto.decrypt("")
                else StringCrypto.decrypt("")))
            }
        }
    }


    private fun finishWithResult(result: Int) {
        ActivityStack.clearTop()
        WallPaperModuleHelper.popupRef?.get()?.想想想想畅想()
        val eventHelper = BaseVipActivity.eventHelper
        // Posts CloseEvent only when the shared helper's fromPage equals the decrypted key.
        if (eventHelper?.fromPage == StringCrypto.decrypt("")) {
            EventBus.getDefault().post(CloseEvent())
        }
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Portrait is requested on every SDK level except API 26. The try/catch stops an
            // exception from this request from ending onCreate.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {

        }
        binding = ActivityVipNatureBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // initView must run before initData, because initData's product callback uses
        // payTypeHelper, and the list must be set up before models arrive.
        initView(savedInstanceState)
        setupStatusBar()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the view updates inside are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.loggedIn) {
            val resourceConfig = event.resourceConfig
            updateUserInfo(resourceConfig?.info)
            // On login the config is serialized to JSON, logged and saved in SPUtils. On logout
            // the in-memory login is cleared, a stored entry is removed, the header is reset and a
            // toast is shown.
            val s = GsonUtils.toJson(resourceConfig)
            Tag.logMessage(StringCrypto.decrypt("") + s)
            SPUtils.getInstance().put(StringCrypto.decrypt(""), s)
        } else {
            AppConfig.setLoginInfo(null)
            SPUtils.getInstance().remove(StringCrypto.decrypt(""))
            resetUserInfo()
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    private fun initView(savedInstanceState: Bundle?) {
        binding.ivAvatar.setOnClickListener {
            onAvatarClick(it)
        }
        binding.tvNickname.setOnClickListener {
            onloginClick(it)
        }
        // Restores a saved login so the header shows the user before any LoginEvent arrives.
        val login = AppConfig.loadLoginInfo()
        login?.info?.let { updateUserInfo(it) }
        binding.btnClose.setOnClickListener {
            onCloseClick(it)
        }
        payTypeHelper = PayTypeViewHelper(binding.layoutPayType.root).apply {
            setStyle(PayTypeViewHelper.Style.NATURE)
            execute()
        }
        aliPayHelper.setEventHelper(BaseVipActivity.eventHelper)
        // When aliPayHelper calls back, the screen acts as if the back key was pressed.
        aliPayHelper.backCallback = {
            onBackPressed()
        }

        binding.tvHelp.setOnClickListener {
            onHelpClick(it)
        }
        binding.btnBuy.setOnClickListener {
            onBuyClick(it)
        }
        setupList()
    }


    private fun onHelpClick(view: View) {
        val param = StringCrypto.decrypt("")
        val userId = AppConfig.userId()
        // The help URL is joined from decrypted pieces placed around the user id and a decrypted
        // parameter.
        WebLauncher.open(this, StringCrypto.decrypt("") + userId + StringCrypto.decrypt("") + param + StringCrypto.decrypt(""))
    }

    private fun onAvatarClick(view: View) {
        showLoginDialog()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onloginClick(view: View) {
        showLoginDialog()
    }

    private fun onBuyClick(view: View) {
        // Ignores repeat taps on the buy button within 1000 ms.
        if (!DebouncingUtils.isValid(binding.btnBuy, 1000)) return
        // The bounds check gives null instead of throwing when selectedIndex is past the end, for
        // example index 3 with three products.
        val goods = binding.rvProducts.models?.takeIf { selectedIndex < it.size }?.get(selectedIndex) as VipProductBean?

        EventTracker.track(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        goods?.showGoodsName ?: "",
                        BaseVipActivity.eventHelper?.bean?.execId ?: "",
                        fromPage = BaseVipActivity.eventHelper?.fromPage ?: ""
                )
        )

        // Tracking is sent even when no product is found; only after that does a missing product
        // end the flow.
        goods ?: return
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        } else {
            // If LockScreenManager reports a login but AppConfig holds no login info, a
            // non-cancelable login dialog is shown and payment starts only from its success
            // callback. Otherwise payment starts at once.
            if (LockScreenManager.isLoggedIn && !AppConfig.hasLoginInfo()) {
                DialogBuilder.Builder(this)
                        .setCancelable(false)
                        .asCustom(LoginDialog(this).withLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallBack {
                            override fun onLoginSuccess() {
                                payProduct(goods)
                            }
                        })).show()
            } else {
                payProduct(goods)
            }
        }
    }


}
