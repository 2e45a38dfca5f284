/*
 * Drives the views of a home-screen widget layout. bindView stores the inflated root and gathers
 * its TextViews. Each update method then finds child views by id under that root and sets icons,
 * text, colours or progress from a StorageState. refresh fetches one state from
 * NewAppWidgetManager.getDeviceStatus and passes it to the wifi, cellular, battery/storage,
 * brightness and bluetooth updaters in turn, then fills ROM and model text for the 42 and 44
 * layouts. The code in widgetInfo decides which parts apply, and until bindView runs the view
 * updates change nothing.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.DeviceUtils
import com.vellalia.kmbz.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import unnamed.BackgroundColorHelper
import unnamed.ColorUpdater
import unnamed.ImageAlphaHelper
import unnamed.StringCrypto
import unnamed.StorageState
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2

class XPanelClassicWhiteLogic(
    private var widgetInfo: WallpaperEntity
) {

    /**
     * Root of the bound layout. It is null until bindView runs, and every findViewById below
     * starts from it.
     */
    var rootView: View? = null

    /**
     * Built once from the constructor entity's code, and bindView replaces widgetInfo without
     * rebuilding this. Its colours are used inside the background and text colour lambdas.
     */
    var config = XPanelConfig.create(widgetInfo.code)

    /**
     * TextViews found under rootView by bindView; updateTextColor walks exactly this list, so it
     * is empty and does nothing before binding.
     */
    private val textViews = mutableListOf<TextView>()

    fun bindView(view: View, info: WallpaperEntity) {
        rootView = view
        // Cleared first so that binding again, for example to a re-inflated view, replaces the
        // previous TextViews instead of appending to them.
        textViews.clear()
        val list = ArrayList<TextView>()
        WidgetHelper2.collectTextViews(view, list)
        textViews.addAll(list)
        widgetInfo = info
    }

    // ================= 背景 =================
    fun updateBackgroundColor(choose: BackgroundColorChoose) {
        val view = rootView ?: return
        val ctx = view.context

        val ivBg = view.findViewById<ImageView>(R.id.ivBg) ?: return

        // The lambda paints ivBg with config.backgroundColor.color run through Color.parseColor,
        // so that string must be in a form parseColor accepts, such as #RRGGBB.
        BackgroundColorHelper.apply(ctx, ivBg, choose) {
            ivBg.setBackgroundColor(Color.parseColor(config.backgroundColor.color))
        }
    }

    // ================= 文字颜色 =================
    fun updateTextColor(bean: ColorBean) {
        for (textView in textViews) {
            // Each of the three title views is skipped only when its tag equals the Boolean false.
            // A null tag or any other tag lets it be recoloured like the rest.
            if (textView.id == com.dalritro.pipi.wallpaper.R.id.tvWifiTitle && textView.tag == false ||
                textView.id == com.dalritro.pipi.wallpaper.R.id.tvCellularTitle && textView.tag == false ||
                textView.id == com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle && textView.tag == false) {
                continue
            }
            ColorUpdater.apply(textView, bean) {
                textView.setTextColor(config.textColor.color)
            }
        }
    }

    // ================= WIFI =================
    fun updateWifi(state: StorageState) {
        val view = rootView ?: return
        val ivWifi = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWifi)
        val tvWifi = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifi)

        // The wifi icon follows isEnabledFlag: the coloured open icon when it is set, the gray
        // icon otherwise.
        if (state.isEnabledFlag) {
            ivWifi.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_wifi_28d4cf_open)
            tvWifi.text = StringCrypto.decrypt("")
        } else {
            ivWifi.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_wifi_gray_open)
            tvWifi.text = StringCrypto.decrypt("")
        }
    }

    // ================= Cellular =================
    fun updateCellular(state: StorageState) {
        val view = rootView ?: return
        val ivCellular = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivCellular)
        val tvCellular = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellular)

        // The cellular icon follows isVisibleFlag, with the same coloured or gray choice as wifi.
        if (state.isVisibleFlag) {
            ivCellular.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_cellular_28d4cf_open)
            tvCellular.text = StringCrypto.decrypt("")
        } else {
            ivCellular.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_cellular_gray_open)
            tvCellular.text = StringCrypto.decrypt("")
        }
    }

    // ================= Bluetooth =================
    fun updateBluetooth(state: StorageState) {
        // The Classic_22 layout skips bluetooth before rootView is even checked.
        if (widgetInfo.code == WidgetType.XPanel_Classic_22.code) return

        val view = rootView ?: return
        val ivBluetooth = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBluetooth)
        // This lookup is nullable, so the text is set only if the layout has tvBluetooth, while
        // ivBluetooth must exist.
        val tvBluetooth = view.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)

        if (state.isLockedFlag) {
            ivBluetooth.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_blueteeth_28d4cf_open)
        } else {
            ivBluetooth.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_blueteeth_gray)
        }
        tvBluetooth?.text = StringCrypto.decrypt(if (state.isLockedFlag) "" else "")
    }

    // ================= Brightness =================
    fun updateBrightness(state: StorageState) {
        // The Classic_22 layout skips brightness in the same way as bluetooth.
        if (widgetInfo.code == WidgetType.XPanel_Classic_22.code) return

        val view = rootView ?: return
        val ivBrightness = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBrightness)
        val tvBrightness = view.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvBrightness)

        // Any count above zero gives the coloured icon. For example, count 65 shows the coloured
        // icon and "65%", and count 0 shows the gray icon and "0%".
        if (state.count > 0) {
            ivBrightness.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_brightness_28d4cf_open)
        } else {
            ivBrightness.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_brightness_gray)
        }
        tvBrightness?.text = "${state.count}%"
    }

    // ================= Battery & Storage =================
    fun updateBatteryStorage(state: StorageState) {
        val view = rootView ?: return
        val pbBattery = view.findViewById<SimpleHorizontalProgressBar>(R.id.pbBattery)
        val tvBattery = view.findViewById<TextView>(R.id.tvBattery)

        // state.mode serves as the battery percent for both the bar and the label.
        pbBattery.setProgress(state.mode)
        tvBattery.text = "${StringCrypto.decrypt("")}${state.mode}%"


        val pbStorage = view.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage)
        // Shows the free share of internal storage as a percent. For example, used 30 and total
        // 120 give 100 - 30*100/120 = 75.
        pbStorage.progress = 100 - (state.internalStorageValue.used * 100f / state.internalStorageValue.total)

        val tvLastStorage = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastStorage)
        tvLastStorage.text = "${StringCrypto.decrypt("")}${WidgetHelper2.formatFileSize(state.internalStorageValue.used)}"

        // Only the 44 layout has the memory ring and texts. They are fed from externalStorageValue
        // with the same formula as the storage ring.
        if (widgetInfo.code == WidgetType.XPanel_Classic_44.code) {
            val pbMemory = view.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbMemory)
            pbMemory.progress = 100 - (state.externalStorageValue.used * 100f / state.externalStorageValue.total)
            val tvLastMemory = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastMemory)
            val tvTotalMemory = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTotalMemory)
            tvLastMemory.text = "${StringCrypto.decrypt("")}${WidgetHelper2.formatFileSize(state.externalStorageValue.used)}"
            tvTotalMemory.text = "${StringCrypto.decrypt("")}${WidgetHelper2.formatFileSize(state.externalStorageValue.total)}"
        }
    }

    // ================= Refresh =================
    fun refresh() {
        // A single snapshot feeds every updater, so all parts show values from the same read.
        val state = NewAppWidgetManager.getDeviceStatus()

        updateWifi(state)
        updateCellular(state)
        updateBatteryStorage(state)
        updateBrightness(state)
        updateBluetooth(state)

        val code = widgetInfo.code
        // This check comes after the updaters because each of them guards rootView on its own;
        // only the ROM and model text below need it here.
        val view = rootView ?: return
        if (code == WidgetType.XPanel_Classic_42.code || code == WidgetType.XPanel_Classic_44.code) {
            val tvSystemType = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvSystemType)
            tvSystemType.text = WidgetHelper2.getRomVersion()
            val tvDeviceType = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDeviceType)
            tvDeviceType.text = DeviceUtils.getModel()
        }
    }

    fun updateBackgroundAlpha(alpha: Int) {
        val view = rootView ?: return
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)
        // Null-checked, so a layout without ivBg leaves the alpha unchanged.
        if (ivBg != null) {
            ImageAlphaHelper.apply(ivBg, alpha)
        }
    }

    /** 颜色解析工具 */
    fun resolveColor(bean: ColorBean): Int {
        // A disabled bean resolves to black whatever its stored colour is; otherwise its own
        // colour is returned.
        return if (bean.disable) Color.BLACK else bean.color
    }
}
