/*
 * Tutorial video types, one per phone maker. Each url is computed by StringCrypto.decrypt once,
 * when the enum class initializes.
 */
package com.dalritro.pipi.wallpaper.base

import unnamed.StringCrypto

/**
 * 教程视频类型
 */
enum class CourseType(val url: String) {
    PERMISSION_FOR_DECORATE_OPPO(StringCrypto.decrypt("")),
    PERMISSION_FOR_DECORATE_VIVO(StringCrypto.decrypt("")),
    PERMISSION_FOR_DECORATE_HW(StringCrypto.decrypt("")),
    PERMISSION_FOR_DECORATE_HONOR(StringCrypto.decrypt("")),
    PERMISSION_FOR_DECORATE_XM(StringCrypto.decrypt(""))
}
