/*
 * Stores a popup configuration as JSON in SPUtils under configKey and ties AirpodsService to it:
 * saving starts the service, clearing removes the entry and stops it, and startIfConfigured starts
 * it only when an entry exists. When a Bluetooth device connection is reported, it reads the
 * battery level by reflection and shows an AirpodsPopView in a full-screen overlay window, styled
 * and named from the stored config. A weak reference to the shown view is the only in-memory
 * state; it blocks a second popup until the dismiss listener removes the view. One shared instance
 * comes from the companion.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.AirpodsService
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import unnamed.StringCrypto
import java.lang.ref.WeakReference

class AirpodsManager private constructor() {

    /**
     * Set after addView and cleared by the dismiss listener; a live referent means a popup is on
     * screen, and a collected view counts as gone.
     */
    private var popViewRef: WeakReference<AirpodsPopView>? = null


    fun clearConfig() {
        SPUtils.getInstance().remove(configKey)
        stopAirpodsService()
    }

    fun hasConfig(): Boolean {
        // SPUtils returns an empty string for a missing key, so a stored empty value also counts
        // as having no config.
        return SPUtils.getInstance().getString(configKey).isNotEmpty()
    }

    fun onDeviceConnected(device: BluetoothDevice) {
        try {
            // The battery getter is looked up by a decrypted method name on the device's runtime
            // class. If the lookup or invoke fails, or the result is not an Int, the exception is
            // printed and no popup is shown.
            val method = device.javaClass.getMethod(StringCrypto.decrypt(""))
            val battery = method.invoke(device) as Int
            Tag.log(StringCrypto.decrypt("") + device.name + StringCrypto.decrypt("") + battery)

            // 显示气泡视图
            showPopView(battery, device.name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startIfConfigured() {
        if (hasConfig()) {
            startAirpodsService()
        }
    }

    fun getConfig(): AirpodsConfig {
        val json = SPUtils.getInstance().getString(configKey)
        // With no stored JSON, a default AirpodsConfig is returned and nothing is written back, so
        // hasConfig stays false.
        return if (json.isNotEmpty()) {
            GsonUtils.fromJson(json, AirpodsConfig::class.java)
        } else {
            AirpodsConfig()
        }
    }

    fun saveConfig(config: AirpodsConfig) {
        val json = GsonUtils.toJson(config)
        SPUtils.getInstance().put(configKey, json)
        // The service is started on every save, even when it is already running.
        startAirpodsService()
    }

    fun init() {

    }

    private fun stopAirpodsService() {
        val application = MainApplication.getInstance()
        application.stopService(Intent(application, AirpodsService::class.java))
    }

    private fun startAirpodsService() {
        val application = MainApplication.getInstance()
        application.startService(Intent(application, AirpodsService::class.java))
    }

    private fun showPopView(battery: Int, name: String) {

        // 避免重复显示
        if (popViewRef?.get() != null) {
            return
        }

        val application = MainApplication.getInstance()
        val windowManager = application.getSystemService(StringCrypto.decrypt("")) as WindowManager

        val layoutParams = createLayoutParams()
        val view = AirpodsPopView(application.applicationContext)
        // The config is read once here, so the click handler launches with the widget code that
        // was current when the popup appeared, even if the config is saved again later.
        val config = getConfig()
        view.apply {
            setStyle(config.widgetCode)
            setName(if (config.customName.isNotEmpty()) config.customName else name)
            // A reading of -1 is displayed as 100.
            setBattery(if (battery == -1) 100  else battery, false)
            setAirpodsViewClickListener {
                onPopViewClick(application, config, it)

            }
            setOnDismissListener(object : AirpodsPopView.DismissListener {
                override fun onDismiss() {
                    // The view is removed only if the reference still holds it; clearing the
                    // reference lets the next connection show a new popup.
                    popViewRef?.get()?.let {
                        windowManager.removeView(it)
                        popViewRef = null
                    }
                }

            })
        }
        // The view is attached before show is called and before its reference is stored.
        windowManager.addView(view, layoutParams)
        view.show()
        // 保存引用
        popViewRef = WeakReference(view)
    }

    private fun onPopViewClick(application: MainApplication, config: AirpodsConfig, view: View) {
        // Dismisses the popup with the cancel flag set to true, then opens AirpodsMainAct with the
        // widget code from the captured config.
        updatePopState(true)
        AirpodsMainAct.launchWithCode(application.applicationContext, config.widgetCode)
    }

    private fun updatePopState(isNeedCancel: Boolean = false) {
        popViewRef?.get()?.dismiss(isNeedCancel)
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        val layoutParams = WindowManager.LayoutParams()

        // 类型
        layoutParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }

        // 标志
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                or WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)

        // 像素格式
        layoutParams.format = android.graphics.PixelFormat.RGBA_8888

        // 宽高
        layoutParams.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth()
        // The window covers the full screen size and is anchored at the top-left corner with zero
        // offsets.
        layoutParams.height = com.blankj.utilcode.util.ScreenUtils.getScreenHeight()

        // 位置
        layoutParams.gravity = Gravity.START or Gravity.TOP
        layoutParams.x = 0
        layoutParams.y = 0

        return layoutParams
    }

    companion object {
        val configKey = StringCrypto.decrypt("")

        /**
         * Created on first access under a lock, so concurrent first calls get the same instance;
         * configKey is decrypted once, when the companion is initialized.
         */
        val INSTANCE: AirpodsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AirpodsManager() }

        // callers ask for the instance this way
        fun getInstance() = INSTANCE
    }
}
