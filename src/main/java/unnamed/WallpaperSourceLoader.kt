/*
 * Loads the user's wallpaper list on first launch and keeps it in process-wide singleton state.
 * loadWithCallback either finishes at once, or stores the callback and sends a request through
 * AnalyticsReporter. The JSON reply is parsed into a UserSourceMaterialBean, its wps entries are
 * appended to the list, and a tracking event is sent on each outcome. openDetailPage and
 * showAttributionDialog then read that list, and the dialog empties it afterwards.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.bootstrap.AttributionNewbieBootstrapDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.launcher.UserSourceMaterialBean
import java.util.ArrayList
import org.json.JSONObject

/**
 * 用户进来加载的素材
 */
object WallpaperSourceLoader {
    /**
     * Only appended to by loads. It is replaced with an empty list only by showAttributionDialog.
     */
    private var wallpapers = arrayListOf<WallPaperBean>()
    private var currentMaterial: UserSourceMaterialBean? = null
    /**
     * Set only on the first-launch path and not cleared after use.
     */
    private var finishCallback: FinishCallback? = null

    /**
     * Only sends a tracking event, on the error and empty-result paths.
     */
    private fun requestWallpapers() {
        EventTracker3.track2(
            StringDecoder.decode(""),
            EventTracker3.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    fun hasWallpapers(): Boolean = wallpapers.size > 0

    fun openDetailPage(activity: Activity) {
        if (wallpapers.size > 0) {
            // Passes the whole list with the start index set to 0.
            DetailPresenter.launch(activity, DetailLaunchArgs(wallpapers, 0), pageTag = PageTag.UNKNOWN, fromType = 0)
        }
    }

    interface FinishCallback {
        fun onFinish()
    }

    //接口回调，监听数据读取的结果
    fun loadWithCallback(callback: FinishCallback) {
        // Outside the first launch, the callback runs synchronously and no request is made.
        if (AppConfig2.isFirstLaunch()) {
            finishCallback = callback
            loadSourceMaterial()
        } else {
            callback.onFinish()
        }
    }

    private fun loadSourceMaterial() {
        //从服务端获取当前用户拉取的壁纸列表，
        AnalyticsReporter().sendLogoutEvent(object : EventBuilderHost.JsonCallback {
            override fun onError(data: JSONObject?) {
                requestWallpapers()
                // Finishes even on error, so the caller is not left waiting.
                finishCallback?.onFinish()
            }
            override fun onSuccess(data: JSONObject?) {
                //将服务端回传的壁纸信息解析出来，
                currentMaterial = data?.run {
                    // If data is null, currentMaterial becomes null and the empty-result branch
                    // runs.
                    GsonUtils.fromJson(optString(StringDecoder.decode("")), UserSourceMaterialBean::class.java)
                }
                // Needs a non-null material with at least one wps entry. For example, three
                // entries appends three beans, while a null or empty wps falls to the else branch.
                if (currentMaterial != null && (currentMaterial?.wps?.size ?: 0) > 0) {
                    EventTracker3.track2(
                        StringDecoder.decode(""),
                        EventTracker3.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            mediaId = currentMaterial?.mediaID.toString()
                        )
                    )
                    // The non-null assertion relies on the size check above.
                    wallpapers.addAll(currentMaterial?.wps!!)
                } else {
                    requestWallpapers()
                }

                finishCallback?.onFinish()
            }
        })
    }

    fun showAttributionDialog(activity: Activity, listener: AttributionNewbieBootstrapDialog.Listener) {
        if (wallpapers.size > 0) {
            // Uses the first wallpaper's id. Clearing the list afterwards makes hasWallpapers
            // return false, so the dialog shows at most once per load.
            AttributionNewbieBootstrapDialog.show(activity, wallpapers[0].id, listener)
            wallpapers = ArrayList()
        }
    }
}
