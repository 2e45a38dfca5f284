/*
 * Multi-type adapter for the day groups. Type 0 uses the regular day layout, and type 1 uses the
 * current-day layout, which the activity sets on the first group of a refreshed list. convert
 * picks the binder from item.type. Each binder fills the date texts, then calls execList to build
 * a new nested horizontal row of RecommendDetailedAdapter holding that day's wallpapers. Tapping a
 * wallpaper sends a tracking event, opens the detail screen with the day's whole list and the
 * tapped position, and reports an action for that wallpaper's id.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendDetailsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailLaunchArgs
import unnamed.DraggableModuleProvider
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * 每日推荐按日期分组的列表适配器
 */

//其中，第一个泛型参数是数据类型，第二个泛型参数是ViewHolder的类型,也就是最终显示在屏幕上面的，
class RecommendTimeAdapter : BaseMultiItemQuickAdapter<DayRecommendDetailsBean, BaseViewHolder>(),
    DraggableModuleProvider {
    //itemViewType就是代表每个Item的类型，作为第一个参数。
    //layoutResId就是我们用来表示该类型实体所对应的布局文件。

    init {
        // Only types 0 and 1 are registered, and convert dispatches on exactly these two values.
        addItemType(0, R.layout.item_day_recommend_day_list)
        addItemType(1, R.layout.item_day_recommend_day_list_cur)
    }

    private fun bindDayItem(holder: BaseViewHolder, item: DayRecommendDetailsBean) {

        holder.itemView.findViewById<TextView>(R.id.tvDD).text = item.ddStr

        //YYYY MM
        var YYMM = item.yyyyStr + "." + item.mmStr
        holder.itemView.findViewById<TextView>(R.id.tvYYMM).text = YYMM

        //今日标签信息
        holder.itemView.findViewById<TextView>(R.id.tvDes).text = item.tagDes

        val rvDayList: RecyclerView = holder.itemView.findViewById(R.id.recommended_detailed_list)
        execList(rvDayList, item)
    }

    private fun bindCurrentDayItem(holder: BaseViewHolder, item: DayRecommendDetailsBean) {

        //当前时间
        holder.itemView.findViewById<TextView>(R.id.ddCur).text = item.ddStr

        //当前月份
        holder.itemView.findViewById<TextView>(R.id.mmCur).text = item.mmStr

        //标签
        holder.itemView.findViewById<TextView>(R.id.tvDesCur).text = item.tagDes

        val rvDayList: RecyclerView = holder.itemView.findViewById(R.id.recommended_detailed_list)
        execList(rvDayList, item)
    }

    /**
     * Each bind creates a new layout manager and adapter for the inner row, so a recycled holder
     * never keeps the previous day's wallpapers. With horizontal scrolling turned off, the user
     * cannot scroll the row.
     */
    private fun execList(rvDayList: RecyclerView, item: DayRecommendDetailsBean) {
        val context = this.context

        // 内层列表不自行滚动
        val layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean = false
        }
        rvDayList.layoutManager = layoutManager
        val wider = RecommendDetailedAdapter()
        rvDayList.adapter = wider
        wider.setList(item.wallpaperList)
        wider.setOnItemClickListener { adapter, view, position ->
            //统计数据上报值
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            // Passes the inner adapter's own list, so the detail screen gets every wallpaper of
            // that day, and position points at the tapped one.
            val datas = adapter.data as ArrayList<WallPaperBean>

            DetailPresenter.startDetail(
                context, DetailLaunchArgs(datas, position),
                from = PageTag.DAY_RECOMMEND
            )

            // Reports action type 4 with the id of the tapped wallpaper, looked up by the same
            // position in that list.
            WallPaperModuleHelper.reportWallpaperAction(
                type = 4,
                contentId = datas[position].id
            )
        }
    }

    /**
     * An item whose type is neither 0 nor 1 is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: DayRecommendDetailsBean) {
        //如果某个Item包含多种布局，那么我们在convert()方法中进行判断，从而完成多种布局的加载。
        when (item.type) {
            0 -> bindDayItem(helper, item)
            1 -> bindCurrentDayItem(helper, item)
        }
    }

}
