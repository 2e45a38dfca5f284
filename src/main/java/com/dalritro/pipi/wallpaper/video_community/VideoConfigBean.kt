/*
 * Holds one video config record with non-null defaults; @Keep protects it from code shrinking.
 */
package com.dalritro.pipi.wallpaper.video_community

import androidx.annotation.Keep

@Keep
class VideoConfigBean {
    var id: String = ""
    var configId = ""
    var title: String? = ""
    var thumbUrl: String? = ""
    var setNumStr : String? = ""
    var sourceType: String = ""
}
