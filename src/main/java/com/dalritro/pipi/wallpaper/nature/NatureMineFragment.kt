/*
 * Builds the profile screen: a header with the user's avatar and name, a VIP entry, and tap
 * targets for login, settings, app switching and customer service. The header is first filled from
 * a login-info JSON saved in SPUtils, then kept current by two EventBus subscribers. A login event
 * rewrites that saved JSON, and a logout event deletes it, so the next `loadCachedUser` finds
 * nothing. `updateUserView` and the subscribers all call `requireView`, so they must run only
 * while the fragment's view exists.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.CaseNumberTextView
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.SettingsActivity
import com.dalritro.pipi.wallpaper.mine.WallPaperListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig
import unnamed.AppConfig2
import unnamed.CaseConfig
import unnamed.LinkHelper as CustomerService
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.FragmentHost
import unnamed.ImageLoader3
import unnamed.LoginEvent
import unnamed.Navigator
import unnamed.ResourceConfig
import unnamed.StringCrypto
import unnamed.UserInfoEvent

class NatureMineFragment : BaseFragment(), FragmentHost {

    var viewPagerAdapter: ViewPagerFragmentAdapter? = null

    override fun onPageChanged(selectedPos: Int) {}

    /**
     * The cached user is applied before registering on EventBus, so any login or user-info event
     * delivered afterwards overwrites the cached header rather than being overwritten by it.
     */
    override fun initData() {
        super.initData()
        loadCachedUser()
        EventBus.getDefault().register(this)
    }

    override fun requestData() {
        super.requestData()
        // Each data request asks `AppConfig2` to refresh the user info; this fragment changes its
        // VIP texts only when a `UserInfoEvent` arrives.
        AppConfig2.refreshUserInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine_nature
    }

    override fun initView() {
        super.initView()
        // Both branches set visibility explicitly, so the layout's default never decides it:
        // verified users get no VIP entry, and everyone else sees it.
        if (AppConfig2.isVerifiedUser()) {
            requireView().findViewById<ConstraintLayout>(R.id.clMineVip).visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clMineVip).visibility = View.VISIBLE
        }
        val tvCaseView = requireView().findViewById<CaseNumberTextView>(R.id.tvCaseView)
        // If the channel equals the decrypted constant, the case label shows `primaryText`; any
        // other channel shows `secondaryText`.
        if (AppConfig.channel != StringCrypto.decrypt("")) {
            tvCaseView.text = CaseConfig.secondaryText
        } else {
            tvCaseView.text = CaseConfig.primaryText
        }
    }

    override fun initViewEvent() {
        super.initViewEvent()
        // The login `Group` is wired through the `setGroupClickListener` extension rather than
        // `setOnClickListener`, and every tap is routed to `onLoginClick`.
        requireView().findViewById<Group>(R.id.gpMineLogin).setGroupClickListener(
            View.OnClickListener { v ->
                onLoginClick(v)
            }
        )

        requireView().findViewById<ConstraintLayout>(R.id.clSet).setOnClickListener { v ->
            goToSettings(v)
        }
        requireView().findViewById<ConstraintLayout>(R.id.clMineVip).setOnClickListener { v ->
            onVipClick(v)
        }
        requireView().findViewById<ConstraintLayout>(R.id.clSwitch).setOnClickListener { v ->
            openAppSwitch(v)
        }
        requireView().findViewById<ConstraintLayout>(R.id.clMineQQ).setOnClickListener { v ->
            contactQQService(v)
        }
    }

    private fun contactQQService(v: View) {
        CustomerService.open(this.requireActivity(), LinkType.QQ_CUSTOMER_SERVICES)
    }

    /**
     * If login info is already present, the tap does nothing. Otherwise a tracking event is sent
     * first, and then the login dialog is shown.
     */
    private fun onLoginClick(v: View) {
        if (!AppConfig2.hasLoginInfo()) {
            EventTracker3.track2(
                StringCrypto.decrypt(""), EventTracker3.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(
                        ""
                    ), StringCrypto.decrypt(""), StringCrypto.decrypt("")
                )
            )
            DialogBuilder.Builder(requireContext())
                .setCustomView(LoginDialog(requireContext())).show()
        }
    }

    private fun goToSettings(v: View) {
        startActivity(Intent(requireContext(), SettingsActivity::class.java))
    }

    private fun openAppSwitch(v: View) {
        startActivity(Intent(requireContext(), AppSwitchActivity::class.java))
    }

    /**
     * Id 0 to 3 each pick their own decrypted title, and any other id, such as 7 or -1, falls to
     * the `else` title. Every branch writes the result under the same extra key.
     */
    private fun buildWallPaperListIntent(id: Int): Intent {
        val intent = Intent(context, WallPaperListActivity::class.java)
        var title = ""
        when (id) {
            0 -> {
                title = StringCrypto.decrypt("")
            }
            1 -> {
                title = StringCrypto.decrypt("")
            }
            2 -> {
                title = StringCrypto.decrypt("")
            }
            3 -> {
                title = StringCrypto.decrypt("")
            }
            else -> {
                title = StringCrypto.decrypt("")
            }
        }
        intent.putExtra(StringCrypto.decrypt(""), title)
        return intent
    }

    private fun loadCachedUser() {
        // SPUtils returns an empty string when the key is missing, so a first launch or a
        // logged-out state skips the block and the header keeps its layout defaults.
        val cachedUserJson = SPUtils.getInstance().getString(StringCrypto.decrypt(""))
        if (!TextUtils.isEmpty(cachedUserJson)) {
            // The JSON is parsed back into `ResourceConfig`, the same type
            // `onMessageEvent(LoginEvent)` serialises. It is then handed to `AppConfig2` and to
            // the header.
            val loginInfo = GsonUtils.fromJson(cachedUserJson, ResourceConfig::class.java)
            Tag.logMessage(StringCrypto.decrypt("") + loginInfo)
            AppConfig2.setLoginInfo(loginInfo)
            updateUserView(loginInfo)
        }
    }

    /**
     * A null `loginInfo` or `info` leaves the name as an empty string. The avatar is loaded only
     * when `author` is non-null; otherwise the `CircleImageView` keeps whatever image it already
     * had.
     */
    private fun updateUserView(loginInfo: ResourceConfig?) {
        val headPic = loginInfo?.info?.author
        val userName = loginInfo?.info?.title
        requireView().findViewById<TextView>(R.id.tvMineName).text = userName ?: ""
        if (headPic != null) {
            ImageLoader3.with(requireContext()).load(headPic)
                .into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        }
    }

    /**
     * Loads the default head picture as a placeholder only, with no source, and sets the fixed
     * name text. This is the header's logged-out look.
     */
    private fun loadDefaultHead() {
        ImageLoader3.with(this).placeholder(R.mipmap.ic_mine_default_head_pic)
            .into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        requireView().findViewById<TextView>(R.id.tvMineName)
            .setText(StringCrypto.decrypt(""))
    }

    /**
     * A tracking event is sent before the next page is opened, and the `EventHelper` carries a
     * `fromPage` value that identifies this entry point.
     */
    private fun onVipClick(view: View) {
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), StringCrypto.decrypt("")
            )
        )
        Navigator.openPage(requireContext(), EventHelper().apply {
            fromPage = StringCrypto.decrypt("")
        })
    }

    /**
     * Runs on the main thread because it writes to views. A null `userInfo` leaves the texts
     * unchanged. A `vip` of 0 shows two fixed texts, and any other value puts the server-supplied
     * `vipDoc` in `tvVipInfo`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(userInfoEvent: UserInfoEvent) {
        val userInfo: DevicesUserInfo? = userInfoEvent.userInfo
        if (userInfo != null) {
            if (userInfo.vip == 0) {
                requireView().findViewById<TextView>(R.id.tvVipInfo)
                    .setText(StringCrypto.decrypt(""))
                requireView().findViewById<TextView>(R.id.tvVipGuide)
                    .setText(StringCrypto.decrypt(""))
            } else {
                requireView().findViewById<TextView>(R.id.tvVipInfo).text = userInfo.vipDoc
                requireView().findViewById<TextView>(R.id.tvVipGuide)
                    .setText(StringCrypto.decrypt(""))
            }
        }
    }

    // Caches the logged-in user, or clears the cache and resets the header on logout
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(loginEvent: LoginEvent) {
        if (loginEvent.isLogin) {
            val loginInfo = loginEvent.loginInfo
            updateUserView(loginInfo)
            // The JSON is stored under the same key that `loadCachedUser` reads, so that key and
            // the `ResourceConfig` type must stay in step with that method.
            val cachedUserJson = GsonUtils.toJson(loginInfo)
            Tag.logMessage(StringCrypto.decrypt("") + cachedUserJson)
            SPUtils.getInstance().put(
                StringCrypto.decrypt(""), cachedUserJson
            )
        } else {
            // Both the in-memory login info and the saved JSON are cleared, so neither this
            // session nor the next launch restores the old user.
            AppConfig2.setLoginInfo(null)
            SPUtils.getInstance().remove(StringCrypto.decrypt(""))
            loadDefaultHead()
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This unregister pairs with the register in `initData`.
        EventBus.getDefault().unregister(this)
    }
}
