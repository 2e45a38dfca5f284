/*
 * Builds a multi-type list in which type 0 rows show a titled tag group with its own horizontal
 * wallpaper list and type 1 rows hold an ad loaded through AdSlot2. Each tag group bind creates a
 * fresh HotItemListAdapter, cycles the row background by position and routes taps back through the
 * companion helpers. Tapping a type 0 child tracks an event and opens DetailPresenter with the
 * type 0 wallpapers and a remapped index. Tapping a type 4 child tracks an event and starts
 * WallPaperListByTagActivity with the group's id and name. The more button starts the same
 * activity without tracking.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.DetailLaunchArgs
import unnamed.DraggableModuleProvider
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * activity is passed to the ad loader, while navigation uses the base adapter's context.
 */
class HotSubjectAdapter(var activity: Activity) : BaseMultiItemQuickAdapter<TagGroupBean, BaseViewHolder>(),
    DraggableModuleProvider {

    companion object {
        private fun onMoreClick(
            mHotSubjectAdapter: HotSubjectAdapter,
            bean: TagGroupBean,
            it: View
        ) {
            mHotSubjectAdapter.openTagList(bean)
        }

        /**
         * Child types other than 0 and 4 do nothing; the data is cast to WallPaperBean items, so
         * the child adapter must hold them.
         */
        private fun onSubItemClick(
            mHotSubjectAdapter: HotSubjectAdapter,
            bean: TagGroupBean,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val adapterData = adapter.data as MutableList<WallPaperBean>
            val itemBean = adapterData[position]
            if (itemBean.itemType == 0) {
                EventTracker3.track(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
                // position indexes the full child list, so it is remapped before the detail page
                // opens.
                val pageData = mHotSubjectAdapter.buildPageData(adapterData, position)
                DetailPresenter.open(mHotSubjectAdapter.context, pageData, pageTag = PageTag.SUBJECT)
            } else if (itemBean.itemType == 4) {
                EventTracker3.track(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        bean.name.toString()
                    )
                )
                mHotSubjectAdapter.openTagList(bean)
            }
        }
    }

    /**
     * Only types 0 and 1 have layouts, and convert binds nothing for any other type.
     */
    init {
        addItemType(0, R.layout.item_hot_tag_list)
        addItemType(1, R.layout.item_hot_tag_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, bean: TagGroupBean) {
        when (bean.itemType) {
            0 -> bindTagGroup(holder, bean)
            1 -> bindAdItem(holder, bean)
        }
    }

    private fun bindAdItem(holder: BaseViewHolder, bean: TagGroupBean) {
        // Clearing first keeps a recycled row from showing an earlier ad beside the new one.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        // A new AdContainer and slot are built on every bind and loaded against activity.
        var builder = AdSlot2.AdSlotBuilder(AdTag.AD_33017)
            .enableAutoShow()
        val adModel = AdContainer().apply {
            attach(holder.itemView.findViewById<FrameLayout>(R.id.flAd))
        }
        builder.withAdView(adModel)
            .build()
            .load(activity)
    }

    private fun bindTagGroup(holder: BaseViewHolder, bean: TagGroupBean) {
        val rootView = holder.itemView
        val position = holder.layoutPosition
        setItemBackground(rootView, position)

        holder.itemView.apply {
            findViewById<TextView>(R.id.tvTagTitle).text = bean.name
        }
        val list = bean.list
        holder.itemView.findViewById<RecyclerView>(R.id.rcvTagList)
            .layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // A new child adapter is created on each bind, and its click listener captures this row's
        // bean, so taps report the group currently shown.
        val mHotSubjectChildAdapter = HotItemListAdapter()
        holder.itemView.findViewById<RecyclerView>(R.id.rcvTagList)
            .adapter = mHotSubjectChildAdapter
        mHotSubjectChildAdapter.setList(list)
        mHotSubjectChildAdapter.setOnItemClickListener { adapter, view, position ->
            onSubItemClick(this@HotSubjectAdapter, bean, adapter, view, position)
        }
        holder.itemView.findViewById<TextView>(R.id.tvMore).setOnClickListener {
            onMoreClick(this@HotSubjectAdapter, bean, it)
        }
    }

    /**
     * 设置item背景
     */
    private fun setItemBackground(rootView: View, position: Int) {
        // The background repeats every three rows; for example position 4 gives 1 and uses the _1
        // drawable, and position 5 falls to the else branch.
        when (position % 3) {
            0 -> rootView.setBackgroundResource(R.drawable.bg_item_hot_subject_list)
            1 -> rootView.setBackgroundResource(R.drawable.bg_item_hot_subject_list_1)
            else -> rootView.setBackgroundResource(R.drawable.bg_item_hot_subject_list_2)
        }
    }

    /**
     * A null bean starts nothing; otherwise the group's id and name go into the intent extras.
     */
    private fun openTagList(bean: TagGroupBean?) {
        bean?.let {
            val intent = Intent(context, WallPaperListByTagActivity::class.java)
            intent.putExtra(StringCrypto.decrypt(""), it.id)
            intent.putExtra(StringCrypto.decrypt(""), it.name)
            context.startActivity(intent)
        }
    }

    /**
     * Keeps only beans whose type is 0 and finds the tapped bean's index among them by id; for
     * example types [0,1,0] with ids [A,B,C] and position 2 give [A,C] and index 1.
     */
    private fun buildPageData(list: MutableList<WallPaperBean>, position: Int): DetailLaunchArgs {
        val currentBean = list[position]
        val resultList = arrayListOf<WallPaperBean>()
        list.forEach {
            if (it.type == 0) {
                resultList.add(it)
            }
        }

        var resultPosition = 0;
        // If the tapped id is not in the filtered list, the index stays 0, and when ids repeat the
        // last match wins.
        resultList.forEachIndexed { index, wallPaperBean ->
            if (wallPaperBean.id == currentBean.id) {
                resultPosition = index;
            }
        }
        return DetailLaunchArgs(resultList, resultPosition);
    }
}
