/*
 * Shows a centered login popup that starts login only once the agreement checkbox is ticked,
 * either directly or through a confirmation dialog. initListeners wires the clicks, and the login
 * path runs onLoginClick, then doLogin, then the AdInfoListener callbacks. A ResourceConfig whose
 * size is 0 counts as success: it is stored in AppConfig2, posted as a LoginEvent on EventBus and
 * reported to both optional callbacks. The dialog closes as soon as login starts, so results
 * arrive only through these listeners.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.yao.guang.base.beans.UserInfo
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import unnamed.AdInfoListener
import unnamed.AdLifecycleManager
import unnamed.AppConfig2
import unnamed.DeskWebHelper
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.LoginCallback
import unnamed.LoginEvent
import unnamed.ResourceConfig
import unnamed.ResultCallback2
import unnamed.SdkManager
import unnamed.StringCrypto

/**
 * 登陆弹窗
 */
class LoginDialog(context: Context, lk: LoginCallback? = null) : BaseCenterPopupView(context) {

    /**
     * Optional success hook set through withLoginSuccessCallBack; it is notified before
     * commonCallBack and has no failure counterpart.
     */
    interface LoginSuccessCallBack {
        fun onLoginSuccess()
    }

    /**
     * Receives onSuccess(null) or onFailed from doLogin; being nullable, a dialog built without it
     * still logs in.
     */
    var commonCallBack: LoginCallback? = lk

    var mContext: Context = context

    var loginSuccessCallBack: LoginSuccessCallBack? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_login
    }


    override fun initListeners() {
        super.initListeners()
        // Reports a tracking event each time the popup's listeners are initialised.
        EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), desc = StringCrypto.decrypt("")))

        findViewById<RelativeLayout>(R.id.rlSwitch).setOnClickListener { toggleAgreeCheck() }

        findViewById<View>(R.id.vLogin).setOnClickListener { onLoginClick() }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick() }

        findViewById<TextView>(R.id.tvAgreement).setOnClickListener { openUserAgreement() }

        // 点击协议二的时候
        findViewById<TextView>(R.id.tvAgreement2).setOnClickListener { openPrivacyPolicy() }
    }

    /**
     * Leaves a 24dp margin on each side: on a 1080px screen at density 3, 48dp is 144px, giving
     * 936px.
     */
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(24 * 2f)
    }


    /**
     * Returns the same value as getPopupWidth, so the popup is capped at its own chosen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(24 * 2f)
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    fun withLoginSuccessCallBack(callBack: LoginSuccessCallBack): LoginDialog {
        this.loginSuccessCallBack = callBack
        return this
    }

    /**
     * Tapping the whole row flips the checkbox, so the state read in onLoginClick can change here
     * as well as on the box itself.
     */
    private fun toggleAgreeCheck() {
        EventTracker3.track2(
            StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
        findViewById<CheckBox>(R.id.cbAgree).apply { isChecked = !isChecked }
    }


    private fun openUserAgreement() {
        DeskWebHelper.openUserAgreement(mContext)
    }

    private fun openPrivacyPolicy() {
        DeskWebHelper.openPrivacyPolicy(mContext)
    }

    private fun onLoginClick() {

        EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))

        // 判断是否同意了服务协议
        if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            // Login starts before closing, so the listener created in doLogin is already
            // registered when the popup is dismissed.
            doLogin()
            closeDialog()
        } else {
            // Without consent, a confirmation dialog appears; its callback ignores the Int result
            // and runs the same login-and-close steps as the checked path.
            EventTracker3.track2(StringCrypto.decrypt(""),

                EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), desc = StringCrypto.decrypt(""))

                )

            // 弹二次确认隐私政策协议弹框
            DialogBuilder.Builder(mContext)
                .asCustom(ConfirmAgreementDialog(mContext, object : ResultCallback2<Int> {
                    override fun call(t: Int) {
                        doLogin()
                        closeDialog()
                    }
                }))
                .show()
        }

    }

    private fun onCloseClick() {
        closeDialog()
    }

    private fun doLogin() {
        // Marks an ad check as pending, then asks SdkManager.showSplashAd to deliver the result
        // through AdInfoListener.
        AdLifecycleManager.markAdCheckPending()
        SdkManager.showSplashAd(mContext, object : AdInfoListener {
            override fun onConfig(config: ResourceConfig?) {
                // A null config is dropped and neither callback fires.
                config ?: return
                // Only size 0 is success; for example, size 1 goes to the else branch, which
                // toasts config.description and calls onFailed.
                if (config.size == 0) {
                    Tag.log(StringCrypto.decrypt("") + config.toString())
                    AppConfig2.setLoginInfo(config)
                    // 登录成功
                    Toast.makeText(mContext, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(LoginEvent(config, true))
                    loginSuccessCallBack?.onLoginSuccess()
                    EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
                    commonCallBack?.onSuccess(null)
                } else {
                    // 登录失败
                    ToastUtils.showShort(config.description)
                    commonCallBack?.onFailed()
                }
            }

            // User info updates are only logged and leave the login state unchanged.
            override fun onUserInfoUpdated(userInfo: UserInfo?) {
                Tag.log(StringCrypto.decrypt("") + userInfo.toString())
            }
        })
    }

}
