/*
 * Holds the small callback objects that the wallpaper-setting flow hands to ads, VIP and pay
 * dialogs, stat reports and downloads. The gate callbacks turn a dialog result into onSuccess or
 * onBlocked on a ResultCallback3, checking VIP state at the moment the dialog closes. The
 * set-success callbacks chain scene handling, the recommend dialog and reopening a detail page
 * through WallPaperModuleHelper. The report callbacks only log, or forward to an optional
 * LoginCallback.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.AdCallbackAdapter
import unnamed.AdItem2
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.BeanCallback
import unnamed.EventBuilderHost
import unnamed.LoginCallback
import unnamed.ProgressCallback
import unnamed.ResultCallback3

// 壁纸设置流程（WallPaperModuleHelper）中的各个回调

/** 插屏广告结束（关闭或没有广告）后继续 */
class AdShowCallback(private val callback: () -> Unit) : AdCallbackAdapter() {
    /**
     * Closing and failing both resume the flow, so a missing or failed ad never stalls setting the
     * wallpaper.
     */
    override fun onAdClosed(slot: AdSlot2) = callback()
    override fun onAdFailed(slot: AdSlot2) = callback()
}

/** 开通 VIP 弹窗关闭：已是 VIP 才放行，否则拦下（登录用户） */
open class OpenVipCallback1(private val callback: ResultCallback3<Int, Int>) : (Int) -> Unit {
    override fun invoke(result: Int) {
        // The result code is passed through untouched either way; VIP status, not the code,
        // decides which path runs.
        if (AppConfig2.hasAnyVip()) callback.onSuccess(result) else callback.onBlocked(result)
    }
}

/** 开通 VIP 弹窗关闭（未登录，VIP 壁纸） */
class OpenVipCallback2(callback: ResultCallback3<Int, Int>) : OpenVipCallback1(callback)

/** 开通 VIP 弹窗关闭（未登录，首次挽留） */
class OpenVipCallback3(callback: ResultCallback3<Int, Int>) : OpenVipCallback1(callback)

/** 开通 VIP 弹窗的结果转交 */
class OpenVipDialogCallback(private val callback: (Int) -> Unit) : (Int) -> Unit {
    /**
     * Forwards the raw dialog result with no check of its own.
     */
    override fun invoke(result: Int) = callback(result)
}

/** 单次付费弹窗的结果：付费成功放行，否则拦下 */
class SinglePayCallback(
    private val activity: Activity,
    private val eventHelper: EventHelper,
    private val callback: ResultCallback3<Int, Int>
) : (Int) -> Unit {
    override fun invoke(result: Int) {
        // Result 1 passes; an existing VIP also passes with any other result, e.g. 0, and everyone
        // else is blocked.
        if (result == 1 || AppConfig2.hasAnyVip()) callback.onSuccess(result) else callback.onBlocked(result)
    }
}

/** 设置成功弹窗关闭：发设置成功事件，再展示插屏和设置成功推荐 */
class SettingSuccessfulCallback(
    private val activity: Activity,
    private val scene: SetSuccessScene,
    private val item: AdItem2?
) : SettingSuccessfulDialog.CloseCallback {
    override fun close() {
        // The set-success scene is handled first and regardless of whether the recommend dialog
        // follows.
        WallPaperModuleHelper.handleSetSuccessScene(activity, scene, item)
        // The recommend dialog needs a BaseBean item and a FragmentActivity that is not finishing;
        // otherwise only the scene handling above runs.
        if (item is BaseBean && activity is FragmentActivity && !activity.isFinishing) {
            WallPaperModuleHelper.showSetSuccessRecommendDialog(activity, scene, item)
        }
    }
}

/** 设置成功推荐中点了一项：关掉详情页后打开它 */
class SetSuccessRecommendCallback(
    private val activity: Activity,
    private val scene: SetSuccessScene
) : BeanCallback {
    override fun onBeanUpdated(style: BaseBean, s: String) {
        // Closing the detail pages and opening the picked item happen only inside the ad callback,
        // after showAdByTag calls it; the same string is handed to both calls.
        WallPaperModuleHelper.showAdByTag(activity, scene, s) {
            WallPaperModuleHelper.finishDetailActivities()
            // Requires the activity to be a FragmentActivity; any other Activity throws
            // ClassCastException here.
            WallPaperModuleHelper.openDetailScene(activity as FragmentActivity, style, scene, s)
        }
    }
}

/** 上报设置结果后的回调 */
class SetStatCallback(private val item: AdItem2, private val scene: SetSuccessScene) : LoginCallback {
    override fun onSuccess(userInfo: Any?) {
        // Only logs; the failure path below does nothing.
        Tag.log("set stat reported: ${scene.info} ${item.execId}")
    }

    override fun onFailed() {}
}

/** 上报 3D 壁纸设置后的回调 */
class Wallpaper3DStatCallback(private val item: AdItem2) : LoginCallback {
    override fun onSuccess(userInfo: Any?) {
        Tag.log("3d stat reported: ${item.execId}")
    }

    override fun onFailed() {}
}

/** 壁纸行为上报后的回调 */
class EventCallback(
    private val activity: Activity,
    private val id: Int,
    private val bean: WallPaperBean
) : LoginCallback {
    override fun onSuccess(userInfo: Any?) {
        Tag.log("wallpaper action reported: $id ${bean.id}")
    }

    override fun onFailed() {}
}

/** 壁纸事件上报的应答 */
class PostWallpaperEventCallback(private val id: Int, private val actionType: Int) :
    EventBuilderHost.JsonCallback {
    override fun onSuccess(json: JSONObject?) {
        Tag.log("wallpaper event posted: $id $actionType")
    }
}

/** 视频统计上报的应答，转给调用方 */
class PostVideoStatCallback(
    private val callback: LoginCallback?,
    private val sceneCode: Int,
    private val id: Int
) : EventBuilderHost.JsonCallback {
    override fun onSuccess(json: JSONObject?) {
        // Forwards the raw response JSON as the user info; with a null callback the response is
        // dropped.
        callback?.onSuccess(json)
    }

    override fun onError(json: JSONObject?) {
        // Only the failure signal is forwarded, not the error body.
        callback?.onFailed()
    }
}

/** 壁纸统计上报的应答，转给调用方 */
class WallpaperStatEventCallback(private val callback: LoginCallback?) : EventBuilderHost.JsonCallback {
    override fun onSuccess(json: JSONObject?) {
        callback?.onSuccess(json)
    }

    override fun onError(json: JSONObject?) {
        callback?.onFailed()
    }
}

/** 详情页下载壁纸文件：结束时收起该页的加载进度 */
class DownloadProgressCallback(
    private val activity: Activity,
    private val index: Int,
    private val viewHolder: BaseViewHolder?
) : ProgressCallback<WallPaperBean> {
    /**
     * No per-byte progress is shown; the overlay stays up until success or failure.
     */
    override fun onProgress(current: Int, total: Int) {}

    override fun onSuccess(result: WallPaperBean) {
        // Hides only this holder's progress overlay; with a null holder nothing changes.
        viewHolder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
    }

    override fun onFail() {
        viewHolder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
        // Failure also hides the overlay, then tells the user by toast.
        ToastUtils.showShort(R.string.detail_download_failed)
    }
}
