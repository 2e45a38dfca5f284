/*
 * Builds the edit-screen preview for the quick-start widget and keeps its config in step with what
 * the editor changes. On first use it reads the saved config, or the default for the widget code.
 * Each setter writes the new choice into that config and then repaints rootView through the
 * view-logic helper. onInit binds the layout first and then replays the stored text color, alpha
 * and background through those same setters. getWidgetType serializes the config as edited.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.QuickStartAlipayOrWeChatViewLogic
import unnamed.BaseWidgetView
import unnamed.WallpaperEntity

class QuickStartAlipayOrWeChatEditProvider(entity: WallpaperEntity) : BaseWidgetView(entity) {
    // Saved config of the widget, or the default one for its code
    private val configLazy: Lazy<QuickStartCustomConfig> = lazy {
        wallpaperEntity.parseConfig(QuickStartCustomConfig::class.java) ?: QuickStartCustomConfig.fromWidgetCode(wallpaperEntity.code)
    }
    /**
     * Always the default for the widget code, never the saved one; only its background color is
     * used, as the fallback passed to updateBackground.
     */
    private val config = QuickStartCustomConfig.fromWidgetCode(entity.code)
    private val viewLogic = QuickStartAlipayOrWeChatViewLogic()

    private val currentConfig : QuickStartCustomConfig
        get() = configLazy.value


    /**
     * Returns JSON of the edited config rather than a type name; the first read of currentConfig
     * triggers the lazy parse.
     */
    override fun getWidgetType(): String  = GsonUtils.toJson(currentConfig)


    override fun setColor(bean: ColorBean) {
        currentConfig.textColor = bean
        viewLogic.updateTextColor(rootView, bean)
    }

    override fun setAlpha(alpha: Int) {
        // The base class handles alpha before the config stores the value and the background image
        // is redrawn.
        super.setAlpha(alpha)
        currentConfig.alpha = alpha
        viewLogic.updateBackgroundImage(rootView, alpha)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(currentConfig.backgroundColor),
            EditConfig.Alpha(currentConfig.alpha),
            EditConfig.TextColor(currentConfig.textColor)
        )
    }

    override fun onInit(context: Context) {
        // The layout must be bound before the three setters below, because each of them updates
        // views inside rootView.
        viewLogic.bindLayout(context, rootView, wallpaperEntity)
        setColor(currentConfig.textColor)
        setAlpha(currentConfig.alpha)
        setBackgroundChoice(currentConfig.backgroundColor)
    }

    override fun getResIdByCode(code: String): Int {
        // Both brands share one layout per size: 42 codes map to the 42 layout, 44 codes to the 44
        // layout, and any other code, unknown ones included, falls to the 22 layout.
        return when (code) {
            WidgetType.Quick_Start_Alipay_42.code,
            WidgetType.Quick_Start_WeChat_42.code -> {
                R.layout.view_widget_quick_start_alipay_or_wechat_42
            }
            WidgetType.Quick_Start_Alipay_44.code,
            WidgetType.Quick_Start_WeChat_44.code -> {
                R.layout.view_widget_quick_start_alipay_or_wechat_44
            }
            else -> {
                R.layout.view_widget_quick_start_alipay_or_wechat_22
            }

        }
    }

    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        currentConfig.backgroundColor = choose
        viewLogic.updateBackground(rootView, choose, config.backgroundColor)
    }
}
