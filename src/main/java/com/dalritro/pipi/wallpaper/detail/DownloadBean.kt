/*
 * Wraps a single WallPaperBean as download data; toString joins a decoded prefix, the bean and
 * ")".
 */
package com.dalritro.pipi.wallpaper.detail

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringCrypto

/**
 * 下载数据bean
 */
@Keep
data class DownloadBean(var wallPaperBean: WallPaperBean) {
    override fun toString(): String {
        return StringCrypto.decode("") + wallPaperBean + ")"
    }
}
