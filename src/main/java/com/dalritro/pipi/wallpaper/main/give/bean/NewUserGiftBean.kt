/*
 * Plain task progress holder; all three counters start at zero.
 */
package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

/**
 * 新人礼包任务：taskStatus 为 2 时可领取
 */
@Keep
class NewUserGiftBean {
    var taskStatus = 0
    var needNum = 0
    var completeNum = 0
}
