/*
 * A bottom popup offering two buttons, one for the draw-over-other-apps permission and one for the
 * accessibility service, that reports what the user sees and taps through EventTracker3. On
 * creation it reports one event chosen from the current state of both permissions, registers a
 * lifecycle observer on the host activity and then wires the button clicks. A tap reports an event
 * and, only when that permission is still missing, calls AdLifecycleManager.suppressAds before
 * starting the system request. When the activity is started again, for example after the user
 * returns from a settings screen, the observer restyles both buttons from the live permission
 * state. The observer added in onCreate is removed in onDismiss, so these two calls must stay
 * paired.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.AccessibilityHelper
import unnamed.AdLifecycleManager
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * activityEnter, orderId and objectState are not read anywhere except showAd, which copies them
 * into every event as activityEnter, orderId and desc.
 */
class DesktopIslandRepairDialog(
    mContext: AppCompatActivity,
    private val activityEnter: String = "",        // 入口页，默认空串
    private val orderId: String = "",              // 订单ID，默认空串
    private val objectState: String = ""           // 对象状态，默认空串
) : BaseBottomPopupView(mContext) {
    /**
     * Held as an AppCompatActivity so its lifecycle can be observed; it is also the context for
     * the accessibility check and request.
     */
    var mContext: AppCompatActivity = mContext

    override fun getImplLayoutId(): Int  = R.layout.dialog_desktop_island_repair

    /**
     * The status event is reported first, so it reflects the permission state at the moment the
     * popup opens, before any restyling or clicks.
     */
    override fun onCreate() {

        // 根据当前权限状态上报对应的事件
        showAdByStatus()


        (mContext as AppCompatActivity).lifecycle.addObserver(lifecycleObserver)


        // 设置点击事件
        setupClickListeners()


    }

    /**
     * Without this removal the observer would keep calling findViewById on this popup every time
     * the activity starts again after the popup is gone.
     */
    override fun onDismiss() {
        // 移除生命周期监听
        (mContext as AppCompatActivity).lifecycle.removeObserver(lifecycleObserver)
        super.onDismiss()
    }

    /**
     * 生命周期观察者
     */
    private val lifecycleObserver = object : LifecycleObserver {
        // A LifecycleRegistry brings a newly added observer up to the current state, so if the
        // activity is already started this also runs once during addObserver in onCreate and gives
        // the buttons their first styling.
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            refreshAccessibleButton()
            refreshFloatButton()
        }
    }

    private fun setupClickListeners() {
                // The event is reported on every tap, whether or not the permission is already
                // granted; the request only follows when it is missing.
                findViewById<android.widget.TextView>(R.id.tvFloat).setOnClickListener {
                    showAd(title = StringCrypto.decrypt(""))
                    // 检查悬浮窗权限
                    if (!isFloatPermissionGranted()) {
                        AdLifecycleManager.suppressAds()
                        PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback{
                            // Nothing is done on grant here because the ON_START observer restyles
                            // the button once the activity is shown again.
                            override fun onGranted() {

                            }

                            override fun onDenied() {
                                ToastUtils.showShort(StringCrypto.decrypt(""))
                            }
                        })
                    }
                }

                findViewById<android.widget.TextView>(R.id.tvAccessible).setOnClickListener {
                    showAd(title = StringCrypto.decrypt(""))
                    // 检查辅助功能权限
                    if (!AccessibilityHelper.isAccessibilityEnabled(mContext)) {
                        AdLifecycleManager.suppressAds()
                        AccessibilityHelper.requestAccessibility(mContext)
                    }
                }
    }

    /**
     * Granted gives the ffbbbbbb background, its text and colour, isClickable false and returns
     * true; missing gives the ff28d4cf background, isClickable true and returns false. onStart
     * ignores the result.
     */
    private fun refreshFloatButton(): Boolean{
        return if (isFloatPermissionGranted()){
            findViewById<android.widget.TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            findViewById<android.widget.TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<android.widget.TextView>(R.id.tvFloat).setText(StringCrypto.decrypt(""))
            findViewById<android.widget.TextView>(R.id.tvFloat).isClickable = false

            true
        }else{
            findViewById<android.widget.TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            findViewById<android.widget.TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<android.widget.TextView>(R.id.tvFloat).setText(StringCrypto.decrypt(""))
            findViewById<android.widget.TextView>(R.id.tvFloat).isClickable = true

            false
        }
    }

    /**
     * Same two styles as refreshFloatButton, keyed on the accessibility check; this one passes the
     * view's context instead of mContext.
     */
    private fun refreshAccessibleButton(): Boolean{
        return if (AccessibilityHelper.isAccessibilityEnabled(context)){
            findViewById<android.widget.TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            findViewById<android.widget.TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<android.widget.TextView>(R.id.tvAccessible).setText(StringCrypto.decrypt(""))
            findViewById<android.widget.TextView>(R.id.tvAccessible).isClickable = false

            true
        }else{
            findViewById<android.widget.TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            findViewById<android.widget.TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<android.widget.TextView>(R.id.tvAccessible).setText(StringCrypto.decrypt(""))
            findViewById<android.widget.TextView>(R.id.tvAccessible).isClickable = true

            false
        }
    }

    private fun isFloatPermissionGranted(): Boolean{
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PermissionUtils.isGrantedDrawOverlays()
        } else {
            // Android 6.0以下默认有悬浮窗权限
            true
        }
    }

    /**
     * 根据两项权限的开启状态上报对应的事件
     */
    private fun showAdByStatus() {
        val isAccessibleGranted = AccessibilityHelper.isAccessibilityEnabled(mContext)
        val isFloatGranted = isFloatPermissionGranted()

        // Order matters: the both-granted case must come first, or it would be caught by the
        // overlay-only branch. Example: accessibility on and overlay off fails the first two
        // conditions and lands in the third.
        when {
            isAccessibleGranted && isFloatGranted -> {
                // 两个权限都已开启
                showAd("", StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
            isFloatGranted -> {
                // 仅开启悬浮窗
                showAd("", StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
            isAccessibleGranted -> {
                // 仅开启无障碍模式
                showAd("", StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
            else -> {
                // 两个权限都未开启
                showAd("", StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
        }
    }

    /**
     * 通过 EventTracker3 上报事件
     */
    private fun showAd(title: String,message: String = StringCrypto.decrypt(""),action: String = ""){
        // objectCode, objectType and activityCode are built the same way for every event; title
        // goes to activityName, message to titleConfigJson and action to content.
        EventTracker3.track2(
            objectCode = StringCrypto.decrypt(""),
            params = EventTracker3.buildParams(
                objectType = StringCrypto.decrypt(""),
                activityCode = StringCrypto.decrypt(""),
                activityName = title,
                titleConfigJson = message,
                content = action,
                desc = objectState,  // 使用传值，默认空串
                activityEnter = activityEnter,  // 使用传值，默认空串
                orderId = orderId  // 使用传值，默认空串
            )
        )
    }

}
