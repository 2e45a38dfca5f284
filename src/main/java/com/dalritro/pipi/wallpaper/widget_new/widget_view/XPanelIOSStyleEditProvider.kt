/*
 * Drives the editable preview of the iOS-style panel widgets, one of which is an Apple Watch dial.
 * For the dial code the config is an XPanelAppleWatchConfig, which must be a subtype of
 * XPanelConfig because it is held as one; it adds an avatar choice. Unlike the plain panels, these
 * setters call the parent first, then store the value, then redraw through XPanelIOSStyleLogic.
 * The dial path adds further steps: avatar picker entries, an avatar redraw in refreshLayout, and
 * an analytics event on detach. onInit runs the full update, then the dial avatar, and then
 * background, alpha and text color, in that order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppWatchEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelIOSStyleLogic
import unnamed.BaseWidgetView
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.WidgetConfig

/**
 * Description: 自定义小组件 - ios风格
 */
class XPanelIOSStyleEditProvider(widgetConfig: WidgetConfig) : BaseWidgetView(widgetConfig) {

    // ios风格业务逻辑
    private val iosStyleLogic = XPanelIOSStyleLogic()

    /** 小组件配置对象 */
    private val configLazy = lazy {
        // The dial code parses the richer config and falls back to a fresh XPanelAppleWatchConfig.
        // Every other code uses XPanelConfig, or a default for that code.
        if (config.code == WidgetType.XPanel_Dial_AppleWatch.code) config.parseConfig(XPanelAppleWatchConfig::class.java) ?: XPanelAppleWatchConfig()
        else config.parseConfig(XPanelConfig::class.java) ?: XPanelConfig.createDefault(config.code)
    }

    /**
     * panelConfig has a custom getter, so Kotlin cannot smart-cast it after an is check. That is
     * why the code below casts explicitly.
     */
    private val panelConfig: XPanelConfig
        get() = configLazy.value

    /** 分配给分组列表的头像数据 */
    override fun getAvatars(): ArrayList<CustomAvatarBean> {
        // Builds the list with itemType -1 first, then itemType 0, then one itemType 1 entry per
        // AppWatchEnum value except Default, in enum order. For example, an enum with Default and
        // three other values gives five entries.
        return arrayListOf(
            *arrayOf(
                // 更换头像封面
                CustomAvatarBean(itemType = -1),
                // 默认头像
                CustomAvatarBean(itemType = 0),
            ),
            // 苹果风格本地图片
            *AppWatchEnum.values().filter { it != AppWatchEnum.Default }.map { windOrHorizontal ->
                CustomAvatarBean(resName = windOrHorizontal.resName, resId = windOrHorizontal.resId, itemType = 1)
            }.toTypedArray()
        )
    }

    /** 获取配置json */
    override fun getWidgetType(): String = GsonUtils.toJson(panelConfig)

    override fun refreshLayout() {
        // The avatar update runs after the parent refresh, so it is applied last.
        super.refreshLayout()

        // 更新表盘头像
        iosStyleLogic.updateDialAvatar(rootView, panelConfig, config)
    }

    override fun setColor(bean: ColorBean) {
        // Here the parent is called before the config is stored, unlike in the other two
        // providers.
        super.setColor(bean)
        panelConfig.textColor = bean

        // 更新所有文字颜色
        iosStyleLogic.updateTextColor(rootView, bean, config)
    }

    override fun setAlpha2(alpha: Int) {
        // Parent first, then the stored alpha, then the background redraw.
        super.setAlpha2(alpha)
        panelConfig.alpha = alpha

        // 更新背景透明度
        iosStyleLogic.updateBackgroundAlpha(rootView, alpha)
    }

    override fun getEditConfigs(): List<EditConfig> {
        // Both conditions must hold for the avatar entry to be offered; otherwise only the three
        // common entries are returned.
        return if (config.code == WidgetType.XPanel_Dial_AppleWatch.code &&
                panelConfig is XPanelAppleWatchConfig
            ) {
            // Puts the stored avatar ahead of the same three entries used in the other branch.
            listOf(
                (panelConfig as XPanelAppleWatchConfig).avatar,
                EditConfig.BackgroundColor(panelConfig.backgroundColor),
                EditConfig.Alpha(panelConfig.alpha),
                EditConfig.TextColor(panelConfig.textColor),
            )
        } else {
            listOf(
                EditConfig.BackgroundColor(panelConfig.backgroundColor),
                EditConfig.Alpha(panelConfig.alpha),
                EditConfig.TextColor(panelConfig.textColor),
            )
        }
    }

    /**
     * 小组件初始化
     */
    override fun onInit(context: Context) {
        // 收集文字颜色的视图
        iosStyleLogic.collectTextViews(rootView)

        // 更新所有UI
        iosStyleLogic.updateAll(rootView, config)

        // Only the dial redraws its avatar here, before the colors and alpha are applied.
        if (config.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            refreshLayout()
        }

        // 设置背景颜色
        setBackgroundChoice(panelConfig.backgroundColor)

        // 设置背景透明度
        setAlpha2(panelConfig.alpha)

        // 设置文字的颜色
        setColor(panelConfig.textColor)
    }

    /** 不同尺寸的 View */
    override fun getResIdByCode(code: String): Int {
        // The 42 code and every unmatched code share the color 42 layout; only the dial has its
        // own preview layout.
        return when(code) {
            WidgetType.XPanel_Apple_Color_42.code-> R.layout.view_widget_xpanel_color_42_1
            WidgetType.XPanel_Dial_AppleWatch.code -> R.layout.view_widget_xpanel_applewatch_22_1_preview
            else -> R.layout.view_widget_xpanel_color_42_1
        }
    }

    override fun onDetached() {
        // Parent detach runs before the event is reported.
        super.onDetached()

        // 手表侧上报
        if (config.code == WidgetType.XPanel_Dial_AppleWatch.code && panelConfig is XPanelAppleWatchConfig) {
            // Reads the avatar choice the user last stored in the config.
            val avatarConfig = (panelConfig as XPanelAppleWatchConfig).avatar.customAvatarBean

            // itemType 0, itemType 1 and all other values, including -1, each pick their own label
            // for the event.
            val avatar = when (avatarConfig.itemType) {
                0 -> StringDecoder.decrypt("")
                1 -> StringDecoder.decrypt("")
                else -> StringDecoder.decrypt("")
            }

            // Sends the event with the avatar label, the unlock way and the label of the current
            // detail screen. Each of those falls back to an empty string when the state, its
            // reference or the referenced screen is null.
            EventTracker.track2(
                StringDecoder.decrypt(""),
                EventTracker.buildParams(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    avatar = avatar,
                    source = WidgetDetailAct.currentState?.unlockWay ?: "",
                    wName = WidgetDetailAct.currentState?.actReference?.get()?.buildLabel() ?: "",
                    widgetId = config.code,
                )
            )
        }
    }

    /**
     * 设置背景类型
     * 实现父类逻辑
     */
    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        // Parent first, then the stored choice, then the redraw, so the saved JSON matches the
        // shown background.
        super.setBackgroundChoice(choose)
        panelConfig.backgroundColor = choose
        iosStyleLogic.updateBackgroundColor(rootView, choose, config)
    }
}
