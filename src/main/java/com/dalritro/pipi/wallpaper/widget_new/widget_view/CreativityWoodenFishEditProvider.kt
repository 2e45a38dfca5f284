/*
 * Drives the edit preview of the wooden fish widget and hands all drawing to a WoodenFishPreview
 * view. config is parsed lazily from the entity's stored config, and it falls back to the defaults
 * for initConfig.code. Those defaults are parsed again wherever the preview needs them alongside
 * the current values. The color setters write into config before updating the preview.
 * getWidgetType serializes config as JSON, and getEditConfigs exposes its click text, effect,
 * sound, auto-click and color entries to the editor. onResume reports an analytics event with the
 * chosen effect, the sound, the auto-click state and the detail screen's last step.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish.WoodenFishPreview
import unnamed.BaseWidgetView
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetAction

class CreativityWoodenFishEditProvider(entity: WallpaperEntity) : BaseWidgetView(entity) {

    private val config by lazy {
        initConfig.parseConfig(WoodenFishConfig::class.java) ?: WoodenFishConfig.parse(initConfig.code)
    }

    /**
     * Resolved on first access, so it depends on rootView already holding the inflated layout.
     */
    private val woodenFishPreview: WoodenFishPreview by lazy {
        rootView.findViewById<WoodenFishPreview>(R.id.woodenFishPreview)
    }

    override fun onInit(context: Context) {
        // Passes the current config together with freshly parsed defaults for the same code.
        woodenFishPreview.applyConfig(config, WoodenFishConfig.parse(initConfig.code))
    }

    /**
     * Only changes the preview text. Unlike setColor, it does not write the title into config.
     */
    override fun setTitle(title: String) {
        woodenFishPreview.setText(title)
    }

    override fun setColor(colorBean: ColorBean) {
        config.textColor = colorBean
        // Each call parses the defaults from initConfig.code again to supply the default text
        // color.
        woodenFishPreview.applyTextColors(colorBean, WoodenFishConfig.parse(initConfig.code).textColor)
    }

    override fun setAlpha2(alpha: Int) {

    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        woodenFishPreview.applyBackgroundColors(choose, WoodenFishConfig.parse(initConfig.code).backgroundColor)
    }

    override fun getWidgetType(): String {
        return GsonUtils.toJson(config)
    }

    override fun getResIdByCode(code: String): Int {
        // Picks a layout by widget code. Any code other than the three listed gets
        // view_widget_woodenfish_preview_22.
        return when (code) {
            WidgetType.Creativity_WoodenFish_42.code -> R.layout.view_widget_woodenfish_preview_42
            WidgetType.Creativity_WoodenFish2_22.code -> R.layout.view_widget_woodenfish2_preview_22
            WidgetType.Creativity_WoodenFish2_42.code -> R.layout.view_widget_woodenfish2_preview_42
            else -> R.layout.view_widget_woodenfish_preview_22
        }
    }

    override fun onDetached() {
        // Puts the saved click text back on the preview, replacing any title shown through
        // setTitle.
        woodenFishPreview.setText(config.clickText.text)
    }

    override fun onResume() {
        // Follows the current detail activity through its reference. If any link in that chain is
        // null, lastStep falls back to an empty step.
        val lastStep = WidgetDetailAct.current()?.activityReference?.get()?.getLastStep() ?: ""
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                config.specialEffects.effectName,
                config.sound.soundName,
                StringCrypto.decrypt(if (config.autoClick.auto) "" else ""),
                lastStep = lastStep,
                widgetType = initConfig.code
            )
        )
    }

    override fun setAutoRefresh(autoRefresh: Boolean) {
        woodenFishPreview.setAutoClick(config.autoClick.auto)
    }

    override fun setCallback(callback: WidgetAction) {
    }

    /**
     * The first four entries are config fields passed as they are, while the two colors are
     * wrapped in new EditConfig entries.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.clickText,
            config.specialEffects,
            config.sound,
            config.autoClick,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.TextColor(config.textColor)
        )
    }
}
