/*
 * Sends the app's content requests and routes their results. Each call packs its parameters into a
 * JSONObject and goes through send to a new ContentReporter. Most use request, which hands the
 * response's data string to a parser and maps failures and parse exceptions to an error code.
 * Results go to the view given at construction, cast to the interface a call needs, or to a
 * listener stored by its setter. Listener deliveries use safe calls, so a request sent before its
 * listener is set still goes out but its result is dropped. loadPage, requestTouchWallpapers and
 * requestFeed leave handling to their own callbacks.
 */
package com.dalritro.pipi.wallpaper.home

import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.HomeItemBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BaseListener
import unnamed.CategoryListener
import unnamed.DayRecommendCallback
import unnamed.GravityListView
import unnamed.HomeView
import unnamed.HotListView
import unnamed.JsonCallbackHolder
import unnamed.KeywordsView
import unnamed.LandingView
import unnamed.LandingView2
import unnamed.ListActivityView
import unnamed.MagicFragmentView
import unnamed.MagicHomeView
import unnamed.PopularRecommendView
import unnamed.ResultCallback2
import unnamed.TopicDataView
import unnamed.UserInfoView
import unnamed.WallPaperFeedListener
import unnamed.WallPaperListCallback
import unnamed.WallPaperListListener
import unnamed.WidgetRefreshListener

/**
 * 内容数据层：首页分类与各分类壁纸、互动壁纸（重力、魔法、着陆、触摸）、话题、每日推荐、热门推荐、用户资料等请求，
 * 结果交给构造时传入的页面（view）或用 setXxxListener 设置的监听
 */
class HomePresenter(var view: Any? = null) {
    /**
     * Each listener stays null until its setter runs. Requests that report to it still go out, but
     * their results and default error reports are dropped meanwhile.
     */
    private var gravityListener: GravityListView? = null
    private var magicListener: MagicHomeView? = null
    private var magicBeanListener: MagicFragmentView? = null
    private var wallPaperListener: KeywordsView? = null
    private var landingListListener: LandingView2? = null
    private var landingListener: LandingView? = null
    private var userInfoListener: UserInfoView? = null
    private var wallPaperListListener: WallPaperListListener? = null
    private var operationListener: WallPaperListCallback? = null
    private var topicListener: TopicDataView? = null
    private var dayRecommendListener: DayRecommendCallback? = null
    private var popularListener: PopularRecommendView? = null
    private var feedListener: WallPaperFeedListener? = null

    /**
     * Renamed on the JVM because var view already generates a setView(Object) setter with the same
     * signature, so Java callers use attachView.
     */
    @JvmName("attachView")
    fun setView(view: Any?) {
        this.view = view
    }

    fun setGravityListenerAlt(listener: GravityListView) {
        gravityListener = listener
    }

    fun setMagicListener(listener: MagicHomeView) {
        magicListener = listener
    }

    fun setMagicBeanListener(listener: MagicFragmentView) {
        magicBeanListener = listener
    }

    fun setWallPaperListener(listener: KeywordsView) {
        wallPaperListener = listener
    }

    fun setLandingListListenerAlt(listener: LandingView2) {
        landingListListener = listener
    }

    fun setLandingListener(listener: LandingView) {
        landingListener = listener
    }

    fun setUserInfoListener(listener: UserInfoView) {
        userInfoListener = listener
    }

    fun setWallPaperListListenerAlt(listener: WallPaperListListener) {
        wallPaperListListener = listener
    }

    fun setOperationListenerAlt(listener: WallPaperListCallback) {
        operationListener = listener
    }

    fun setTopicListenerAlt(listener: TopicDataView) {
        topicListener = listener
    }

    fun setDayRecommendListenerAlt(listener: DayRecommendCallback) {
        dayRecommendListener = listener
    }

    fun setPopularListener(listener: PopularRecommendView) {
        popularListener = listener
    }

    fun setFeedListener(listener: WallPaperFeedListener) {
        feedListener = listener
    }

    // ── 首页 ──────────────────────────────────────────────────────────────────

