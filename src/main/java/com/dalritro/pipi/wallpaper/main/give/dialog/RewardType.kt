/*
 * Four reward kinds; detail reports each constant's own declared name unchanged.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

/**
 * 新人礼包的奖励类型
 */
enum class RewardType {
    weekVip,
    freeSetup,
    freeDoubleSetup,
    firstReward;

    /** 埋点上报的奖励说明 */
    val detail: String
        get() = name
}
