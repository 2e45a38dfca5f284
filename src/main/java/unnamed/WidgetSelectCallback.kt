package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/**
 * The super-widget screen's side of WidgetPresenter: the loaded style, errors, the unlocked click (add the widget)
 * and the stored widget found for the one just added ([onSelected], taken as [onWidgetConfirmed]).
 */
interface WidgetSelectCallback {
    fun onWidgetLoaded(bean: WidgetInfoBean)
    fun onLoadError(code: Int)
    fun onWidgetAdded(appWidgetId: Int)
    fun onWidgetConfirmed(entity: WallpaperEntity)

    fun onAction(position: Int) = onWidgetAdded(position)
    fun onSelected(result: WallpaperEntity) = onWidgetConfirmed(result)
}
