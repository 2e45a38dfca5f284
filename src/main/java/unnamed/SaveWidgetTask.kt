/*
 * Writes widget.config to the row at widget.rowId, then reads that row back so the caller receives
 * what was stored. The row is reported through widgetCallback.onWidgetFetched with index 0. A null
 * reload, failure or cancel produces no callback.
 */
package unnamed

import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

class SaveWidgetTask(
    private val widget: WallpaperEntity,
    private val presenter: WidgetPresenter
) : ThreadUtils.Task<WallpaperEntity?>() {

    override fun doInBackground(): WallpaperEntity? {
        AppWidgetDatabase.instance.settingsDao.updateSettingValue(
            widget.rowId, widget.config
        )
        return AppWidgetDatabase.instance.settingsDao.findByRowId(widget.rowId)
    }

    override fun onSuccess(result: WallpaperEntity?) {
        if (result == null) return
        presenter.widgetCallback?.onWidgetFetched(result, 0)
    }

    override fun onFail(t: Throwable?) {
    }

    override fun onCancel() {
    }
}
