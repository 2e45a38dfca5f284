/*
 * Carries the context of one statistics event, such as pay and function scene, event name, source
 * page, pay type, entity and action type, as mutable fields with defaults, and is Serializable so
 * it can be passed along whole.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import unnamed.ExecEntity
import java.io.Serializable

/**
 * 统计事件承接类
 */
class EventHelper : Serializable {
    var payScene = PayScene.PAY_VIEW
    var functionScene: FunctionScene? = null
    var eventName = ""
    var activityType = ""
    var objectId = ""
    var fromPage: String? = ""
    var fromPageTag: PageTag? = null
    var payMode: PayType? = null
    var bean: ExecEntity? = null
    /**
     * -1 is the default when no action type has been set.
     */
    var actionType: Int = -1
    var beanType : String? = ""

    /**
     * 前往vip选择页是否是拦截者放的东西
     */
    var isDetain4DetailVip: Boolean = true
}
