package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep

/**
 * 订单校验返回数据
 */
@Keep
data class CheckOrderBean(
    val singNo: String,
    val checkStatus: Boolean
)
