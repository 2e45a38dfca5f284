package unnamed

import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * The edits the widget editor (WidgetDetailConfigLayout) applies to a widget's preview. Each widget overrides the ones
 * it offers; where the widgets name an edit in two ways, the editor's name passes it on to the other.
 */
interface WidgetView {
    fun setBackgroundChoice(choose: BackgroundColorChoose) = updateBackgroundColor(choose)
    fun updateBackgroundColor(choose: BackgroundColorChoose) {}
    fun setColor(bean: ColorBean) = updateTextColor(bean)
    fun updateTextColor(bean: ColorBean) {}
    fun setAlpha2(alpha: Int) = setAlpha(alpha)
    fun setAlpha(alpha: Int) {}
    fun setWidgetAlpha(index: Int) {}
    fun setDarkMode(isDark: Boolean) {}
    fun setSize(index: Int, subIndex: Int) {}
    fun setTitle(title: String) {}
    fun setLabel(text: String) {}
    fun setIconCorner(corner: EditConfig.IconCorner) {}
    fun setIconColumnNum(bean: IconColumnNumBean) {}
    fun setIconColumns(value: Int) {}
    fun setQuickStartApp(bean: QuickStartAppBean) {}
    fun getQuickStartApps(): ArrayList<QuickStartAppBean> = ArrayList()
    fun setCallback(listener: WidgetAction) {}
    fun setAutoRefresh(autoRefresh: Boolean) {}
    fun setEnabled(enabled: Boolean) {}
    fun canUsed(levelId: String): Boolean = true
    fun refreshLayout() {}
    fun reloadData() {}
    fun reloadWeather() {}
    fun apply() {}
    fun update() {}
    fun onSave() {}
    fun onDetached() {}
}
