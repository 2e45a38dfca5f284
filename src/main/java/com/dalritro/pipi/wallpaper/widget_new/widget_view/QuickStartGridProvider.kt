/*
 * Binds a quick-start grid widget's stored configuration to a RecyclerView of app icons, and
 * writes the user's edits back into that configuration. On init, it parses the stored config or
 * makes a default one for the widget code. It then merges stored apps ahead of default apps, with
 * no duplicate package names, and shows the first N, where N depends on the widget code and column
 * count. Editor callbacks change gridConfig and the adapter, and getWidgetType serializes the
 * adapter's current list into gridConfig as JSON. Per-item edits act on the adapter's selected
 * position, which a tap on an item sets.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.QuickStartGridListAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetView
import unnamed.EventTracker3
import unnamed.ImageAlphaHelper
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetAction
import unnamed.WidgetHelper2

/**
 * 小部件实体和ui绑定
 */
 class QuickStartGridProvider(widgetConfig: WallpaperEntity):BaseWidgetView(widgetConfig) {

    /**
     * Falls back to a default config for this widget code when the stored one can't be parsed; the
     * setters below change this object, and getWidgetType serializes it.
     */
    private var gridConfig= config.parseConfig(QuickStartGridConfig::class.java) ?: QuickStartGridConfig.create(config.code)
    private var adapter: QuickStartGridListAdapter? = null
    /**
     * Ordered candidate list of stored apps followed by unseen defaults; the visible list is
     * always a prefix of this, trimmed to getMaxAppCount.
     */
    private var defaultAppList: ArrayList<QuickStartAppBean> = buildAppList()
    private var listener: WidgetAction? = null

    override fun onInit(context: Context) {
        initRecyclerView(context)
        //应用配置
        updateBackgroundColor(gridConfig.backgroundColor)
        setAlpha2(gridConfig.alpha)
    }

    // 根据数量获取最大应用数量
    private fun getMaxAppCount(): Int {
        // Maps widget code and column count to an item count: a 2x2 widget with 3 columns shows 9,
        // a 4x2 with 6 columns shows 18, a 4x4 with 5 shows 25; any other combination or code
        // gives 4.
        val curNum = gridConfig.iconColumnNum.curNum
        return when {
            config.code == WidgetType.Quick_Start_Grid_22.code -> { // 2x2 模式
                when (curNum) {
                    3 -> 9
                    4 -> 16
                    else -> 4
                }
            }

            config.code==WidgetType.Quick_Start_Grid_42.code -> { // 4x2 模式
                when (curNum) {
                    5 -> 10
                    6 -> 18
                    else -> 4
                }
            }

            config.code==WidgetType.Quick_Start_Grid_44.code -> { // 4x4 模式
                when (curNum) {
                    5 -> 25
                    else -> 4
                }
            }

            else -> 4
        }
    }

    private fun initRecyclerView(context: Context) {
        val rv = rootView.findViewById<RecyclerView>(R.id.rcvList)
        // Span count equals the configured column count, so a full grid is curNum items per row.
        val gridLayout = GridLayoutManager(context,gridConfig.iconColumnNum.curNum)
        rv.layoutManager = gridLayout
        adapter = QuickStartGridListAdapter(context,config).also {
            // Selection highlighting is turned on only in the widget detail scene.
            if (scene == WidgetProviderScene.WIDGET_DETAIL) {
                it.setSelectionMode(true)
            }
            it.setWidgetSize(gridConfig.iconColumnNum.curNum)
            it.setCornerRadiusStep(gridConfig.iconCorner.corner)
            rv.adapter = it
        }
        // Data is set after the adapter has its size and corner settings, so the first bind
        // already uses them.
        adapter?.setNewData(getVisibleApps())
        adapter?.setOnItemClickListener {
                adapter, view, position ->
            val appBean = adapter.data.get(position) as QuickStartAppBean
            //设置选中效果
            this.adapter?.setSelectedPosition(position)
            this.adapter?.notifyDataSetChanged()
            //应用点击
            listener?.onAppSelected(appBean)
        }
    }

    /**
     * 获取当前小部件对应数量的应用列表
     */
    private fun getVisibleApps(): ArrayList<QuickStartAppBean> {
        val count = getMaxAppCount()
        val list = ArrayList<QuickStartAppBean>()
        // Copies the first count entries into a new list, so later edits to the adapter data don't
        // write through a subList view into defaultAppList.
        list.addAll(defaultAppList.subList(0,count))
        return list
    }

    /**
     * 把小部件数据库数据和应用列表进行合并
     */
    private fun buildAppList(): ArrayList<QuickStartAppBean> {
        // Parses the stored config again instead of reading gridConfig; a failed parse gives an
        // empty stored list, so only defaults are used.
        val configEntity = config.parseConfig(QuickStartGridConfig::class.java)
        val dbList = configEntity?.appList ?: emptyList()
        val finalList = ArrayList<QuickStartAppBean>()
        val seenPackages = mutableSetOf<String>()
        val defaultAppList =  QuickStartGridConfig.create(config.code).appList
        // 1. 添加现有 dbList（最高优先级）
        for (db in dbList) {
            finalList.add(db.toBean())
            seenPackages.add(db.appPackName) // 记录已存在
        }
        // 2. 添加 defaultAppList 中不重复的
        for (defaultApp in defaultAppList) {
            // Example: stored apps A, B and defaults B, C, D give A, B, C, D, with the stored B
            // kept in place of the default one.
            if (defaultApp.appPackName !in seenPackages) {
                finalList.add(defaultApp.toBean())
            }
        }
        return finalList
    }

    /**
     * Unknown codes use the 2x2 layout.
     */
    override fun getResIdByCode(code: String):Int {
        return when (code) {
            WidgetType.Quick_Start_Grid_22.code -> R.layout.view_widget_quick_start_grid_22_layer1
            WidgetType.Quick_Start_Grid_42.code -> R.layout.view_widget_quick_start_grid_42_layer1
            WidgetType.Quick_Start_Grid_44.code -> R.layout.view_widget_quick_start_grid_44_layer1
            else -> R.layout.view_widget_quick_start_grid_22_layer1
        }
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        gridConfig.backgroundColor=choose
        // The background image id comes from a different R class than the list id.
        val imgBgView = rootView.findViewById<ImageView>(com.vellalia.kmbz.R.id.imgBg)
        BackgroundColorHelper.applyBackground( rootView.context,
            imgBgView, choose
        ) {
            // The lambda passed to applyBackground sets imgBg to plain white.
            imgBgView.setBackgroundColor(Color.WHITE)
        }
    }

    override fun getEditConfigs(): List<EditConfig> {
        // The 4x4 widget offers no column-count entry; the other sizes add it before the corner
        // entry.
        if (config.code == WidgetType.Quick_Start_Grid_44.code){
            val list = listOf(
                EditConfig.BackgroundColor(gridConfig.backgroundColor),//背景
                EditConfig.PhotoSelect(getSelectedAppBean()?.fileUrl ?: ""),//图片
                EditConfig.Alpha(gridConfig.alpha),//透明度
                gridConfig.iconCorner, //圆角
                EditConfig.AppSelect(getSelectedAppBean()),  //应用
            )
            return list
        }
        val list = listOf(
            EditConfig.BackgroundColor(gridConfig.backgroundColor),//背景
            EditConfig.PhotoSelect(getSelectedAppBean()?.fileUrl ?: ""),//图片
            EditConfig.Alpha(gridConfig.alpha),//透明度
            EditConfig.IconColumnNum(gridConfig.iconColumnNum), //图标列数
            gridConfig.iconCorner, //圆角
            EditConfig.AppSelect(getSelectedAppBean()),  //应用
        )
        return list
    }

    override fun setLabel(label: String) {
        adapter?.let {adapter->
            try {
                // Stores the label as the selected item's fileUrl; any exception, such as an
                // out-of-range selected index, is caught and printed, leaving the data unchanged.
                val curPosition = adapter.getSelectedPosition()
                val bean = adapter.data[curPosition]
                bean.fileUrl = label
                adapter.notifyItemChanged(curPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun setIconColumnNum(bean: IconColumnNumBean) {
        gridConfig.iconColumnNum=bean
        val rv = rootView.findViewById<RecyclerView>(R.id.rcvList)
        // A new layout manager is needed because the span count is fixed when a GridLayoutManager
        // is created.
        rv.layoutManager = GridLayoutManager(
            rootView.context,
            bean.curNum
        )
        adapter?.setWidgetSize(bean.curNum)

        // Example: a 2x2 widget going to 3 columns with current A, B, C, D and defaults A, E, F,
        // and so on, merges to A, B, C, D, E, F and so on, then keeps the first 9; fewer columns
        // drop the tail of the user's list.
        val maxCount = getMaxAppCount()
        // Null only when there is no adapter, in which case the fallback rebuilds from
        // getVisibleApps.
        val currentList = adapter?.data
        // 先保留当前列表，再用默认应用补齐，最后整体截断到 maxCount
        val finalList = currentList?.let { curList ->
            // 1. 把当前列表转为 Map 方便快速查找
            val currentMap = curList.associateBy { it.appPackName }

            // 2. 构建最终列表
            val merged = mutableListOf<QuickStartAppBean>()

            // 3. 添加所有当前列表顺序（用户已选）
            merged.addAll(curList)

            // 4. 再从 defaultAppList 中补齐未出现的
            val seen = currentMap.keys  // 当前已有的包名
            // Duplicates are matched by package name only, so a default with the same package as a
            // current item is skipped even if other fields differ.
            val defaultToAdd = defaultAppList.filterNot { defaultApp ->
                seen.contains(defaultApp.appPackName)  // 跳过已经存在的
            }
            merged.addAll(defaultToAdd)

            // 5. 最后限制总数为 maxCount
            ArrayList(merged.subList(0, maxCount))
        } ?: getVisibleApps()  // 兜底

        adapter?.setNewData(finalList)
        adapter?.notifyDataSetChanged()
    }

    override fun getWidgetType(): String {
        // Converts the adapter's current items, in display order, to DB beans so the JSON reflects
        // every edit, including swaps done by setQuickStartApp.
        val appList = ArrayList<QuickStartApp4DbBean>()
        adapter?.data?.forEach {
            val b = it.toDbBean()
            appList.add(b)
        }
        gridConfig.appList=appList
        return GsonUtils.toJson(gridConfig)
    }
    override fun setIconCorner(corner: EditConfig.IconCorner) {
        // Stores the corner step and redraws every item with the new radius.
        gridConfig.iconCorner=corner
        adapter?.also {
            it.setCornerRadiusStep(corner.corner)
            it.notifyDataSetChanged()
        }
    }

    override fun setAlpha2(alpha: Int) {
        // The base alpha runs first; this class then records the value and applies it to the
        // background image only, if that view exists.
        super.setAlpha2(alpha)
        gridConfig.alpha=alpha
        val imgBg = rootView.findViewById<ImageView>(com.vellalia.kmbz.R.id.imgBg)
        imgBg?.also {
            ImageAlphaHelper.setAlpha(it,alpha)
        }
    }

    private fun getSelectedAppBean(): QuickStartAppBean? {
        val appList = adapter?.data
        // A missing adapter counts as no selection, and any negative index returns null.
        val curPosition = adapter?.getSelectedPosition() ?: -1
        if (curPosition < 0) return null
        return appList?.get(curPosition)
    }

    /**
     * setCallback and setListener write the same field, so whichever is called last wins.
     */
    override fun setCallback(action: WidgetAction) {
        listener = action
    }

    fun getListener(): WidgetAction? {
        return listener
    }

    fun setListener(action: WidgetAction?) {
        listener = action
    }

    override fun setQuickStartApp(bean: QuickStartAppBean) {
        adapter?.also {
            try {
                // Replaces the selected item with the chosen app and redraws only that item; a bad
                // index is caught and printed.
                val curPosition = it.getSelectedPosition()
                val finalIndex = curPosition
                val data = it.data
                data[finalIndex]=bean
                it.notifyItemChanged(finalIndex)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    override fun getQuickStartApps(): ArrayList<QuickStartAppBean> {
        // Returns the helper's full app list, not the items shown in this grid.
        return QuickStartWidgetHelper.getAllAppList()
    }

    // the editor calls this requireConfig()
    fun requireConfig() = saveIconOnSaveMyWidget()

    fun saveIconOnSaveMyWidget() {
        // Saves every shown item's icon before the tracking event is built.
        adapter?.data?.forEach {
            WidgetHelper2.saveAppIcon(rootView.context, it)
        }
        // The event carries three joined name lists: all helper apps, the grid's apps, and grid
        // apps with a custom photo, plus corner step, column count and widget code.
        val action_name = QuickStartWidgetHelper.getAllAppList()
            .joinToString(StringCrypto.decrypt("")) { it.appName }
        val customApps = adapter?.data?.map { it.appName }
            ?.joinToString(StringCrypto.decrypt("")) ?: ""
        // A non-empty fileUrl marks an item that has a custom photo set through setLabel.
        val photoUrlApps = adapter?.data?.filter { it.fileUrl.length > 0 }
            ?.map { it.appName }
            ?.joinToString(StringCrypto.decrypt("")) ?: ""
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action_name,
                customApps,
                photoUrlApps,
                corner = gridConfig.iconCorner.corner.toString(),
                four_attr = gridConfig.iconColumnNum.curNum.toString(),
                from_type = config.code,
            )
        )
    }

}
