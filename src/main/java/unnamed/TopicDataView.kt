/*
 * View contract that adds showTopicInfo to the callbacks inherited from BaseListener.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean

/** 话题详情：话题信息与其壁纸 */
interface TopicDataView : BaseListener {
    fun showTopicInfo(bean: TopicWallPaperBean)
}
