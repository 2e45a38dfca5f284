/*
 * Mutable holder pairing a page counter, starting at zero, with loaded wallpapers.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

class WallPaperPage {
    var currentPage  = 0
    var wallpapers = ArrayList<WallPaperBean>()
}
