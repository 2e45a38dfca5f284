/*
 * Page tags whose id is a fixed number from 0 to 23. des and info both return the constant's name,
 * so renaming a constant changes both values.
 */
package com.dalritro.pipi.wallpaper.base.bean

/**
 * 页面标记：id 供页面跳转（意图参数），des 为来源页，info 为埋点页面名
 */
enum class PageTag(val id: Int) {
    UNKNOWN(0),
    MAIN(1),
    DAY_RECOMMEND(2),
    TRANSPARENT(3),
    SUBJECT(4),
    LAUNCH(5),
    MINE(6),
    GUEST(7),
    SEARCH(8),
    AUTHOR_VIEW(9),
    KEYWORDS_VIEW(10),
    CHARGE_ANIM(11),
    SUPER_WIDGET(12),
    MAKE_FOR_MINE(13),
    STATIC_DETAIL(14),
    DYNAMIC_DETAIL(15),
    HOME_DYNAMIC_TAB(16),
    INTERACT_SELECTION(17),
    SUBJECT_DETAIL_LIST(18),
    TEXT_LOCK_LIST_VIEW(19),
    LOCK_SETTING_PARAMETER(20),
    TOUCH_WALLPAPER_TAB(21),
    TOUCH_WALLPAPER_LIST(22),
    TOUCH_WALLPAPER_DETAIL(23);

    val des: String get() = name

    val info: String get() = name
}