    /** 某类页面（0 静态、1 动态、3 魔法、4 着陆、7 头像、10 互动 …）的分类 */
    fun requestHomeCategories(type: Int) {
        // If view is not a CategoryListener, the request is still sent, but neither the categories
        // nor any error reach anyone.
        val listener = view as? CategoryListener
        request("requestHomeCategories", params("wallpaperType", type), listener) { data ->
            listener?.onCategoriesLoaded(parseList(data, CategoryBean::class.java))
        }
    }

    /** 首页某分类的一页壁纸（每项带展示类型） */
    fun requestHomeItems(categoryId: Int, page: Int, pageSize: Int, tabType: Int, categoryName: String?) {
        val homeView = view as? HomeView
        // A null categoryName is sent as an empty string.
        val params = pageParams(page, pageSize).put("categoryId", categoryId).put("tabType", tabType)
            .put("categoryName", categoryName ?: "")
        // Errors here go to onListRefreshed with the code instead of showNetError.
        request("requestHomeItems", params, onError = { code -> homeView?.onListRefreshed(code) }) { data ->
            val list = ArrayList<WallPaperBean>()
            // Each item's display type is copied onto its wallpaper, and items without data are
            // skipped. For example, [{type 2, data A}, {type 5, data null}] gives [A with type 2].
            for (item in parseList(data, HomeItemBean::class.java)) {
                item.data?.let {
                    it.type = item.type
                    list.add(it)
                }
            }
            homeView?.onHomeTabDataLoaded(list)
        }
    }

    /** 首页每日推荐区块 */
    fun requestFeed() {
        // Uses the DayRecommendCallback from this package, not the imported unnamed one. It
        // bypasses request, so failures are left to that callback.
        send("requestFeed", JSONObject(), com.dalritro.pipi.wallpaper.home.DayRecommendCallback(object : ResultCallback2<HomeDayRecommendBean> {
            override fun call(result: HomeDayRecommendBean) {
                // A null wallpaperList is delivered as an empty list.
                feedListener?.showWallPapers(result.wallpaperList ?: ArrayList())
            }
        }))
    }

    // ── 壁纸列表 ────────────────────────────────────────────────────────────────

    /** 关键词下的推荐壁纸 */
    fun requestWallPaperRecommends(keywordId: Int) {
        requestWallPapers("requestWallPaperRecommends", params("keywordId", keywordId))
    }

    /** 用户自己制作的壁纸 */
    fun requestNewWallPapers(page: Int) {
        requestWallPapers("requestNewWallPapers", pageParams(page, PAGE_SIZE))
    }

    /** 用户最近制作的视频壁纸 */
    fun requestRecentWallPapers(page: Int) {
        requestWallPapers("requestRecentWallPapers", pageParams(page, PAGE_SIZE))
    }

    /** 充电动画壁纸的一页 */
    fun requestCategoryWallPapers(page: Int, pageSize: Int, sortType: Int) {
        requestWallPapers("requestCategoryWallPapers", pageParams(page, pageSize).put("sortType", sortType))
    }

    /** 按关键词（作者名）搜索 */
    fun searchWallPapers(page: Int, keyword: String?, type: Int) {
        // A null keyword is sent as an empty string.
        requestWallPapers("searchWallPapers", pageParams(page, PAGE_SIZE).put("keyword", keyword ?: "").put("searchType", type))
    }

    /** An author's works: searched by the author's name. */
    fun loadAuthorWallpapers(page: Int, authorName: String?, type: Int) = searchWallPapers(page, authorName, type)

    /**
     * All five wallpaper-list routes above report to wallPaperListener through showWallpapers, so
     * overlapping requests share one output.
     */
    private fun requestWallPapers(route: String, params: JSONObject) {
        request(route, params, wallPaperListener) { data ->
            wallPaperListener?.showWallpapers(parseList(data, WallPaperBean::class.java))
        }
    }

    /** 装扮用的视频壁纸 */
    fun requestWallPaperList(page: Int, pageSize: Int) {
        // Reports to wallPaperListListener, a listener separate from wallPaperListener.
        request("requestWallPaperList", pageParams(page, pageSize), wallPaperListListener) { data ->
            wallPaperListListener?.onDataLoaded(parseList(data, WallPaperBean::class.java))
        }
    }

