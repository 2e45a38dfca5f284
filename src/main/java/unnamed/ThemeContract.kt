package unnamed

import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean

/** The theme tab page ([ThemePresenter.loadData]): it shows the theme categories as tabs. */
interface ThemeContract : BaseListener {
    fun showTabs(list: ArrayList<ThemeTabBean>)
}
