/*
 * Both style flags default to true until they are set.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/**
 * 是否有指定主页：naturalStatus 选自然风格（否则非自然风格），controlAppStyle 是否由服务端控制风格
 */
@Keep
class MainTabBean {
    var naturalStatus = true
    var controlAppStyle = true
}
