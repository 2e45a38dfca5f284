package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** Receives the wallpapers found for a search keyword, or the failure. */
interface SearchView {
    fun onSearchResult(list: ArrayList<WallPaperBean>, keyword: String)
    fun onSearchError(code: Int)

    fun showWallPapers(list: ArrayList<WallPaperBean>, keyword: String) = onSearchResult(list, keyword)
    fun setViewState() = onSearchError(-1)
}
