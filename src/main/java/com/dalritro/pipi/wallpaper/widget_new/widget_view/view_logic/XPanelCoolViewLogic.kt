/*
 * Fills a home-screen widget layout from one device-status snapshot, and restyles its text and
 * background when asked. bind stores the view, gathers its TextViews and swaps in the entity.
 * Every later method looks up child views on rootView and does nothing while rootView is null.
 * refresh fetches a single StorageState and passes it to each updater, and entity.code decides
 * which steps run. The toggle updaters store their boolean in each title's tag, and
 * updateTextColors reads that tag later, so a refresh should run before recoloring.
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
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.BackgroundColorHelper
import unnamed.ColorUpdater
import unnamed.ImageAlphaHelper
import unnamed.StringCrypto
import unnamed.StorageState
import unnamed.WallpaperEntity
import unnamed.WidgetViewHelper

/**
 * XPanelCool 视图逻辑处理类
 * 负责处理Cool系列小部件的视图更新逻辑
 */
class XPanelCoolViewLogic(private var entity: WallpaperEntity) {

    /**
     * Set by bind; while it is null, every update, refresh and restyle returns without touching
     * any view.
     */
    var rootView: View? = null
    /**
     * Filled only at bind time, so updateTextColors recolors just the TextViews that existed when
     * the view was bound.
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * Both colors are parsed once, at construction; Color.parseColor throws
     * IllegalArgumentException if the decrypted text is not a color it accepts.
     */
    private val activeColor = Color.parseColor(StringCrypto.decrypt(""))
    private val inactiveColor = Color.parseColor(StringCrypto.decrypt(""))

