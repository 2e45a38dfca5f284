/*
 * Inserts the widget through the settings DAO and narrows the returned Long row id with toInt. It
 * reads the stored row back and hands it, with the caller's index, to
 * widgetCallback.onWidgetFetched. A null reload, failure or cancel ends silently.
 */
package unnamed

import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

class FetchWidgetAtIndexTask(
    private val widget: WallpaperEntity,
    private val presenter: WidgetPresenter,
    private val index: Int
) : ThreadUtils.Task<WallpaperEntity?>() {

    override fun doInBackground(): WallpaperEntity? {
        val row = AppWidgetDatabase.instance.settingsDao.insert(widget)
        return AppWidgetDatabase.instance.settingsDao.findByRowId(row.toInt())
    }

    override fun onSuccess(result: WallpaperEntity?) {
        if (result == null) return
        presenter.widgetCallback?.onWidgetFetched(result, index)
    }

    override fun onFail(t: Throwable?) {
    }

    override fun onCancel() {
    }
}
