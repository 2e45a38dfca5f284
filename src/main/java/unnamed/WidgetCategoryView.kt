package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto

/** Receives the widget list from WidgetPresenter; the screens take it under [showWidgetList] or [onWidgetListLoaded]. */
interface WidgetCategoryView {
    fun onDtoLoaded(dto: WidgetListDto) {
        showWidgetList(dto)
        onWidgetListLoaded(dto)
    }

    fun showWidgetList(dto: WidgetListDto) {}

    fun onWidgetListLoaded(dto: WidgetListDto) {}
}
