/*
 * Sets the code of each WidgetBean this provider builds for an id, and lists the click areas whose
 * codes travel with its click broadcasts.
 */
package com.dalritro.pipi.wallpaper.widget

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringCrypto

/** 快捷入口小组件（主题、历史、搜索、收藏与两张最新壁纸，QuickEntryRemoteViews） */
class AppQuickEntryWidget : BaseAppWidget() {

    override fun getWidgetBean(appWidgetId: Int) = WidgetBean(appWidgetId).apply {
        code = StringCrypto.decrypt("")
    }

    /** 点击区域，随点击广播带出 */
    enum class EventType(val code: Int) {
        CLICK_SUBJECT(1),
        CLICK_RECORDING(2),
        CLICK_SEARCH(3),
        CLICK_COLLECTION(4),
        CLICK_CHANGE(5),
        CLICK_IMG_LAYOUT(6)
    }
}
