/*
 * Hands launch state to DetailActivity: launch stores the list arguments, wallpaper type, scene
 * and category in process-wide companion fields, puts the page tag, type and optional fromPage
 * into the intent, and starts the page. Each DetailPresenter copies those fields at construction
 * and on refreshArgs. So launch must come first, and a later launch changes what an open page
 * reads on its next refresh.
 */
package com.dalritro.pipi.wallpaper.detail.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.DetailLaunchArgs
import unnamed.PageTagResolver
import unnamed.Presenter

/**
 * 壁纸详情页的打开与参数：列表、起始位置、壁纸类型（0 动态 1 静态）、来源页、打开场景、所属分类
 */
class DetailPresenter(val activity: DetailActivity) : Presenter {

    /** 打开详情后要引导的场景 */
    enum class TargetScene { COMMON, SET_TEXT_LOCK, SET_CHARGE_ANIM }

    /**
     * This page's copy of the pending values. A later launch stays invisible here until
     * refreshArgs runs.
     */
    var launchArgs: DetailLaunchArgs? = null
    var wallpaperTypeValue = 0
    var targetScene = TargetScene.COMMON
    var category: CategoryBean? = null

    init {
        refreshArgs()
    }

    /** 读取最近一次打开详情时的参数 */
    fun refreshArgs() {
        // Pending values are read, not cleared, so every presenter built before the next launch
        // gets the same ones.
        launchArgs = pendingArgs
        wallpaperTypeValue = pendingType
        targetScene = pendingScene
        category = currentCategory
    }

    companion object {
        const val EXTRA_TYPE = "detail_wallpaper_type"
        const val EXTRA_FROM = "detail_from"

        private var pendingArgs: DetailLaunchArgs? = null
        private var pendingType = 0
        private var pendingScene = TargetScene.COMMON
        private var currentCategory: CategoryBean? = null

        /**
         * All four return the category passed to the most recent launch.
         */
        fun getCurrentCategory(): CategoryBean? = currentCategory
        fun getCategory(): CategoryBean? = currentCategory
        fun category(): CategoryBean? = currentCategory
        fun currentCategory(): CategoryBean? = currentCategory

        fun launch(
            act: Context, args: DetailLaunchArgs, wallpaperType: Int = 0,
            pageTag: PageTag? = null, tag: PageTag? = null, from: PageTag? = null,
            sourceType: PageTag? = null, execVipFeatures: PageTag? = null,
            type: Int? = null, fromType: Int? = null, listType: Int? = null, flag: Int? = null,
            tabType: Int? = null, tabPosition: Int? = null,
            fromPage: IntArray? = null, action: TargetScene? = null, scene: TargetScene? = null,
            category: CategoryBean? = null
        ) {
            pendingArgs = args
            // Takes the first non-null optional int, else wallpaperType. For example, type = null,
            // fromType = null, listType = 1 gives 1. With all six null the result is
            // wallpaperType, 0 by default.
            pendingType = type ?: fromType ?: listType ?: flag ?: tabType ?: tabPosition ?: wallpaperType
            pendingScene = action ?: scene ?: TargetScene.COMMON
            // Assigned even when null, so a launch without a category clears the previous one.
            currentCategory = category
            val intent = Intent(act, DetailActivity::class.java)
            // The page tag is the first non-null of the five tag parameters, else PageTag.UNKNOWN.
            PageTagResolver.putPageTag(
                intent, pageTag ?: tag ?: from ?: sourceType ?: execVipFeatures ?: PageTag.UNKNOWN
            )
            intent.putExtra(EXTRA_TYPE, pendingType)
            if (fromPage != null) intent.putExtra(EXTRA_FROM, fromPage)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (act !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            act.startActivity(intent)
        }

        /**
         * pageTag, tag, from and sourceType pass positionally in launch's own order. No category
         * is passed, so the pending one is cleared.
         */
        fun startDetail(
            act: Context, args: DetailLaunchArgs, wallpaperType: Int = 0,
            pageTag: PageTag? = null, tag: PageTag? = null, from: PageTag? = null,
            sourceType: PageTag? = null, type: Int? = null, fromType: Int? = null
        ) = launch(act, args, wallpaperType, pageTag, tag, from, sourceType, type = type, fromType = fromType)

        fun openDetail(
            act: Context, args: DetailLaunchArgs, wallpaperType: Int = 0,
            pageTag: PageTag? = null, sourceType: PageTag? = null, execVipFeatures: PageTag? = null,
            listType: Int? = null, tabPosition: Int? = null, fromPage: IntArray? = null,
            action: TargetScene? = null, category: CategoryBean? = null
        ) = launch(
            act, args, wallpaperType, pageTag, sourceType = sourceType, execVipFeatures = execVipFeatures,
            listType = listType, tabPosition = tabPosition, fromPage = fromPage, action = action, category = category
        )

        /**
         * When type, fromType and flag are all null, the type falls back to 0.
         */
        fun launchDetail(
            act: Context, args: DetailLaunchArgs, pageTag: PageTag? = null, type: Int? = null,
            fromType: Int? = null, flag: Int? = null, scene: TargetScene? = null
        ) = launch(act, args, pageTag = pageTag, type = type, fromType = fromType, flag = flag, scene = scene)

        fun open(act: Context, args: DetailLaunchArgs, pageTag: PageTag? = null) =
            launch(act, args, pageTag = pageTag)
    }
}
