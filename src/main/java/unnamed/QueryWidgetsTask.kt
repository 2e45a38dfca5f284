/*
 * Deletes the given widget's row and then, in the same background run, queries stored widgets
 * matching keyword. Because the deletion runs first, the results cannot include that row. A
 * non-null list is copied into an ArrayList for itemListCallback.
 */
package unnamed

import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

class QueryWidgetsTask(
    private val widget: WallpaperEntity,
    private val keyword: String,
    private val presenter: WidgetPresenter
) : ThreadUtils.Task<List<WallpaperEntity>?>() {

    override fun doInBackground(): List<WallpaperEntity>? {
        AppWidgetDatabase.instance.settingsDao.deleteByRowId(widget.rowId)
        return AppWidgetDatabase.instance.settingsDao.queryWidgets(keyword)
    }

    override fun onSuccess(results: List<WallpaperEntity>?) {
        if (results == null) return
        presenter.itemListCallback?.onItemsLoaded(ArrayList(results))
    }

    override fun onFail(t: Throwable?) {
    }

    override fun onCancel() {
    }
}
