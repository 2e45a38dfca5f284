package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ResultCallback2

/**
 * 装扮权限页未开全权限就返回时的挽留弹窗：仍要离开、看开启教程、或留下继续开启，所选的交给 [callback]
 */
class RetainUser4DecoratePermissionDialog(
    context: Context,
    private val callback: ResultCallback2<EventType>
) : BaseCenterPopupView(context) {

    enum class EventType { BACK, COURSE, STAY }

    override fun getImplLayoutId() = R.layout.dialog_retain_user_4_decorate_permission

    override fun bindViews() {
        super.bindViews()
        findViewById<TextView>(R.id.tvRetainBack).setOnClickListener { choose(EventType.BACK) }
        findViewById<TextView>(R.id.tvRetainCourse).setOnClickListener { choose(EventType.COURSE) }
        findViewById<TextView>(R.id.tvRetainStay).setOnClickListener { choose(EventType.STAY) }
    }

    private fun choose(type: EventType) {
        closeDialog()
        callback.call(type)
    }
}
