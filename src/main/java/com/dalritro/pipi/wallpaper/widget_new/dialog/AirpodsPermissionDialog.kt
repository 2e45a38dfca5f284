/*
 * Bottom popup that shows whether the Bluetooth and draw-over-apps permissions are in place and
 * lets the user act on each. onAttach wires the click handlers and registers a lifecycle observer
 * on the host activity. The observer's ON_START callback repaints both status rows, so they
 * refresh when the user returns from a settings screen. The add button passes 0 to the callback
 * only once overlays are allowed. Showing, dismissing and tapping each send a tracking event.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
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
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.ActivityLauncher
import unnamed.AdLifecycleManager
import unnamed.EventTracker3
import unnamed.ResultCallback2
import unnamed.StringCrypto
import unnamed.VibratorUtils

@SuppressLint("ViewConstructor")
class AirpodsPermissionDialog(
    context: Context, private val title: String = "", private val content: String = "",
    private val buttonText: String = "",
    private val callback: ResultCallback2<Int>
) : BaseBottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_airpods_permission

    /**
     * 监听生命周期
     */
    private val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            updateBluetoothViews()
            updateWindowViews()
        }
    }
    
    /**
     * 判断是否为蓝牙旧版本（Android 12以下）
     */
    private fun isBluetoothLegacy(): Boolean {
        // Below Android 12 the Bluetooth row counts as granted: it gets the granted style, its tap
        // does nothing and the settings guide is hidden.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
    }
    
    /**
     * 统一绑定权限状态视图
     * @param isGranted 是否已授权（蓝牙为旧版本跳转，悬浮窗为已授权均视为授权）
     * @param textView 对应的状态文字视图
     */
    private fun bindStatusView(isGranted: Boolean, textView: TextView) {
        // The granted style clears the background and uses white text, while the other style sets
        // bg_white_c14 and a parsed colour. This lets one TextView switch either way on each
        // refresh.
        if (isGranted) {
            textView.text = StringCrypto.decrypt("")
            textView.background = null
            textView.setTextColor(Color.WHITE)
        } else {
            textView.text = StringCrypto.decrypt("")
            textView.setBackgroundResource(R.drawable.bg_white_c14)
            textView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
        }
    }
    
    /**
     * 上报事件
     * @param clickType 点击类型
     * @param clickButton 点击按钮
     * @param eventKey 事件key
     */
    private fun showTip(
        clickType: String,
        position: String = StringCrypto.decrypt(""),
        clickButton: String = "",
        countType: String = "",
        eventKey: String = StringCrypto.decrypt("")
    ) {
        // title, content and buttonText come from the constructor, so every event from one dialog
        // carries the same labels; only the click type, position, button, count type and key vary.
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                eventKey,
                clickType,
                position,
                clickButton,
                buttonText,
                title = title,
                countType = countType,
                focusContent = content,
                )
        )
    }
    
    /**
     * 判断悬浮窗是否已授权
     */
    private fun canDrawOverlays(): Boolean {
        // Android versions before 6 have no runtime overlay permission, so the check returns true
        // without asking PermissionUtils.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()
    }
    
    /**
     * 统一更新蓝牙相关视图的显示状态
     */
    private fun updateBluetoothViews() {
        val isLegacy = isBluetoothLegacy()
        val tvBluetoothOpen = findViewById<TextView>(R.id.tvBluetoothOpen)
        bindStatusView(isLegacy, tvBluetoothOpen)
        findViewById<TextView>(R.id.tvBluetoothGuide).visibility =
            if (isLegacy) GONE else VISIBLE
    }
    
    /**
     * 统一更新悬浮窗相关视图的显示状态
     */
    private fun updateWindowViews() {
        val hasWindowPermission = canDrawOverlays()
        val tvWindowOpen = findViewById<TextView>(R.id.tvWindowOpen)
        bindStatusView(hasWindowPermission, tvWindowOpen)
        findViewById<AddWidgetButton>(R.id.abSetting).visibility =
            if (hasWindowPermission) View.VISIBLE else View.GONE
    }

    override fun onAttach() {
        // Only an AppCompatActivity host gets the observer that repaints the rows.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.addObserver(observer)
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        //蓝牙
        findViewById<TextView>(R.id.tvBluetoothOpen).setOnClickListener {
            // On legacy Bluetooth the tap is ignored; otherwise it is tracked and the device
            // vibrates. countType is set only when overlays are already allowed.
            if (isBluetoothLegacy()) return@setOnClickListener
            showTip(
                StringCrypto.decrypt(""),
                clickButton = StringCrypto.decrypt(""),
                countType = if (canDrawOverlays()) StringCrypto.decrypt("") else ""
            )
            VibratorUtils.vibrate(context, 200)
        }
        //悬浮窗
        findViewById<TextView>(R.id.tvWindowOpen).setOnClickListener {
            // Once overlays are allowed the tap is ignored; otherwise the ad state is reset before
            // PermissionUtils opens the overlay request. A grant shows up through the ON_START
            // repaint when the activity starts again, and a denial shows a toast.
            if (canDrawOverlays()) return@setOnClickListener
            showTip(
                StringCrypto.decrypt(""),
                clickButton = StringCrypto.decrypt(""),
                countType = if (canDrawOverlays()) StringCrypto.decrypt("") else ""
            )
            AdLifecycleManager.resetAdState()
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }
            })
        }
        //蓝牙去设置
        findViewById<TextView>(R.id.tvBluetoothGuide).setOnClickListener {
            ActivityLauncher.launchAppSettings(context)
        }
        //立即添加
        findViewById<AddWidgetButton>(R.id.abSetting).setOnClickListener {
            // The caller gets 0 and the dialog closes only when overlays are allowed; without the
            // permission the tap does nothing.
            if (canDrawOverlays()) {
                callback.call(0)
                dismiss()
            }
        }
        
    }

    /**
     * 展示时上报
     */
    override fun onShow() {
        super.onShow()
        showTip(
            "",
            position = StringCrypto.decrypt(""),
            clickButton = StringCrypto.decrypt(""),
            countType = if (canDrawOverlays()) StringCrypto.decrypt("") else ""
        )
    }

    /**
     * 关闭时移除监听并上报
     */
    override fun onDismiss() {
        // The observer is removed before super.onDismiss, so a later ON_START cannot repaint a
        // dismissed view. The dismiss event is tracked afterwards.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.removeObserver(observer)
        }
        super.onDismiss()
        showTip(
            StringCrypto.decrypt(""),
            position = StringCrypto.decrypt(""),
            clickButton = StringCrypto.decrypt(""),
            countType = if (canDrawOverlays()) StringCrypto.decrypt("") else ""
        )
    }
}
