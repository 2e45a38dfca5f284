/*
 * Server theme entity used by both theme lists and the detail page. List rows pick their layout
 * through itemType, which returns type, and the BaseBean overrides supply the id and VIP flag that
 * other code reads.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 主题实体：封面、作者、轮播预览图，以及主题集中的壁纸（wps）、应用图标（apps）和小组件（widgets）
 */
@Keep
class ThemeBean : BaseBean(), MultiItemEntity {

    var id: Int = 0

    var themeTitle: String? = ""

    var coverImg: String? = ""

    //使用人数展示
    var usedCountStr: String? = ""

    var vipFeatures: Int = 0

    var author: Author? = null

    //详情页轮播预览图
    var carousels: ArrayList<PreImgBean>? = null

    //主题集壁纸
    var wps: ArrayList<ThemeWallpaperBean>? = null

    //主题图标
    var apps: ArrayList<AppInfoBean>? = null

    //主题小组件
    var widgets: ArrayList<WidgetBean>? = null

    //列表条目类型：0 主题，1、2 广告
    var type: Int = 0

    /**
     * Lets the multi-type adapter choose the row layout straight from type.
     */
    override val itemType: Int get() = type

    /**
     * Numeric id as a string; for example, 42 gives "42".
     */
    override fun getExecId(): String = id.toString()

    override fun getExecVipFeatures(): Int = vipFeatures
}