    /** 文字锁屏可选的壁纸一页 */
    fun requestTextLockList(page: Int) {
        val listView = view as? ListActivityView
        // Errors go to the view's onError rather than showNetError.
        request("requestTextLockList", pageParams(page, PAGE_SIZE), onError = { listView?.onError(it) }) { data ->
            listView?.performTextLockListData(parseList(data, WallPaperBean::class.java))
        }
    }

    /** 运营精选（4K）壁纸 */
    fun requestOperationWallPapers(page: Int, pageSize: Int, sortType: Int) {
        request("requestOperationWallPapers", pageParams(page, pageSize).put("sortType", sortType), operationListener) { data ->
            operationListener?.onWallPapersLoaded(parseList(data, WallPaperBean::class.java))
        }
    }

    // ── 话题 ──────────────────────────────────────────────────────────────────

    /** 热门话题（每个话题带几张壁纸） */
    fun requestHotSubjects(page: Int, pageSize: Int) {
        val hotListView = view as? HotListView
        request("requestHotSubjects", pageParams(page, pageSize), hotListView) { data ->
            hotListView?.onDataLoaded(parseList(data, TagGroupBean::class.java))
        }
    }

    /** 话题详情与其一页壁纸 */
    fun requestTopicWallPapers(tagId: Int, page: Int, pageSize: Int, sortType: Int) {
        val params = pageParams(page, pageSize).put("tagId", tagId).put("sortType", sortType)
        // The whole data string is parsed as one TopicWallPaperBean, and a null parse result skips
        // the callback.
        request("requestTopicWallPapers", params, topicListener) { data ->
            GsonUtils.fromJson(data, TopicWallPaperBean::class.java)?.let { topicListener?.showTopicInfo(it) }
        }
    }

    /** 关注（1）或取消关注（2）话题，完成后让页面刷新关注状态 */
    fun requestPageInfo(tagId: Int, action: Int) {
        // The response data is ignored. On success it only asks a WidgetRefreshListener view to
        // refresh, and errors go to the view if it is a BaseListener.
        request("requestPageInfo", params("tagId", tagId).put("action", action), view as? BaseListener) {
            (view as? WidgetRefreshListener)?.refresh()
        }
    }

    /** 提交意见反馈 */
    fun submitSuggestion(content: String) {
        request("submitSuggestion", params("content", content), view as? BaseListener) {
            // The data is ignored, and success is handed to PostSuggestSuccess with this
            // presenter.
            PostSuggestSuccess(this).invoke()
        }
    }

    // ── 推荐 ──────────────────────────────────────────────────────────────────

    /** 每日推荐（按天） */
    fun requestDayRecommendList(page: Int) {
        // Parsed as a single DayRecommendListBean, unlike the list routes.
        request("requestDayRecommendList", pageParams(page, PAGE_SIZE), dayRecommendListener) { data ->
            GsonUtils.fromJson(data, DayRecommendListBean::class.java)?.let { dayRecommendListener?.onRecommendLoaded(it) }
        }
    }

    /** 热门推荐 */
    fun requestPopularRecommend() {
        // Called before the request is sent, so the listener sees the start even if the request
        // later fails.
        popularListener?.onLoadStart()
        request("requestPopularRecommend", JSONObject(), popularListener) { data ->
            GsonUtils.fromJson(data, PopularRecommendBean::class.java)?.let { popularListener?.onRecommendLoaded(it) }
        }
    }

    // ── 互动壁纸 ────────────────────────────────────────────────────────────────

    /** 3D 重力壁纸的一页 */
    fun requestGravityList(page: Int) {
        // Reports to gravityListener, which is stored by setGravityListenerAlt.
        request("requestGravityList", pageParams(page, PAGE_SIZE), gravityListener) { data ->
            gravityListener?.showGravityList(parseList(data, GravityBean::class.java))
        }
    }

    /**
     * Overloads request by parameter type: an Int page resolves here, a route String to the
     * private helper.
     */
    fun request(page: Int) = requestGravityList(page)

    /** 某魔法分类（code）下的一页魔法壁纸 */
    fun requestMagicSearch(page: Int, code: String) {
        requestMagicList("requestMagicSearch", pageParams(page, PAGE_SIZE).put("code", code))
    }

