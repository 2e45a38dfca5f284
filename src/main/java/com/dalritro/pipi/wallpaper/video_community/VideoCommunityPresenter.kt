package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.ContentReporter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.DetailLaunchArgs
import unnamed.JsonCallbackHolder

/** Content requests of the video community: the video feed, and the material a video was made with. */
object VideoCommunityPresenter {

    /** One page of community videos; the callback gets null when the request failed. */
    fun loadVideoList(page: Int, pageSize: Int, callback: (ArrayList<VideoCommunityBean>?) -> Unit) {
        val params = JSONObject().put("page", page).put("pageSize", pageSize)
        ContentReporter().post("videoCommunityList", params, object : JsonCallbackHolder.JsonResponseListener {
            override fun onSuccess(json: JSONObject?) {
                val list: ArrayList<VideoCommunityBean>? = try {
                    GsonUtils.fromJson(json?.optString("data"), GsonUtils.getListType(VideoCommunityBean::class.java))
                } catch (e: Exception) {
                    null
                }
                callback(list)
            }

            override fun onFailure(json: JSONObject?) {
                callback(null)
            }
        })
    }

    /** Opens the detail of the wallpaper (or other material) a video shows. */
    fun openVideoConfig(context: Context, config: VideoConfigBean) {
        val params = JSONObject().put("configId", config.configId).put("sourceType", config.sourceType)
        ContentReporter().post("videoConfigDetail", params, object : JsonCallbackHolder.JsonResponseListener {
            override fun onSuccess(json: JSONObject?) {
                val bean: WallPaperBean = try {
                    GsonUtils.fromJson(json?.optString("data"), WallPaperBean::class.java)
                } catch (e: Exception) {
                    null
                } ?: return
                DetailPresenter.open(context, DetailLaunchArgs(arrayListOf(bean), 0))
            }

            override fun onFailure(json: JSONObject?) {
            }
        })
    }
}
