/*
 * Wraps SinglePayConfirmDialog so that dismissing it reports one result. commonCallBack only
 * records a successful payment in paid, and onDismissed then passes 1 or 0 to resultCallback.
 * Without setCallback, a 1 reaches the constructor callback's onSuccess with the value 0, and a 0
 * is dropped.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.EventHelper
import unnamed.ResultCallback3

/**
 * 单次购买弹窗（内容即 SinglePayConfirmDialog）：关闭时把结果交给 setCallback 设置的回调，1 为已购买，0 为未购买；
 * 没设置时购买成功交给构造时的回调
 */
internal class SinglePayDialog(
    activity: Activity,
    scene: Scene,
    eventHelper: EventHelper,
    callback: ResultCallback3<Int, Int>
) : SinglePayConfirmDialog(activity, scene, eventHelper, callback) {

    /** 购买的场景 */
    enum class Scene {
        WALLPAPER
    }

    private var paid = false
    private var resultCallback: (Int) -> Unit = { if (it == 1) callback.onSuccess(0) }

    init {
        commonCallBack = object : ResultCallback3<Int, Int> {
            override fun onSuccess(result: Int) {
                paid = true
            }
        }
    }

    fun setCallback(callback: (Int) -> Unit) {
        resultCallback = callback
    }

    override fun onDismissed() {
        super.onDismissed()
        resultCallback(if (paid) 1 else 0)
    }
}