    /** 首页魔法区块 */
    fun requestMagicInfo(page: Int) {
        requestMagicList("requestMagicInfo", pageParams(page, PAGE_SIZE))
    }

    /** 用户制作的魔法壁纸 */
    fun requestMagicWallPapers(page: Int) {
        requestMagicList("requestMagicWallPapers", pageParams(page, PAGE_SIZE))
    }

    /**
     * The search, home block and the user's own works all report to magicListener through
     * onMagicLoaded.
     */
    private fun requestMagicList(route: String, params: JSONObject) {
        request(route, params, magicListener) { data ->
            magicListener?.onMagicLoaded(parseList(data, MagicBean::class.java))
        }
    }

    /** 制作魔法壁纸用的素材 */
    fun requestMagicBean() {
        // The parse result goes to setMagicBean as it is, null included, unlike the other
        // single-bean requests.
        request("requestMagicBean", JSONObject(), magicBeanListener) { data ->
            magicBeanListener?.setMagicBean(GsonUtils.fromJson(data, MagicBean::class.java))
        }
    }

    /** 某着陆分类（code）下的一页着陆壁纸 */
    fun requestSearchLandings(code: String, page: Int) {
        requestLandingList("requestSearchLandings", pageParams(page, PAGE_SIZE).put("code", code))
    }

    /** 首页着陆区块 */
    fun requestDefaultLandings() {
        // Always asks for page 1.
        requestLandingList("requestDefaultLandings", pageParams(1, PAGE_SIZE))
    }

    /** 用户制作的着陆壁纸 */
    fun requestLandingWallPapers(page: Int) {
        requestLandingList("requestLandingWallPapers", pageParams(page, PAGE_SIZE))
    }

    private fun requestLandingList(route: String, params: JSONObject) {
        // Landing lists go to landingListListener, while the single landing material in
        // requestLanding goes to landingListener.
        request(route, params, landingListListener) { data ->
            landingListListener?.onListLoaded(parseList(data, LandingBean::class.java))
        }
    }

    /** 制作着陆壁纸用的素材 */
    fun requestLanding() {
        request("requestLanding", JSONObject(), landingListener) { data ->
            GsonUtils.fromJson(data, LandingBean::class.java)?.let { landingListener?.showLanding(it) }
        }
    }

    // ── 混合列表（各项类型不同） ───────────────────────────────────────────────────

    /** 互动精选等混合列表的一页 */
    fun loadPage(
        page: Int,
        pageSize: Int,
        key: String,
        request: String,
        error: () -> Unit,
        success: (ArrayList<BaseBean>) -> Unit
    ) {
        // key and request are sent as parameters. The error and success lambdas go to
        // ParseCallback together with this presenter, without passing through request.
        val params = pageParams(page, pageSize).put("key", key).put("request", request)
        send("loadPage", params, ParseCallback(success, this, error))
    }

    /** 某分类（code）下的一页（如头像） */
    fun requestCategoryList(
        page: Int,
        pageSize: Int,
        type: String,
        categoryId: String,
        errCall: () -> Unit,
        successCall: (ArrayList<BaseBean>) -> Unit
    ) {
        // Every item is parsed as an AvatarBean. The error code is not passed on, because errCall
        // takes no argument.
        val params = pageParams(page, pageSize).put("type", type).put("code", categoryId)
        // the avatar list is the one page that asks for a category's list: its items are avatars
        request("requestCategoryList", params, onError = { errCall() }) { data ->
            successCall(ArrayList<BaseBean>(parseList(data, AvatarBean::class.java)))
        }
    }

    /** 触摸（炫酷桌面）壁纸的一页 */
    fun requestTouchWallpapers(
        page: Int,
        pageSize: Int,
        isHot: String,
        gender: String,
        failed: () -> Unit,
        success: (ArrayList<BaseBean>) -> Unit
    ) {
        val params = pageParams(page, pageSize).put("isHot", isHot).put("gender", gender)
        // Like loadPage, this is sent directly with ParseCallback, so request's error mapping does
        // not apply.
        send("requestTouchWallpapers", params, ParseCallback(success, this, failed))
    }

