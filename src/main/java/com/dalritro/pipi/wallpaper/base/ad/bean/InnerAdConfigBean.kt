package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

/**
 * The app's ad rules from the server (read into AdManager.adConfig at launch); each caller falls
 * back to its own default when a value is missing. Durations and intervals are in seconds, counts
 * and positions in items.
 */
@Keep
class InnerAdConfigBean {
    var userActiveDuration: Int? = null
    var specialUserActiveDuration: Int? = null
    var mainActivtyAdInterval: Int? = null
    var specialMainActivtyAdInterval: Int? = null
    var closedInsetScreensProbability: Int? = null
    var wallpaperDetailSlideInterval: Int? = null
    var showInterval: Int? = null
    var slideInterval: Int? = null
    var bannerAdFixedPos: Int? = null
    var bannerAdN21Pos: Int? = null
    var guideNum: Int? = null
    var customerSwitch: Int? = null
    var alipayRemainTime: Int? = null
    var adUnlockVipContent: Int? = null
    var assortedVideoId: Int? = null
    var assortedThemeId: Int? = null
    var newUserVipPopCount: Int? = null
    var oldUserVipPopCount: Int? = null
    var showNewUserGift: Int? = null
    var newUserGiftCloseViewTime: Int? = null
    var newUserGiftShowAdTime: Int? = null
    var queryIndexShowProbability: Int? = null
}
