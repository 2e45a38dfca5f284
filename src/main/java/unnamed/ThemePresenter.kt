/*
 * Each load builds JSON parameters and posts them to a route through a new ContentReporter, then
 * parses the response's data string with Gson into a list for the matching view. The three views
 * live in separate fields set by setView, attach and attachView. A load whose view is unset still
 * sends its request, but the result is dropped. A failed request reaches showNetError with the
 * server's code, or -1. Any exception while parsing the data or handing it to the view is reported
 * as -2.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.ContentReporter
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import org.json.JSONObject

/**
 * 主题数据层：主题分类 tab、某分类下的一页主题、主题详情，以及某尺寸（列*行）的一页小组件。
 * 结果交给 setView / attach / attachView 设置的页面
 */
class ThemePresenter {
    private var tabView: ThemeContract? = null
    private var listView: ThemeListView? = null
    private var widgetView: WidgetListCallback? = null

    fun setView(view: ThemeContract) {
        tabView = view
    }

    fun attach(view: ThemeListView): ThemePresenter {
        listView = view
        return this
    }

    fun attachView(view: WidgetListCallback) {
        widgetView = view
    }

    /** 主题分类 tab */
    fun loadData() {
        request("requestThemeTabs", JSONObject(), tabView) { data ->
            tabView?.showTabs(parseList(data, ThemeTabBean::class.java))
        }
    }

    /** 某分类（code）下的一页主题 */
    fun fetch(page: Int, pageSize: Int, code: String) {
        val params = JSONObject().put("pageNo", page).put("pageSize", pageSize).put("code", code)
        request("requestThemes", params, listView) { data ->
            listView?.onDataLoaded(parseList(data, ThemeBean::class.java))
        }
    }

    /** 主题详情 */
    fun loadTheme(id: String, view: BaseListener, callback: ResultCallback2<ThemeBean>) {
        // Theme detail reuses the themes list route, filtered by id, and takes the first parsed
        // item.
        request("requestThemes", JSONObject().put("id", id), view) { data ->
            val theme = parseList(data, ThemeBean::class.java).firstOrNull()
            // An empty parsed list means no theme was found, so it is reported as -2 instead of
            // calling callback.
            if (theme == null) view.showNetError(CODE_BAD_DATA) else callback.call(theme)
        }
    }

    /** 某尺寸（列*行）的一页小组件 */
    fun loadWidgets(colNum: String, rowNum: String, pageNo: String, pageSize: String) {
        val params = JSONObject().put("colNum", colNum).put("rowNum", rowNum).put("pageNo", pageNo)
            .put("pageSize", pageSize)
        request("requestThemeWidgets", params, widgetView) { data ->
            widgetView?.onWidgetsChanged(parseList(data, WidgetBean::class.java))
        }
    }

    /**
     * A null Gson result becomes an empty list, so views never receive null.
     */
    private fun <T> parseList(data: String, clazz: Class<T>): ArrayList<T> =
        GsonUtils.fromJson<ArrayList<T>>(data, GsonUtils.getListType(clazz)) ?: ArrayList()

    /** 发出请求：成功时把返回的 data 交给 onData，失败（或数据无法解析）时通知页面 */
    private fun request(route: String, params: JSONObject, view: BaseListener?, onData: (String) -> Unit) {
        ContentReporter().post(route, params, object : JsonCallbackHolder.JsonResponseListener {
            override fun onSuccess(json: JSONObject?) {
                try {
                    // A null json or a missing data field becomes an empty string, which parseList
                    // turns into an empty list.
                    onData(json?.optString("data") ?: "")
                } catch (e: Exception) {
                    view?.showNetError(CODE_BAD_DATA)
                }
            }

            override fun onFailure(json: JSONObject?) {
                // Uses the response's code field when it is present, else -1. A null json also
                // gives -1.
                view?.showNetError(json?.optInt("code", CODE_FAILED) ?: CODE_FAILED)
            }
        })
    }

    private companion object {
        /**
         * Sent when the request itself fails and the response carries no code.
         */
        const val CODE_FAILED = -1
        /**
         * Sent when the data cannot be parsed, or no theme matches the id.
         */
        const val CODE_BAD_DATA = -2
    }
}
