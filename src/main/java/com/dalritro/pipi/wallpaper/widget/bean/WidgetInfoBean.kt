package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import unnamed.ExecEntity
import unnamed.WallpaperEntity

/**
 * One widget style of the server's widget list: its code (a WidgetType code), name, size in cells ([wide] x
 * [height]), preview, VIP status (0 ad unlock, 1 VIP, 2 free) and label; a super widget lists its [subWidgets].
 */
@Keep
data class WidgetInfoBean(
    val widgetCode: String? = null,
    val widgetName: String? = null,
    val wide: Int = 2,
    val height: Int = 2,
    @get:JvmName("vipStatusOf") val vipStatus: Int? = 2,
    val label: String? = null,
    val widgetBackgroundUrl: String? = null,
    val isSuperWidget: Boolean = false,
    val isDesktopIsland: Boolean = false,
    val isAirpods: Boolean = false,
    val subWidgets: List<WidgetInfoBean>? = null
) : ExecEntity {
    fun getVipStatus(): Int? = vipStatus

    // the unlock flow (EventHelper.bean) takes a widget style as a resource
    override fun getExecId(): String = widgetCode ?: ""
    override fun getExecVipFeatures(): Int = vipStatus ?: 2

    /** The size category of the widget ("42" for 4x2), which picks the AppWidget provider. */
    val category: String get() = "$wide$height"

    /** A new, not yet stored widget configuration of this style. */
    fun toMyAppWidgetPo() = WallpaperEntity(
        code = widgetCode ?: "", name = widgetName ?: "", category = category, vipStatus = vipStatus ?: 2
    )

    /** This style as an item of the add-widget list (WidgetListAdapter). */
    fun toWidgetBean() = WidgetBean().also {
        it.code = widgetCode; it.name = widgetName; it.colNum = wide; it.rowNum = height; it.previewUrl = widgetBackgroundUrl
    }
}
