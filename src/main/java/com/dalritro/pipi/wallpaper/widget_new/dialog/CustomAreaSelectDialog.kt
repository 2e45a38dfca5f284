/*
 * Bottom popup for picking an area, either from a three-column grid of hot areas or by typing a
 * query that filters a full location list. onCreate wires the adapters and listeners, loads both
 * lists from JSON assets, and starts in the hot view. Typing switches to the search results, and
 * empty text switches back. A tap on either list turns the item into a LocationBean tagged with a
 * source code, passes it to the LocationPickListener, and dismisses the popup. Tracking events go
 * out on show, on touching the search box and on hot picks, with context read from
 * WidgetDetailAct.launcher.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationSelectBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomEditText
import kotlinx.android.synthetic.main.dialog_widget_area_select.view.*
import unnamed.EventTracker3
import unnamed.StringCrypto

@SuppressLint("ViewConstructor")
class CustomAreaSelectDialog(context: Context, private val listener: LocationPickListener) : BaseBottomPopupView(context) {
    private val hotAdapter = HotAreaAdapter()
    private val searchAdapter = SearchAreaAdapter()
    /**
     * The full searchable list, filled by loadLocations and read on every text change by
     * filterLocations.
     */
    private val locations: MutableList<LocationSelectBean> = mutableListOf()
    /**
     * Set only through setSelectedLocation. While it is null, the current-location row cl1 stays
     * hidden in the hot view.
     */
    private var selectedLocation: LocationBean? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        rvHot.layoutManager = GridLayoutManager(context, 3)
        rvHot.adapter = hotAdapter
        rvSearch.layoutManager = LinearLayoutManager(context)
        rvSearch.adapter = searchAdapter
        tvCancel.setOnClickListener {
            dismiss()
        }
        etSearch.setOnTextChangeListener(object : CustomEditText.OnTextChangeListener {
            override fun onTextChanged2(str: String) {
                filterLocations(str)
            }
        })
        etSearch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Only ACTION_DOWN reports, so one touch gives one event. Returning false leaves
                // the touch unconsumed, so the edit text still gets focus and the keyboard.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    reportAreaSelect(page = StringCrypto.decrypt(""))
                }
                return false
            }
        })
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            val locationSelectBean = hotAdapter.data[position]
            // Source 2 marks a pick from the hot grid, and search picks use 3. Only hot picks send
            // a tracking event, with the district name as extra.
            notifyLocationSelected(locationSelectBean, source = 2)
            dismiss()
            reportAreaSelect(page = StringCrypto.decrypt(""), extra = locationSelectBean.districtCn)
        }
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            val locationSelectBean = searchAdapter.data[position]
            notifyLocationSelected(locationSelectBean, source = 3)
            dismiss()
        }
        // The lists load after the listeners are set. The first visibility call shows the hot
        // view, and it also shows the current row if a location was set before creation.
        loadHotAreas()
        loadLocations()
        updateGroupVisibility(z = false)
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_widget_area_select
    }
    override fun onShow() {
        super.onShow()
        reportAreaSelect(
            page = StringCrypto.decrypt(""),
            source = StringCrypto.decrypt("")
        )
    }
    override fun onDismiss() {
        super.onDismiss()
        // Clearing the search here means the next show starts in the hot view with an empty result
        // list.
        filterLocations("")
        etSearch.setText("")
    }
    /**
     * This is a case-sensitive substring match on searchCn, and the results keep the asset order.
     * For example, typing "ab" keeps every entry whose searchCn contains "ab" anywhere.
     */
    private fun filterLocations(str: String) {
        if (str.isEmpty()) {
            updateGroupVisibility(z = false)
            searchAdapter.setNewInstance(mutableListOf())
            return
        }
        updateGroupVisibility(z = true)
        val arrayList = ArrayList<LocationSelectBean>()
        for (next in locations) {
            if (next.searchCn.contains(str)) {
                arrayList.add(next)
            }
        }
        val arrayList2 = ArrayList<LocationSelectBean>()
        arrayList2.addAll(arrayList)
        searchAdapter.setNewInstance(arrayList2)
    }

    private fun loadLocations() {
        val fromJson:List<LocationSelectBean> = GsonUtils.fromJson<List<LocationSelectBean>>(
            ResourceUtils.readAssets2String(StringCrypto.decrypt("")),
            object : TypeToken<List<LocationSelectBean>>() {}.type
        )
        // Clearing first means a repeated load replaces the entries rather than appending
        // duplicates.
        locations.clear()
        locations.addAll(fromJson)
    }
    private fun loadHotAreas() {
        val fromJson = GsonUtils.fromJson<List<LocationSelectBean>>(
            ResourceUtils.readAssets2String(StringCrypto.decrypt("")),
            object : TypeToken<List<LocationSelectBean>>() {}.type
        )
        // The result is copied into an ArrayList because setNewInstance takes a mutable list,
        // which the adapter then holds as its data.
        val arrayList = ArrayList<LocationSelectBean>()
        arrayList.addAll(fromJson)
        hotAdapter.setNewInstance(arrayList)
    }
    private fun notifyLocationSelected(locationSelectBean: LocationSelectBean, source: Int) {
        val locationBean = locationSelectBean.toLocationBean(source)
        listener.onLocationSelected(locationBean)
    }
    /**
     * True hides the hot group and shows search. False does the reverse and refreshes the
     * current-location row, which is updated only in this branch.
     */
    private fun updateGroupVisibility(z: Boolean) {
        if (z) {
            gpHot.visibility = View.GONE
            gpSearch.visibility = View.VISIBLE
            return
        }
        gpHot.visibility = View.VISIBLE
        gpSearch.visibility = View.GONE
        cl1.visibility = if (selectedLocation != null) View.VISIBLE else View.GONE
        selectedLocation?.let {
            tvCurrent.text = StringCrypto.decrypt("") + it.cityAndDistrict()
        }
    }
    class HotAreaAdapter : BaseQuickAdapter<LocationSelectBean, BaseViewHolder>(R.layout.item_widget_area_select_hot) {

        override fun convert(baseViewHolder: BaseViewHolder, locationSelectBean: LocationSelectBean) {
            (baseViewHolder.itemView as? TextView)?.let {
                it.setText(locationSelectBean.districtCn)
            }
        }
    }
    class SearchAreaAdapter : BaseQuickAdapter<LocationSelectBean, BaseViewHolder>(R.layout.item_widget_area_select_search) {

        override fun convert(baseViewHolder: BaseViewHolder, locationSelectBean: LocationSelectBean) {
            (baseViewHolder.itemView as? TextView)?.let {
                it.setText(locationSelectBean.searchCn)
            }
        }
    }
    /**
     * The caller implements this. It is called once per tap, before the popup is dismissed.
     */
    interface LocationPickListener {
        //获取位置的回调
        fun onLocationSelected(locationBean: LocationBean)
    }

    /**
     * Stores the location. If the popup is showing, it also forces the hot view to refresh the
     * current row, and this hides any search results even while the query text remains.
     */
    fun setSelectedLocation(locationBean: LocationBean) {
        selectedLocation = locationBean
        if (isShow) {
            updateGroupVisibility(z = false)
        }
    }

    // 上报地区选择弹窗的埋点事件
    private fun reportAreaSelect(
        page: String,
        source: String = StringCrypto.decrypt(""),
        extra: String = "",
    ) {
        // Each value comes from the launcher's current state. When the state, the activity
        // reference or the field is null, an empty string is used.
        val currentState = WidgetDetailAct.launcher.currentState
        val tag = currentState?.unlockWay ?: ""
        val currentState2 = WidgetDetailAct.launcher.currentState
        val buildLabelDefault = currentState2?.activityRef?.get()?.buildLabelDefault() ?: ""
        val currentState3 = WidgetDetailAct.launcher.currentState
        val widgetCode = currentState3?.widgetCode ?: ""
        // The source argument is sent as buttonName, while the tracker's own source field is
        // fixed.
        EventTracker3.track2(
            event = StringCrypto.decrypt(""),
            params = EventTracker3.buildParams(
                pageName = StringCrypto.decrypt(""),
                source = StringCrypto.decrypt(""),
                page = page,
                buttonName = source,
                extra = extra,
                locationType = tag,
                pageLabel = buildLabelDefault,
                widgetCode = widgetCode,
            )
        )
    }
}
