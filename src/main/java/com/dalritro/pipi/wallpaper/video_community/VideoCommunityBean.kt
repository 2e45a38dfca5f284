package com.dalritro.pipi.wallpaper.video_community

import androidx.annotation.Keep

/** A video of the video community: its video and cover, the materials it was made from, and when it began playing. */
@Keep
class VideoCommunityBean {
    var videoId: String? = null
    var videoUrl: String? = null
    var thumbUrl: String? = null
    var sourceVideoConfigList: ArrayList<VideoConfigBean>? = null
    var startTime = 0L
}
