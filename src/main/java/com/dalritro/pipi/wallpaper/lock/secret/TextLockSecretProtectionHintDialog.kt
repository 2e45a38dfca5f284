/*
 * Bottom popup for a secret-protection setup hint that reports events through EventTracker3 and
 * ends on 想想想想畅想(). onCreate reports one event and then wires three buttons. Close only calls
 * 想想想想畅想(). goOnSetting reports an event first. quitSetting reports an event, runs the listeners
 * callback and then calls 想想想想畅想().
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * 文字锁-密保设置提示
 */
class TextLockSecretProtectionHintDialog(activity: Activity, val listeners: () -> Unit) : BaseBottomPopupView(activity) {

    override fun onCreate() {
        trackEvent("", StringCrypto.decrypt(""))
        initListeners()
    }

    /**
     * onCreate passes both arguments, while the click handlers pass only content, so now falls
     * back to its default.
     */
    private fun trackEvent(content: String, now: String = StringCrypto.decrypt("")) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), content, now)
        )
    }

    private fun initListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener { 想想想想畅想() }
        findViewById<TextView>(R.id.goOnSetting).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""))
            想想想想畅想()
        }
        findViewById<TextView>(R.id.quitSetting).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""))
            // The caller's callback runs only on this path, before 想想想想畅想().
            listeners.invoke()
            想想想想畅想()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_text_lock_secret_protection_hint
    }

}
