/*
 * Drives the editable preview of the fat shark panel widget on top of BaseWidgetView, with
 * XPanelFatSharkLogic doing the drawing. Its XPanelConfig is parsed lazily, or defaulted from the
 * widget code. Every setter stores its value in that config and then applies it to the views, so
 * getWidgetType serializes the last applied state. onInit collects the text views, fills the panel
 * from the widget config, then replays text color, background and alpha through the setters.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelFatSharkLogic
import unnamed.BaseWidgetView
import unnamed.WidgetConfig

class XPanelFatSharkEditProvider(widgetConfig: WidgetConfig) : BaseWidgetView(widgetConfig) {

    // 痛痛鲨业务逻辑
    private val fatSharkLogic = XPanelFatSharkLogic()

    /** 小组件配置对象 */
    private val configLazy = lazy {
        // Parsed once; a null result is replaced by a default for this widget code, so later code
        // never sees null.
        config.parseConfig(XPanelConfig::class.java)
            ?: XPanelConfig.createDefault(config.code)
    }
    
    /**
     * Returns the one cached instance, so changes made by the setters are kept.
     */
    private val panelConfig: XPanelConfig
        get() = configLazy.value

    /** 获取配置json */
    override fun getWidgetType(): String {
        // Serializes the current, possibly edited, config rather than the original widget config.
        return GsonUtils.toJson(panelConfig)
    }

    override fun setColor(bean: ColorBean) {
        // Stored before the views are updated so the saved JSON follows the on-screen color.
        panelConfig.textColor = bean
        // Takes no view, so it recolors the views gathered by collectTextViews.
        fatSharkLogic.updateTextColors(bean, config)
    }

    override fun setAlpha2(alpha: Int) {
        // The parent runs first, then the stored alpha, then the view update.
        super.setAlpha2(alpha)
        panelConfig.alpha = alpha
        fatSharkLogic.setBackgroundAlpha(rootView, alpha)
    }

    override fun getEditConfigs(): List<EditConfig> {
        // Built fresh from the config on each call, so it shows the current values.
        return listOf(
            EditConfig.TextColor(panelConfig.textColor),
            EditConfig.BackgroundColor(panelConfig.backgroundColor),
            EditConfig.Alpha(panelConfig.alpha)
        )
    }

    /**
     * 小组件初始化
     */
    override fun onInit(context: Context) {

        // Must come before setColor below, because the text color update depends on these
        // collected views.
        fatSharkLogic.collectTextViews(rootView)

        fatSharkLogic.updatePanel(rootView, config)

        setColor(panelConfig.textColor)

        setBackgroundChoice(panelConfig.backgroundColor)

        setAlpha2(panelConfig.alpha)
    }

    /** 不同尺寸的 View */
    override fun getResIdByCode(code: String): Int {
        // The 42 and 44 codes map to their own preview layouts; any other code uses the 22 preview
        // layout.
        return when(code) {
            WidgetType.XPanel_Fat_Shark_42.code -> R.layout.view_widget_xpanel_fat_shark_42_1_preview
            WidgetType.XPanel_Fat_Shark_44.code -> R.layout.view_widget_xpanel_fat_shark_44_1_preview
            else -> R.layout.view_widget_xpanel_fat_shark_22_1_preview
        }
    }

    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        // Saved first so the serialized config matches the drawn background.
        panelConfig.backgroundColor = choose
        fatSharkLogic.updateBackgroundColor(rootView, choose, config)
    }

    /**
     * Always returns true, whatever size code is given.
     */
    override fun isSupported(sizeCode: String) = true
}