    /**
     * Divides the byte count by 1024 until it drops below 1024 or the last unit is reached, then
     * formats the whole part with that unit; 3,221,225,472 divides twice to 3.0, giving unit index
     * 2.
     */
    private fun formatSize(s: Long): String {
        val u = arrayOf(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
        var si = s.toDouble()
        var ui = 0
        // The index bound keeps values past the largest unit in that unit, even when they exceed
        // 1024.
        while (si >= 1024 && ui < u.size - 1) {
            si /= 1024
            ui++
        }
        // toInt truncates rather than rounds, so 1.9 of a unit prints as 1.
        return String.format(
            StringCrypto.decrypt(""),
            si.toInt(),
            u[ui]
        )
    }

    fun bind(view: View, entity: WallpaperEntity) {
        rootView = view
        // Clearing before refilling stops a rebind to another view from keeping TextViews of the
        // previous one.
        textViews.clear()
        val views = ArrayList<TextView>()
        WidgetViewHelper.collectTextViews(rootView, views)
        textViews.addAll(views)
        this.entity = entity
    }

    fun refresh() {
        // One snapshot feeds all updaters, so the values shown come from the same reading.
        val u = NewAppWidgetManager.getDeviceStatus()
        updateStorage(u)
        updateCellular(u)
        updateWifi(u)
        updateBluetooth(u)
        updateBrightness(u)
        rootView?.let {
            // Only the 42 and 44 variants get the ROM version and device model text.
            if (entity.code == WidgetType.XPanel_Cool_42.code || entity.code == WidgetType.XPanel_Cool_44.code) {
                it.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvSystemType)
                    .text = WidgetViewHelper.getRomVersion()
                it.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDeviceType)
                    .text = DeviceUtils.getModel()
            }
        }
    }

    /**
     * A disabled bean yields activeColor in place of its own color.
     */
    fun getTextColor(bean: ColorBean): Int {
        return if (bean.disable) {
            activeColor
        } else {
            bean.color
        }
    }

    fun updateStorage(u: StorageState) {
        rootView?.let {
            // The battery image level and percentage label both come from u.mode.
            it.findViewById<ImageView>(R.id.pbBattery)
                .setImageLevel(u.mode)
            it.findViewById<TextView>(R.id.tvBattery).text = "${u.mode}%"
            // Progress is the used share of internal storage: 25 free of 100 total gives 75f.
            it.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage)
                .progress = 100f - u.internalStorageValue.free * 100f / u.internalStorageValue.total
            it.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastStorage)
                .text =
                formatSize(u.internalStorageValue.free)
        }
    }

    fun updateBluetooth(u: StorageState) {
        // The 22 variant skips the bluetooth views, as it does brightness below.
        if (entity.code == WidgetType.XPanel_Cool_22.code) {
            return
        }
        rootView?.let {
            val ivBluetooth = it.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBluetooth)
            val tvBluetoothTitle = it.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle)
            // The bluetooth icon, title color, tag and label all follow u.isLockedFlag.
            ivBluetooth.isSelected = u.isLockedFlag
            tvBluetoothTitle.setTextColor(if (u.isLockedFlag) activeColor else inactiveColor)
            // The tag tells updateTextColors whether to leave this title alone.
            tvBluetoothTitle.tag = u.isLockedFlag
            // 更新字体
            val tvBluetooth = it.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)
            // Safe calls leave the label untouched when the layout has no tvBluetooth.
            tvBluetooth?.setTextColor(if (u.isLockedFlag) activeColor else inactiveColor)
            tvBluetooth?.text = StringCrypto.decrypt(if (u.isLockedFlag) "" else "")
        }
    }

    fun updateCellular(u: StorageState) {
        rootView?.let {
            val ivCellular = it.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivCellular)
            val tvCellularTitle = it.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellularTitle)
            // The cellular views follow u.isVisibleFlag, in the same pattern as bluetooth.
            ivCellular.isSelected = u.isVisibleFlag
            tvCellularTitle.setTextColor(if (u.isVisibleFlag) activeColor else inactiveColor)
            tvCellularTitle.tag = u.isVisibleFlag
            // 更新字体
            val tvCellular = it.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellular)
            tvCellular?.setTextColor(if (u.isVisibleFlag) activeColor else inactiveColor)
            tvCellular?.text = StringCrypto.decrypt(if (u.isVisibleFlag) "" else "")
        }
    }

    fun updateWifi(u: StorageState) {
        rootView?.let {
            val ivWifi = it.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWifi)
            val tvWifiTitle = it.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifiTitle)
            // The wifi views follow u.isEnabledFlag, in the same pattern as bluetooth.
            ivWifi.isSelected = u.isEnabledFlag
            tvWifiTitle.setTextColor(if (u.isEnabledFlag) activeColor else inactiveColor)
            tvWifiTitle.tag = u.isEnabledFlag
            // 更新字体
            val tvWifi = it.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifi)
            tvWifi?.setTextColor(if (u.isEnabledFlag) activeColor else inactiveColor)
            tvWifi?.text = StringCrypto.decrypt(if (u.isEnabledFlag) "" else "")
        }
    }

    fun updateBrightness(u: StorageState) {
        if (entity.code == WidgetType.XPanel_Cool_22.code) {
            return
        }
        rootView?.let {
            val tvBrightness = it.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBrightness)
            // The brightness label shows u.count as a percentage.
            tvBrightness.text = "${u.count}%"
        }
    }

    /**
     * 更新背景颜色
     * @param choose 背景颜色选择
     */
    fun updateBackground(choose: BackgroundColorChoose) {
        // Returns early when nothing is bound or the layout has no ivBg.
        val view = rootView ?: return
        val context = view.context
        val bgView = view.findViewById<ImageView>(R.id.ivBg) ?: return
        // The lambda, if BackgroundColorHelper calls it, sets the bg_widget_xpanel_cool_22_2
        // mipmap as the background.
        BackgroundColorHelper.applyBackgroundColor(context, bgView, choose) {
            bgView.setBackgroundResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_widget_xpanel_cool_22_2)
        }
    }

    /**
     * 更新文字颜色
     * @param bean 颜色信息 Bean
     */
    fun updateTextColors(bean: ColorBean) {
        val filter = mutableListOf(
            com.dalritro.pipi.wallpaper.R.id.tvWifiTitle,
            com.dalritro.pipi.wallpaper.R.id.tvRemainingBattery,
            com.dalritro.pipi.wallpaper.R.id.tvCellularTitle,
            com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle
        )
        // tvRemainingBattery is always skipped. A toggle title is skipped only when its tag is
        // false, meaning the last refresh found it off. A title never refreshed has a null tag,
        // which is not false, so it is recolored.
        for (view in textViews) {
            // 跳过剩余电量以及处于关闭状态的开关标题
            if (filter.contains(view.id) &&
                (view.id == com.dalritro.pipi.wallpaper.R.id.tvRemainingBattery || view.tag == false)
            ) {
                continue
            }
            // The lambda, if ColorUpdater calls it, sets activeColor on this view.
            ColorUpdater.updateTextColor(view, bean) {
                view.setTextColor(activeColor)
            }
        }
    }

    /**
     * 更新背景透明度
     * @param i 背景透明度
     */
    fun setBackgroundAlpha(i: Int) {
        val view = rootView ?: return
        // A missing ivBg leaves the alpha unchanged.
        val bgView = view.findViewById<ImageView>(R.id.ivBg)
        if (bgView != null) {
            ImageAlphaHelper.setAlpha(bgView, i)
        }
    }
}
