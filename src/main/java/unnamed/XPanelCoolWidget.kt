/*
 * Preview view whose XPanelConfig is updated by every setter and forwarded to XPanelCoolViewLogic;
 * getWidgetType serializes that config to JSON. onInit binds the view logic, then prefers the
 * model's saved config over the code-derived default and reapplies its colors.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelCoolViewLogic

class XPanelCoolWidget(wallpaperEntity: WallpaperEntity) :
    BaseWidgetView(wallpaperEntity) {
    private val viewLogic: XPanelCoolViewLogic = XPanelCoolViewLogic(wallpaperEntity)

    // 部件配置
    private var widgetConfig: XPanelConfig = XPanelConfig.fromCode(wallpaperEntity.code)

    /**
     * Maps the 42 and 44 type codes to their preview layouts; any other code gets the 22 layout.
     */
    override fun getResIdByCode(currentWidgetType: String): Int {
        return if (currentWidgetType == WidgetType.XPanel_Cool_42.code) {
            R.layout.layout_widget_xpanel_cool_42_1_preview
        } else if (currentWidgetType == WidgetType.XPanel_Cool_44.code) {
            R.layout.layout_widget_xpanel_cool_44_1_preview
        } else {
            R.layout.layout_widget_xpanel_cool_22_1_preview
        }
    }

    override fun getWidgetType(): String {
        // Returns the config as JSON rather than a type code, so it reflects every edit made
        // through the setters.
        return GsonUtils.toJson(widgetConfig)
    }

    override fun setBackgroundChoice(bean: BackgroundColorChoose) {
        widgetConfig.backgroundColor = bean

        viewLogic.updateBackground(bean)
    }

    override fun setColor(bean: ColorBean) {
        widgetConfig.textColor = bean

        viewLogic.updateTextColors(bean)
    }

    override fun setAlpha2(alpha: Int) {
        // Alpha is passed to the base class first, then recorded and applied to the background.
        super.setAlpha2(alpha)

        widgetConfig.alpha = alpha

        viewLogic.setBackgroundAlpha(alpha)
    }

    override fun getEditConfigs(): MutableList<EditConfig> {
        return mutableListOf<EditConfig>(
            EditConfig.TextColor(widgetConfig.textColor),
            EditConfig.BackgroundColor(widgetConfig.backgroundColor),
            EditConfig.Alpha(widgetConfig.alpha)
        )
    }

    /**
     * Every level id is accepted.
     */
    override fun canUsed(levelId: String): Boolean {
        return true
    }

    override fun onInit(context: Context) {
        viewLogic.bind(rootView, model)
        viewLogic.refresh()

        // Parsing happens after bind and refresh. The two setters below then push the chosen
        // colors to the view and write them back into widgetConfig.
        val config = model.parseConfig(XPanelConfig::class.java)
        if (config != null) {
            widgetConfig = config
        }
        setColor(widgetConfig.textColor)
        setBackgroundChoice(widgetConfig.backgroundColor)
    }
}