    /**
     * The same call as requestTouchWallpapers under another name.
     */
    fun requestWallpaperList(
        page: Int,
        pageSize: Int,
        isHot: String,
        gender: String,
        failed: () -> Unit,
        success: (ArrayList<BaseBean>) -> Unit
    ) = requestTouchWallpapers(page, pageSize, isHot, gender, failed, success)

    /** 混合列表的数据：type 11 为触摸壁纸，其余为壁纸 */
    fun parseBaseBeanList(json: JSONObject?): ArrayList<BaseBean> {
        val list = ArrayList<BaseBean>()
        // A null json or a missing data field yields an empty string, which JSONArray rejects with
        // a JSONException. So this throws instead of returning an empty list.
        val array = JSONArray(json?.optString(DATA) ?: "")
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i).toString()
            // Items are chosen by their own type field: [{type: 11}, {type: 1}] gives a
            // TouchWallpaperBean then a WallPaperBean. A missing type reads as 0 and gives a
            // WallPaperBean.
            list.add(
                if (array.getJSONObject(i).optInt("type") == 11) GsonUtils.fromJson(item, TouchWallpaperBean::class.java)
                else GsonUtils.fromJson(item, WallPaperBean::class.java)
            )
        }
        return list
    }

    // ── 用户 ──────────────────────────────────────────────────────────────────

    fun requestUserInfo() {
        // User info is a single bean, and a null parse result skips showUserInfo.
        request("requestUserInfo", JSONObject(), userInfoListener) { data ->
            GsonUtils.fromJson(data, UserInfoBean::class.java)?.let { userInfoListener?.showUserInfo(it) }
        }
    }

    // ── 请求 ──────────────────────────────────────────────────────────────────

    private fun params(key: String, value: Any): JSONObject = JSONObject().put(key, value)

    /**
     * page goes out unchanged as pageNo, so callers pick the numbering; requestDefaultLandings
     * uses 1.
     */
    private fun pageParams(page: Int, pageSize: Int): JSONObject =
        JSONObject().put("pageNo", page).put("pageSize", pageSize)

    private fun <T> parseList(data: String, clazz: Class<T>): ArrayList<T> {
        val type: Type = GsonUtils.getListType(clazz)
        // A null Gson result becomes an empty list. Malformed JSON throws, and request turns that
        // into CODE_BAD_DATA.
        return GsonUtils.fromJson<ArrayList<T>>(data, type) ?: ArrayList()
    }

    /** 发出请求：成功时把返回的数据交给 onData，失败（或数据无法解析）时通知页面 */
    private fun request(
        route: String,
        params: JSONObject,
        errorView: BaseListener? = null,
        onError: (Int) -> Unit = { code -> errorView?.showNetError(code) },
        onData: (String) -> Unit
    ) {
        // The default onError reports to errorView.showNetError. Callers that pass onError replace
        // it, and with neither the error is dropped.
        send(route, params, object : JsonCallbackHolder.JsonResponseListener {
            override fun onSuccess(json: JSONObject?) {
                try {
                    // The catch covers both the parser and the listener code run inside onData, so
                    // an exception from either is reported as CODE_BAD_DATA (-2).
                    onData(json?.optString(DATA) ?: "")
                } catch (e: Exception) {
                    onError(CODE_BAD_DATA)
                }
            }

            override fun onFailure(json: JSONObject?) {
                // Uses the server's code field when present, otherwise CODE_FAILED (-1), which
                // also applies when json is null.
                onError(json?.optInt(CODE, CODE_FAILED) ?: CODE_FAILED)
            }
        })
    }

    private fun send(route: String, params: JSONObject, listener: JsonCallbackHolder.JsonResponseListener) {
        // A new ContentReporter is made per request, so no reporter state is kept between calls.
        ContentReporter().post(route, params, listener)
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val DATA = "data"
        private const val CODE = "code"
        /**
         * Local error codes: -1 when a failure carries no code, -2 when the data can't be parsed
         * or handled.
         */
        private const val CODE_FAILED = -1
        private const val CODE_BAD_DATA = -2
    }
}
