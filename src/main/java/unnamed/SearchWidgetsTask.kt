/*
 * Runs the DAO's searchWidgets lookup for keyword on an IO thread. A non-null result is copied
 * into an ArrayList and passed to itemListCallback. Failures and cancellation are ignored.
 */
package unnamed

import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

class SearchWidgetsTask(
    private val keyword: String,
    private val presenter: WidgetPresenter
) : ThreadUtils.Task<List<WallpaperEntity>?>() {

    override fun doInBackground(): List<WallpaperEntity>? {
        return AppWidgetDatabase.instance.settingsDao.searchWidgets(keyword)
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
