/*
 * Shows one category of widgets in a six-column grid with pull-to-refresh, reports item exposures
 * and clicks to EventTracker, and opens a detail screen on tap. Data flows from loadWidgets
 * through WidgetPresenter, which calls back onWidgetListLoaded. That method picks the group
 * matching categoryCode and hands it to submitWidgets, which may filter it for VIP users before
 * giving the adapter a fresh copy. The exposure listener reads the same adapter data, so it is
 * reset before each load and rescheduled after each submit and each page show. The public fields
 * categoryCode, pageSource, superWidgetEnabled, detailEnabled and selectedPosition steer both
 * loading and click routing.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoDto
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetCategoryListAdapter
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import kotlinx.android.synthetic.main.fragment_widget_category.*
import unnamed.AppConfig
import unnamed.EventTracker
import unnamed.StringCrypto
import unnamed.WidgetCategoryView
import unnamed.WidgetPresenter

class WidgetCategoryFragment : BaseFragment(), WidgetCategoryView {

    private val adapter by lazy { WidgetCategoryListAdapter.newInstance() }

    /**
     * Created on first use, which happens in loadWidgets. Attaching the fragment as the view there
     * lets the presenter call onWidgetListLoaded back.
     */
    private val presenter: WidgetPresenter by lazy {
        WidgetPresenter().apply { attachView(this@WidgetCategoryFragment) }
    }

    /**
     * Keys each item by its widget code, with a null code read as an empty string. An item whose
     * code equals the decrypted constant gets false in the returned pair, and a position outside
     * the data gets false with a null key.
     */
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun getItemAt(position: Int): Pair<Boolean, String?> {
            if (position in 0 until adapter.data.size) {
                val bean = adapter.data[position]
                val code = bean.widgetCode ?: ""
                return Pair(code != StringCrypto.decrypt(""), code)
            }
            return Pair(false, null)
        }

        // Re-checks the position because submitWidgets can replace the adapter list. Tags come
        // from vipStatus, where only 1 and 2 add one, and from label, which is matched against two
        // decrypted values. They are joined into a single parameter. The click handler builds the
        // same tags, so keep the two in step.
        override fun onItemExposed(position: Int, data: String) {
            if (position in 0 until adapter.data.size) {
                val bean = adapter.data[position]
                val tags = mutableListOf<String>()
                // 会员状态
                when (bean.vipStatus) {
                    1 -> tags.add(StringCrypto.decrypt(""))
                    2 -> tags.add(StringCrypto.decrypt(""))
                }
                // 标注
                when (bean.label) {
                    StringCrypto.decrypt("") -> tags.add(StringCrypto.decrypt(""))
                    StringCrypto.decrypt("") -> tags.add(StringCrypto.decrypt(""))
                }
                EventTracker.track(
                    StringCrypto.decrypt(""),
                    EventTracker.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        tags.joinToString(StringCrypto.decrypt("")),
                        contentId = bean.widgetCode ?: ""
                    )
                )
            }
        }

        override fun getItemCount(): Int {
            return adapter.data.size
        }
    }

    /**
     * Compared against decrypted constants to decide auto-loading and to route clicks, and used to
     * pick the matching group from the loaded list.
     */
    var categoryCode = ""
    var pageSource = ""
    var superWidgetEnabled = false
    var detailEnabled = false
    /**
     * Passed unchanged to SuperWidgetDetailAct.startWithId and stays -1 unless the caller sets it.
     */
    var selectedPosition: Int = -1
    override fun getLayoutId(): Int {
        return R.layout.fragment_widget_category
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // Loads automatically only when one of the two flags is set and categoryCode equals a
        // decrypted constant. Otherwise the list stays empty until a pull-to-refresh or an outside
        // call to submitWidgets.
        if (detailEnabled || superWidgetEnabled) {
            if (categoryCode == StringCrypto.decrypt("")) {
                loadWidgets()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        srlWidget.setRefreshHeader(ClassicsHeader(requireContext()))
        val gridLayoutManager = GridLayoutManager(requireContext(), 6)
        // Spans are out of 6: 6 fills a row, 3 is half, 2 is a third and 4 is two thirds. For
        // example, wide 2 and height 2 gives 2, so three fit per row. Wide 4 and height 2 gives 4,
        // which leaves room for one 2-span item. Desktop island and airpods items take 3 whatever
        // their size, and any size not listed takes the full row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position >= adapter.data.size) {
                    return 0
                }
                val bean = adapter.data[position] ?: return 0

                return when {
                    bean.isDesktopIsland || bean.isAirpods -> 3
                    bean.isDesktopIsland != true && bean.isAirpods != true && bean.wide == 2 && bean.height == 2 -> 2
                    bean.isDesktopIsland != true && bean.isAirpods != true && bean.wide == 1 && bean.height == 2 -> 2
                    bean.isDesktopIsland != true && bean.isAirpods != true && bean.wide == 2 && bean.height == 1 -> 2
                    bean.isDesktopIsland != true && bean.isAirpods != true && bean.wide == 4 && bean.height == 2 -> 4
                    bean.isDesktopIsland != true && bean.isAirpods != true && bean.wide == 4 && bean.height == 4 -> 3
                    bean.isDesktopIsland != true && bean.isAirpods != true && bean.wide == 3 && bean.height == 6 -> 3
                    else -> 6
                }
            }
        }
        rvWidget.layoutManager = gridLayoutManager
        rvWidget.adapter = adapter
    }

    override fun bindListeners() {
        super.bindListeners()
        srlWidget.setOnRefreshListener { loadWidgets() }
        adapter.setOnItemClickListener { _, _, position ->
            if (position >= adapter.data.size) return@setOnItemClickListener
            val bean = adapter.data[position] ?: return@setOnItemClickListener
            val widgetCode = bean.widgetCode ?: ""
            if (bean.widgetCode == StringCrypto.decrypt("")) return@setOnItemClickListener
            val tags = mutableListOf<String>()
            // 会员状态
            when (bean.vipStatus) {
                1 -> tags.add(StringCrypto.decrypt(""))
                2 -> tags.add(StringCrypto.decrypt(""))
            }
            // 标注
            when (bean.label) {
                StringCrypto.decrypt("") -> tags.add(StringCrypto.decrypt(""))
                StringCrypto.decrypt("") -> tags.add(StringCrypto.decrypt(""))
            }
            // 分类埋点
            EventTracker.track(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    tags.joinToString(StringCrypto.decrypt("")),
                    contentId = bean.widgetCode ?: ""
                )
            )
            // Beans that are not super widgets, in a category other than this constant, open a
            // single-widget screen. The desktop island screen is checked first, then airpods, each
            // matched either by category code or by the bean's own flag. Anything else goes to the
            // generic widget detail.
            if (categoryCode != StringCrypto.decrypt("") && !bean.isSuperWidget) {
                if(categoryCode == StringCrypto.decrypt("") || bean.isDesktopIsland){
                    //跳转到超级组件的动态岛详情
                    DesktopIslandMainActivity.launchWithTwoExtras(requireContext(),pageSource,bean.widgetCode ?: "")
                }else if(categoryCode == StringCrypto.decrypt("") || bean.isAirpods){
                    //跳转到超级组件的airpods详情
                    AirpodsMainAct.launchWithExtras(requireContext(),pageSource,bean.widgetCode ?: "")
                }else{
                    //跳转到分类小组件的小组件详情
                    // 跳转小组件详情
                    WidgetDetailAct.launchWithBean(
                        requireContext(),
                        pageSource,
                        bean
                    )
                }
            } else {
                // The remaining beans, meaning super widgets or any bean in the constant category,
                // open SuperWidgetDetailAct. When both flags are set, superWidgetEnabled wins over
                // detailEnabled.
                if (superWidgetEnabled) {
                    SuperWidgetDetailAct.startWithId(
                        requireContext(),
                        selectedPosition,
                        widgetCode
                    )
                } else {
                    if (detailEnabled) {
                        SuperWidgetDetailAct.startWithType(requireContext(), widgetCode)
                    } else {
                        // 跳转超级组件库
                        SuperWidgetDetailAct.startWithPair(
                            requireContext(),
                            pageSource,
                            widgetCode
                        )
                    }
                }
            }
        }
        // Exposure checks are driven by scrolling the list, on top of the explicit scheduleRefresh
        // calls.
        rvWidget.addOnScrollListener(exposureListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageShow() {
        super.onPageShow()

        EventTracker.track(
            StringCrypto.decrypt(""),
            EventTracker.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                buttonName = StringCrypto.decrypt(""),
                source = pageSource
            )
        )
        // The page can be shown while the view is absent, so the exposure check is only scheduled
        // when the RecyclerView exists.
        if (view == null || rvWidget == null) return
        exposureListener.scheduleRefresh(rvWidget)
    }

    /**
     * 加载小组件列表
     */
    private fun loadWidgets() {
        // Clears exposure state from the previous list before new data arrives.
        exposureListener.resetExposure()
        presenter.loadWidgetDto(categoryCode)
    }

    override fun onWidgetListLoaded(dto: WidgetListDto) {
        // Ends the pull-to-refresh animation whether or not a matching group is found.
        srlWidget.finishRefresh()
        // Only the first group whose categoryCode matches is used. A null list, no match or a null
        // widgetList all give an empty list, which clears the adapter.
        val list = dto.widgetInfoList?.firstOrNull { widget ->
            widget?.categoryCode == categoryCode
        }?.widgetList ?: listOf()
        submitWidgets(list)
        exposureListener.scheduleRefresh(rvWidget)
    }

    fun submitWidgets(list: List<WidgetInfoBean>) {
        // For users with any VIP status, beans whose widgetCode equals a decrypted constant are
        // dropped, while other users see the list unchanged.
        val result = if (AppConfig.hasAnyVip()) {
            val filtered = ArrayList<WidgetInfoBean>()
            list.forEach { bean ->
                if (bean.widgetCode != StringCrypto.decrypt("")) {
                    filtered.add(bean)
                }
            }
            filtered
        } else {
            list
        }

        // Copying into a new ArrayList keeps the adapter from holding the caller's list.
        adapter.setNewData(ArrayList(result))
    }
}
