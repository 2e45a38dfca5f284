/*
 * Adds and removes a collect or a like for a wallpaper through two extension functions on
 * WallPaperModuleHelper that share postCollectLike.
 */
package com.dalritro.pipi.wallpaper.detail

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.CollectLikeEvent
import unnamed.EventBuilderHost

// 详情页的收藏（type 0）与点赞（type 1）：上报服务端，成功后发事件更新详情页与列表

fun WallPaperModuleHelper.addAction(type: Int, id: Int) = postCollectLike(type, id, true)

fun WallPaperModuleHelper.removeAction(type: Int, id: Int) = postCollectLike(type, id, false)

private fun postCollectLike(type: Int, id: Int, add: Boolean) {
    // Type 0 with add gives COLLECT and type 0 without add gives CANCEL_COLLECT; any other type
    // counts as a like.
    val eventType = when {
        type == 0 && add -> CollectLikeEvent.COLLECT
        type == 0 -> CollectLikeEvent.CANCEL_COLLECT
        add -> CollectLikeEvent.LIKE
        else -> CollectLikeEvent.CANCEL_LIKE
    }
    val params = JSONObject().put("id", id).put("type", type).put("add", add)
    AnalyticsReporter().sendLikeEvent(params, object : EventBuilderHost.JsonCallback {
        override fun onSuccess(json: JSONObject?) {
            // The event is posted only on success, so a failed request leaves the detail page and
            // lists unchanged.
            EventBus.getDefault().post(CollectLikeEvent(id, eventType))
        }
    })
}
