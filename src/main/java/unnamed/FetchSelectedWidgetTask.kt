/*
 * Looks up, on an IO thread, the row the settings DAO reports as selected for the given widget. A
 * non-null result goes to the presenter's selectCallback. A null result, a failure or a
 * cancellation produces no callback.
 */
package unnamed

import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

class FetchSelectedWidgetTask(
    private val widget: WallpaperEntity,
    private val presenter: WidgetPresenter
) : ThreadUtils.Task<WallpaperEntity?>() {

    override fun doInBackground(): WallpaperEntity? {
        return AppWidgetDatabase.instance.settingsDao.findSelected(widget)
    }

    override fun onSuccess(result: WallpaperEntity?) {
        if (result == null) return
        presenter.selectCallback?.onSelected(result)
    }

    override fun onFail(t: Throwable?) {
    }

    override fun onCancel() {
    }
}
