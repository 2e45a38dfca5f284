/*
 * Shows the user's profile screen. On setup it reads the stored login info and shows either the
 * profile (avatar and nickname) or the logged-out prompt, wires each button and sets the
 * login-state label. After that, EventBus keeps the screen current. A LoginEvent either shows and
 * stores the new login info, or clears it and goes back to the logged-out layout. A UserInfoEvent
 * switches the feedback entry and the nickname colour by VIP status. Taps on the avatar, nickname
 * and login hint all lead to the login dialog, which opens only while no login info is held.
 */
package com.vellalia.kmbz.nature

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.databinding.CuteFragmentMineBinding
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig2
import unnamed.DeskWebHelper
import unnamed.DialogBuilder
import unnamed.ImageBinder
import unnamed.LinkHelper as LinkOpener
import unnamed.LoginEvent
import unnamed.LoginLabels
import unnamed.Navigator
import unnamed.ResourceConfig
import unnamed.SizeUtil
import unnamed.StringCrypto
import unnamed.UserInfoEvent

class CuteMineFragment : BaseVBFragment<CuteFragmentMineBinding, ViewModel>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CuteFragmentMineBinding {
        return CuteFragmentMineBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // Registration comes first so that later login and user-info events reach the subscriber
        // methods below.
        EventBus.getDefault().register(this)
        // 检查登录状态并设置UI
        val loginInfo = AppConfig2.loadLoginInfo()
        // Stored info fills in the avatar and nickname; when loadLoginInfo yields null or a null
        // info, the next check shows the logged-out layout instead.
        if (loginInfo != null && loginInfo.info != null) {
            showVipInfo(loginInfo.info)
        }
        if (AppConfig2.loadLoginInfo()?.info == null) {
            showLoggedOutState()
        }
        // 设置点击监听器
        binding.layoutFeedback.setOnClickListener { onFeedbackClick() }
        binding.ivAvatar.setOnClickListener { onAvatarClick() }
        binding.tvNickname.setOnClickListener { onNicknameClick() }
        binding.layoutLoginHint.setOnClickListener { onLoginClick() }
        binding.btnVipCenter.setOnClickListener { onVipCenterClick() }
        binding.btnAppSwitch.setOnClickListener { onAppSwitchClick() }
        binding.btnCustomerService.setOnClickListener { onCustomerServiceClick() }
        // The label follows isVerifiedUser, which is a separate check from the stored login info
        // used above.
        val loginStateText = if (AppConfig2.isVerifiedUser()) {
            LoginLabels.loggedInLabel()
        } else {
            LoginLabels.loggedOutLabel()
        }
        binding.tvLoginState.text = loginStateText
    }

    /**
     * Runs on the main thread because it changes views; a null userInfo leaves the screen
     * unchanged. A vip of 0 shows the feedback entry and a black nickname; any other vip value
     * hides that entry and applies a decoded colour.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        val userInfo = event.userInfo
        if (userInfo != null) {
            if (userInfo.vip == 0) {
                binding.layoutFeedback.visibility = View.VISIBLE
                binding.tvNickname.setTextColor(Color.BLACK)
            } else {
                binding.layoutFeedback.visibility = View.GONE
                binding.tvNickname.setTextColor(Color.parseColor(StringCrypto.decode("")))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // On login the info is shown, then serialized to JSON with Gson, logged and written to
        // SharedPreferences through SPUtils; a null info leaves the profile views unchanged.
        if (event.isLogin) {
            val loginInfo = event.loginInfo
            showVipInfo(loginInfo?.info)
            val loginStr = GsonUtils.toJson(loginInfo)
            Tag.logMessage(StringCrypto.decode("") + loginStr)
            SPUtils.getInstance().put(StringCrypto.decode(""), loginStr)
        } else {
            // 登出处理
            AppConfig2.setLoginInfo(null)
            SPUtils.getInstance().remove(StringCrypto.decode(""))
            showLoggedOutState()
            ToastUtils.showShort(StringCrypto.decode(""))
        }
    }

    private fun onFeedbackClick() {
        DeskWebHelper.openByEvent(requireContext(), EventHelper().apply { fromPage = StringCrypto.decode("") })
    }

    private fun onCustomerServiceClick() {
        LinkOpener.open(requireActivity(), LinkType.QQ_CUSTOMER_SERVICES)
    }

    private fun onVipCenterClick() {
        Navigator.openVipCenter(requireContext())
    }

    private fun onAppSwitchClick() {
        startActivity(Intent(requireContext(), AppSwitchActivity::class.java))
    }

    private fun onLoginClick() {
        showLoginDialog()
    }

    private fun onAvatarClick() {
        showLoginDialog()
    }

    private fun onNicknameClick() {
        showLoginDialog()
    }

    private fun showLoginDialog() {
        // When login info is already held, no dialog opens, so taps on the avatar, nickname and
        // hint do nothing.
        if (AppConfig2.hasLoginInfo()) return
        DialogBuilder.Builder(requireContext()).setView(LoginDialog(requireContext())).show()
    }

    private fun showVipInfo(info: ResourceConfig.Metadata2?) {
        if (info != null) {
            binding.tvNickname.visibility = View.VISIBLE
            // The avatar is loaded at a size of 100dp converted to pixels for this context.
            ImageBinder.loadImage(binding.ivAvatar, info.author, SizeUtil.dpToPx(100, requireContext()))
            binding.tvNickname.text = info.title
            binding.layoutLoginHint.visibility = View.GONE
        }
    }

    private fun showLoggedOutState() {
        // Reverses showVipInfo: hides the nickname, restores the default avatar and shows the
        // login hint.
        binding.tvNickname.visibility = View.GONE
        binding.ivAvatar.setImageResource(R.mipmap.ct0y)
        binding.layoutLoginHint.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Only delegates to the base class.
        super.onDestroyView()
    }
}
