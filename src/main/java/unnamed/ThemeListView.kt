package unnamed

import com.dalritro.pipi.wallpaper.theme.ThemeBean

/** A theme list of one category ([ThemePresenter.fetch]): it receives each loaded page. */
interface ThemeListView : BaseListener {
    fun onDataLoaded(data: ArrayList<ThemeBean>)
}
