/*
 * Callback that receives the loaded wallpapers as an ArrayList.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList

interface WallPaperListCallback : BaseListener {

    fun onWallPapersLoaded(wallPaperBean: ArrayList<WallPaperBean>)
}
