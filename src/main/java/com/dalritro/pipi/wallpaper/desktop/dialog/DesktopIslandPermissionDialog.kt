/*
 * Bottom popup that walks the user through granting the accessibility and draw-over-other-apps
 * permissions, and runs the supplied listener only once both are granted. onCreate reports an
 * event, registers a lifecycle observer on the host activity and wires the buttons. The observer
 * restyles both permission buttons on every ON_START, so coming back from a settings screen
 * refreshes their state. On dismiss the combined permission state is reported and the observer is
 * removed, pairing the add in onCreate. Every report goes through trackEvent, which attaches
 * title, content and hint.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import unnamed.AccessibilityHelper
import unnamed.ActivityLauncher
import unnamed.AdLifecycleManager
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.VoidResult
import unnamed.ZeroArgFunction

/**
 * 开启灵动岛权限dialog
 */
class DesktopIslandPermissionDialog(context: AppCompatActivity,
                                    private val title:String = "",
                                    private val content:String = "",
                                    private val hint:String = "",
                                    val listener:ZeroArgFunction<VoidResult>) :
    BaseBottomPopupView(context){
    /**
     * Keeps the constructor activity as an AppCompatActivity, so lifecycle registration and the
     * accessibility checks use the activity itself rather than the popup's context.
     */
    var mContext:AppCompatActivity = context
    override fun getImplLayoutId(): Int = R.layout.dialog_desktop_island_permission



    /**
     * The observer property is set up at construction, so it already exists here; the same
     * instance must be removed in onDismiss or it stays attached to the activity after the popup
     * closes.
     */
    override fun onCreate() {
        // 1. 事件上报
        trackEvent("", StringCrypto.decrypt(""))
        
        // 2. 添加生命周期观察者
        (mContext as AppCompatActivity).lifecycle.addObserver(observer)
        
        // 3. 设置点击事件
        setClickListeners()
    }

    /**
     * 设置所有点击事件监听器
     */
    private fun setClickListeners() {
        // The guide links always open their instructions, while the float and accessibility
        // buttons act only when their permission is still missing.
        findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvFloat).setOnClickListener { onFloatClicked() }
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener { onAccessibleClicked() }
        findViewById<TextView>(R.id.tvFloatGuide).setOnClickListener { 
            ActivityLauncher.openFloatGuide(context) 
        }
        findViewById<TextView>(R.id.tvAccessibleGuide).setOnClickListener { 
            ActivityLauncher.openAccessibleGuide(context) 
        }
        findViewById<TextView>(R.id.next).setOnClickListener { onNextClicked() }
    }

    /**
     * 添加到灵动岛点击处理
     */
    private fun onNextClicked() {
        trackEvent(StringCrypto.decrypt(""))
        // Both permissions must hold; otherwise the popup stays open and only a toast is shown, so
        // the user can grant the missing one and tap again.
        if(AccessibilityHelper.isAccessibilityEnabled(mContext) && hasOverlayPermission()){
            listener.invoke()
            dismiss()
        }else{
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    /**
     * 无障碍权限按钮点击处理
     */
    private fun onAccessibleClicked() {
        trackEvent(StringCrypto.decrypt(""))
        if(!AccessibilityHelper.isAccessibilityEnabled(mContext)){
            // The ad lifecycle manager is notified before the app hands off to the system settings
            // screen.
            AdLifecycleManager.onExternalSettingsOpen()
            AccessibilityHelper.enableAccessibility(mContext)
        }
    }

    /**
     * 悬浮窗权限按钮点击处理
     */
    private fun onFloatClicked() {
        trackEvent(StringCrypto.decrypt(""))
        if(!hasOverlayPermission()){
            AdLifecycleManager.onExternalSettingsOpen()
            // A grant needs no work in onGranted, because the ON_START observer restyles tvFloat
            // when the user returns; a denial shows a toast.
            PermissionUtils.requestDrawOverlays(object: PermissionUtils.SimpleCallback{
                override fun onGranted() {

                }

                override fun onDenied() {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }

            })
        }
    }

    override fun onDismiss() {
        // The final state is reported before the observer is removed, and super.onDismiss runs
        // last.
        showPermissionTip()
        (mContext as AppCompatActivity).lifecycle.removeObserver(observer)
        super.onDismiss()
    }

    /**
     * 动态刷新权限状态
     */
    private val observer = object : LifecycleObserver {
        
        // Runs on each ON_START of the host activity, including the return from a settings screen;
        // the Boolean results are not used here, only the restyling matters.
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart(){
            isAccessibleEnabled()
            isFloatEnabled()
        }
    }


    /*无障碍权限*/
    private fun isAccessibleEnabled(): Boolean {
        val accessibleEnabled = AccessibilityHelper.isAccessibilityEnabled(context)
        // When granted, the button gets the ffbbbbbb background and stops taking clicks; otherwise
        // it gets the ff28d4cf background and clicks come back, so each ON_START can switch it
        // either way.
        if(accessibleEnabled){
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            findViewById<TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<TextView>(R.id.tvAccessible).text = StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvAccessible).isClickable = false
            return true
        }else{
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            findViewById<TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<TextView>(R.id.tvAccessible).text = StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvAccessible).isClickable = true
        }
        return false
    }

    /*检查悬浮窗权限*/
    private fun hasOverlayPermission(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PermissionUtils.isGrantedDrawOverlays()
    } else {
        true
    }

    /*浮窗显示权限*/
    private fun isFloatEnabled(): Boolean {
        val overlayPermission = hasOverlayPermission()
        // Same two-state styling as isAccessibleEnabled, applied to tvFloat.
        if(overlayPermission){
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<TextView>(R.id.tvFloat).text = StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvFloat).isClickable = false
            return true
        }else{
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<TextView>(R.id.tvFloat).text = StringCrypto.decrypt("")
            findViewById<TextView>(R.id.tvFloat).isClickable = true
        }
        return false
    }

    /**
     * 退出时上报权限状态
     */
    private fun showPermissionTip(){
        val accessibilityGranted = AccessibilityHelper.isAccessibilityEnabled(mContext)
        val overlayGranted = hasOverlayPermission()
        
        // Branches are tried in order: both granted, overlay only, accessibility only, then
        // neither; for example, accessibility on with overlay off fails the first two and matches
        // the third.
        when {
            accessibilityGranted && overlayGranted ->
                trackEvent(StringCrypto.decrypt(""), elementStatus = StringCrypto.decrypt(""))
            overlayGranted ->
                trackEvent(StringCrypto.decrypt(""), elementStatus = StringCrypto.decrypt(""))
            accessibilityGranted ->
                trackEvent(StringCrypto.decrypt(""), elementStatus = StringCrypto.decrypt(""))
            else ->
                // 两种权限均未开启
                trackEvent(StringCrypto.decrypt(""), elementStatus = StringCrypto.decrypt(""))
        }
    }

    /**
     * 事件上报
     * @param elementClick 点击的元素
     */
    private fun trackEvent(eventId: String, elementClick: String = StringCrypto.decrypt(""), elementStatus: String = "") {
        // Every event shares the decrypted page id and the first two params; eventId, elementClick
        // and elementStatus vary per call, while hint is passed by position, title as
        // reportContext and content as errorDescribe.
        EventTracker3.track2(pageId = StringCrypto.decrypt(""),
            params = EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                eventId,
                elementClick,
                elementStatus,
                hint,
                reportContext = title,
                errorDescribe = content
            )
        )
    }
}
