package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/**
 * The widget editor's side of WidgetPresenter: the styles to edit, a stored widget loaded by id, the stored result of
 * a save ([onWidgetResult], type 0 saved, 1 save and add to the home screen), errors, and the unlocked click.
 */
interface WidgetCallback {
    fun onWidgetAction(type: Int)
    fun onWidgetsLoaded(result: List<WidgetInfoBean>)
    fun onWidgetLoaded(widgetInfo: WallpaperEntity)
    fun onLoadError(errorType: Int)
    fun onWidgetResult(item: WallpaperEntity, type: Int)

    // the names WidgetPresenter calls
    fun onAction(position: Int) = onWidgetAction(position)
    fun onWidgetFetched(result: WallpaperEntity, index: Int) = onWidgetResult(result, index)
    fun notifyError(code: Int = 0) = onLoadError(code)
}
