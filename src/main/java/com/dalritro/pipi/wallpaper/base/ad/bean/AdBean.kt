package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

/** The ad switch from the server: adOpenState 1 turns ads on, 0 off (missing means on). */
@Keep
class AdBean {
    var adOpenState: Int = 1
}
