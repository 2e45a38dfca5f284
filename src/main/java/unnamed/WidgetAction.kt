package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean

/** Told by a widget's edit provider which quick-start app the user picked in the preview. */
interface WidgetAction {
    fun onAppSelected(bean: QuickStartAppBean)

    fun onBeanChanged(bean: QuickStartAppBean) = onAppSelected(bean)
}
