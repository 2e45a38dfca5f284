/*
 * Loads one widget by id on an IO thread. A missing row becomes an IllegalStateException carrying
 * the id, so the absence reaches onFail, which calls widgetCallback.notifyError(0). A found row
 * goes to onWidgetLoaded.
 */
package unnamed

import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

class LoadWidgetByIdTask(
    private val id: Int,
    private val presenter: WidgetPresenter
) : ThreadUtils.Task<WallpaperEntity>() {

    override fun doInBackground(): WallpaperEntity {
        return AppWidgetDatabase.instance.settingsDao.queryById(id)
            ?: throw IllegalStateException(StringCrypto.decrypt("") + id)
    }

    override fun onSuccess(result: WallpaperEntity?) {
        if (result == null) return
        presenter.widgetCallback?.onWidgetLoaded(result)
    }

    override fun onFail(t: Throwable?) {
        presenter.widgetCallback?.notifyError(0)
    }

    override fun onCancel() {
    }
}
