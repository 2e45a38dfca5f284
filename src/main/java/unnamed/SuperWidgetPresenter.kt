/*
 * Requests one widget's detail through a fresh WidgetPresenter and passes the chosen
 * WidgetInfoBean, or an error code, to the WidgetSelectCallback given to attachTo.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

/** Loads one super widget (4x6 set) of the widget list for the super-widget screen. */
class SuperWidgetPresenter {
    private var view: WidgetSelectCallback? = null

    /**
     * Returns this presenter so that attachTo and loadWidget can be chained.
     */
    fun attachTo(view: WidgetSelectCallback) = apply { this.view = view }

    fun loadWidget(code: String) {
        WidgetPresenter().apply {
            registerWidgetCallback(object : WidgetCallback {
                override fun onWidgetsLoaded(result: List<WidgetInfoBean>) {
                    // The bean whose widgetCode matches comes first. With no match it falls back
                    // to the first result: for results [A, B] where neither matches, A is shown.
                    val bean = result.firstOrNull { it.widgetCode == code } ?: result.firstOrNull()
                    // An empty result list reaches the view as error 0.
                    if (bean != null) view?.onWidgetLoaded(bean) else view?.onLoadError(0)
                }

                override fun onLoadError(errorType: Int) {
                    view?.onLoadError(errorType)
                }

                override fun onWidgetAction(type: Int) {}
                override fun onWidgetLoaded(widgetInfo: WallpaperEntity) {}
                override fun onWidgetResult(item: WallpaperEntity, type: Int) {}
            })
        }.requestWidgetDetail(code)
    }
}
