/*
 * Fills the about screen with a title, a version line built from the app version name, and the app
 * name. Three rows open a disclaimer web page, the user agreement and the privacy policy. The logo
 * also counts taps in debug builds, and a main-looper Handler resets the count.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.AppConfig
import unnamed.AppConfig2
import unnamed.DeskWebHelper
import unnamed.IntentExtras
import unnamed.StringCrypto

/**
 * 关于我们Act
 * 1、免责声明
 * 2、用户协议
 * 3、隐私协议
 */
class AboutAct : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text = StringCrypto.decrypt("")
        findViewById<TextView>(R.id.tvAboutVersion).text = StringCrypto.decrypt("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    override fun setupListeners() {
        super.setupListeners()
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener {
            val path = StringCrypto.decrypt("")
            val baseUrl = AppConfig2.getBaseUrl()
            // The disclaimer URL is built by joining decrypted pieces around the configured base
            // URL and the path.
            IntentExtras.startWebView(
                this,
                StringCrypto.decrypt("") + baseUrl + StringCrypto.decrypt("") + path + StringCrypto.decrypt("")
            )
        }
        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener {
            DeskWebHelper.openUserAgreement(this)
        }
        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener {
            DeskWebHelper.openPolicy(this)
        }
        findViewById<ImageView>(R.id.imgAboutLogo).setOnClickListener {
            // Taps are ignored outside debug mode, and also once tvDevicesId is visible.
            if (!AppConfig.isDebugEnabled()) {
                return@setOnClickListener
            }
            if (findViewById<TextView>(R.id.tvDevicesId).visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            // counts taps; the handler resets the count after 500 ms without a tap
            handler.removeCallbacksAndMessages(null)
            clickCount++
            handler.sendEmptyMessageDelayed(0x1000, 500)
        }
    }

    var clickCount = 0

    /**
     * Bound to the main looper, so the reset runs on the same thread as the click listener. Every
     * message resets the count, whatever its what value.
     */
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            clickCount = 0
        }
    }
}
