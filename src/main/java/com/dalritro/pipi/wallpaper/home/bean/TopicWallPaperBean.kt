/*
 * Holds one topic's data: follow state and count, header image, tag name and description, and its
 * wallpapers.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/*
* 话题的壁纸集合实体
* */
@Keep
class TopicWallPaperBean {
    /*
    * 是否已关注
    * */
    var alreadyConcern: Boolean = false
    var concernCount: String = ""
    var id: Int = 0
    var bgImgUrl: String = ""
    var tagDes: String = ""
    var tagName: String = ""
    var wallpaperList: ArrayList<WallPaperBean>? = null

}
