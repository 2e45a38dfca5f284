/*
 * Builds the edit-screen preview for the astronaut panel widget, which restyles its text and
 * background and fills its status cells. Two configs are kept. initialConfig stays the default for
 * the widget code and supplies fallback colors. config is swapped in onInit for the saved one when
 * present; edits then mutate it and getWidgetType serializes it. onInit must gather the TextViews
 * before setColor runs, since setColor only recolors views already in textViews. It also fills the
 * wifi, cellular, battery, bluetooth and storage cells from a single device-status snapshot.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetView
import unnamed.ColorUpdater
import unnamed.ImageAlphaHelper
import unnamed.StorageFormatter
import unnamed.StorageState
import unnamed.StringCrypto
import unnamed.WallpaperEntity

class XPanelAstronautEditProvider(entity: WallpaperEntity) : BaseWidgetView(entity) {

    /**
     * Filled once in onInit and walked by every setColor call; TextViews not in this list keep
     * their color.
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * Never reassigned, so it keeps the code's default colors for the fallback lambdas in setColor
     * and setBackgroundChoice.
     */
    private val initialConfig = XPanelConfig.fromWidgetCode(entity.code)

    /**
     * A var because onInit replaces it with the parsed saved config.
     */
    private var config = XPanelConfig.fromWidgetCode(entity.code)

    // Collects all TextViews below the given view and returns the number of leaf views
    private fun collectTextViews(view: View?): Int {
        // A null view counts as zero leaves, and an empty ViewGroup also returns 0.
        if (view == null) return 0
        if (view is ViewGroup) {
            var count = 0
            for (i in 0 until view.childCount) {
                // Nested groups are not counted themselves; their leaf count is added instead. For
                // a group holding a TextView, an ImageView and a sub-group with two TextViews, the
                // result is 1 + 1 + 2 = 4, and three TextViews are added.
                count += if (view.getChildAt(i) is ViewGroup) {
                    collectTextViews(view.getChildAt(i))
                } else {
                    if (view.getChildAt(i) is TextView) {
                        textViews.add(view.getChildAt(i) as TextView)
                    }
                    1
                }
            }
            return count
        }

        if (view is TextView) {
            textViews.add(view)
        }
        return 1
    }

    private fun updateCellular(storage: StorageState) {
        val ivWifi = rootView.findViewById<ImageView>(R.id.ivCellular)
        val tvWifi = rootView.findViewById<TextView>(R.id.tvCellular)
        // The cellular icon depends on isVisibleFlag: image 1 when it is set, image 5 otherwise.
        if (storage.isVisibleFlag) {
            ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_1)
            tvWifi?.text = StringCrypto.decrypt("")
        } else {
            ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_5)
            tvWifi?.text = StringCrypto.decrypt("")
        }
    }

    private fun updateStorage(storage: StorageState) {
        rootView.findViewById<TextView>(R.id.tvLastStorage)?.text =
            StringCrypto.decrypt("") + StorageFormatter.formatFileSize(
                storage.internalStorageValue.used
            )
        rootView.findViewById<TextView>(R.id.tvTotalStorage)?.text =
            StringCrypto.decrypt("") + StorageFormatter.formatFileSize(
                storage.internalStorageValue.total
            )
        rootView.findViewById<CircularProgressBar>(R.id.pbStorage)?.progress =
            storage.internalStorageValue.used * 100f / storage.internalStorageValue.total
    }

    private fun updateWifi(storage: StorageState) {
        val ivWifi = rootView.findViewById<ImageView>(R.id.ivWifi)
        val tvWifi = rootView.findViewById<TextView>(R.id.tvWifi)
        // The wifi cell depends on isEnabledFlag: image 3 when it is set, image 7 otherwise.
        if (storage.isEnabledFlag) {
            ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_3)
            tvWifi?.text = StringCrypto.decrypt("")
        } else {
            ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_7)
            tvWifi?.text = StringCrypto.decrypt("")
        }
    }

    private fun updateBluetooth(storage: StorageState) {
        val ivBluetooth = rootView.findViewById<ImageView>(R.id.ivBluetooth)
        val tvBluetooth = rootView.findViewById<TextView>(R.id.tvBluetooth)
        // The bluetooth cell depends on isLockedFlag: image 2 when it is set, image 6 otherwise.
        if (storage.isLockedFlag) {
            ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_2)
            tvBluetooth?.text = StringCrypto.decrypt("")
        } else {
            ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_6)
            tvBluetooth?.text = StringCrypto.decrypt("")
        }

    }

    private fun updateBattery(storage: StorageState) {
        // mode is used directly as the battery percentage, so a value of 80 sets progress to 80
        // and the text to "80%". The ids here come from the com.vellalia.kmbz R class.
        val percent = storage.mode
        rootView.findViewById<ProgressBar>(com.vellalia.kmbz.R.id.pbBattery)?.progress = percent
        rootView.findViewById<TextView>(com.vellalia.kmbz.R.id.tvBattery)?.text = "$percent%"
    }


    override fun getWidgetType(): String = GsonUtils.toJson(config)


    override fun setColor(bean: ColorBean) {
        config.textColor = bean

        textViews.forEach {
            // When ColorUpdater invokes the lambda, the view falls back to the default text color
            // from initialConfig.
            ColorUpdater.update(it, bean) {
                it.setTextColor(initialConfig.textColor.color)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        config.alpha = alpha

        val imgBg = rootView.findViewById<ImageView>(com.vellalia.kmbz.R.id.imgBg)
        // If the layout has no imgBg view, the alpha is stored but nothing is redrawn.
        imgBg?.let {
            ImageAlphaHelper.setAlpha(it, alpha)
        }
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(EditConfig.TextColor(config.textColor),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )

    }

    override fun onInit(context: Context) {
        StorageFormatter.collectTextViews(rootView, textViews)

        // When parsing yields null, the default from construction is kept; this must happen before
        // setColor and setBackgroundChoice so that they apply the saved values.
        config = wallpaperEntity.parseConfig(XPanelConfig::class.java) ?: config

        setColor(config.textColor)
        setBackgroundChoice(config.backgroundColor)

        // One snapshot feeds all five status cells; nothing in this class refreshes it later.
        val deviceStatus = NewAppWidgetManager.getDeviceStatus()
        updateWifi(deviceStatus)
        updateCellular(deviceStatus)
        updateBattery(deviceStatus)
        updateBluetooth(deviceStatus)
        updateStorage(deviceStatus)
    }

    override fun getResIdByCode(code: String): Int {
        // 42 and 44 codes map to their own preview layouts; any other code falls to the 22 layout.
        return when (code) {
            WidgetType.XPanel_Astronaut_42.code -> {
                R.layout.view_xpanel_astronaut_42_1_layer_preview
            }
            WidgetType.XPanel_Astronaut_44.code -> {
                R.layout.view_xpanel_astronaut_44_1_layer_preview
            }
            else -> {
                R.layout.view_xpanel_astronaut_22_1_layer_preview
            }
        }
    }

    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val imgBg = rootView.findViewById<ImageView>(com.vellalia.kmbz.R.id.imgBg)
        // The lambda paints imgBg with the default background color; Color.parseColor expects a
        // string such as "#RRGGBB".
        BackgroundColorHelper.update(rootView.context, imgBg, choose) {
            imgBg.setBackgroundColor(Color.parseColor(initialConfig.backgroundColor.color))
        }
    }

    override fun isSupported(code: String): Boolean {
        // Accepts every code; codes this class has no layout for get the 22 preview layout.
        return true
    }
}
