/*
 * Shows a vertical list of permission tutorials for decorations. initData fills the adapter with
 * five items, each pairing a decrypted label with a CourseType, and the adapter binds each label
 * into a row. Tapping a row opens a CourseVideoDialog for that item's type, and the back image
 * finishes the activity. The lazy adapter is shared by initView, initListener and initData.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.CourseType
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog

import unnamed.DialogBuilder
import unnamed.StringCrypto

/**
 * 各机型装扮权限教程列表
 */

class Course4DecorateAct : BaseActivity() {

    /**
     * Created on first access, so the same instance gets attached to the RecyclerView, receives
     * the click listener and is filled with data.
     */
    val adapter by lazy {
        Adapter()
    }

    override fun initView() {
        super.initView()

        // A vertical, non-reversed linear layout gives one row per item.
        findViewById<RecyclerView>(R.id.rcvList).layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackClick(it) }

        // Passed as a method reference; the callback's adapter and view arguments go unused.
        adapter.setOnItemClickListener(::onItemClick)
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // Reads this.adapter rather than the parameter; any exception from the index lookup or
            // the dialog is caught by the empty handler.
            showVideoDialog(this.adapter.data[position])
        } catch (e: Exception) {
        }
    }

    private fun showVideoDialog(decorateItem: DecorateItem) {
        DialogBuilder.Builder(this)
                .custom(CourseVideoDialog(this, decorateItem.type))
                .show()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun initData() {
        super.initData()
        // setList replaces the data with five entries in this order, so row position 0 maps to the
        // first CourseType below.
        adapter.setList(
            arrayListOf<DecorateItem>().apply {
                add(
                    DecorateItem(
                        StringCrypto.decrypt(""),
                        CourseType.PERMISSION_FOR_DECORATE_OPPO
                    )
                )
                add(
                    DecorateItem(
                        StringCrypto.decrypt(""),
                        CourseType.PERMISSION_FOR_DECORATE_VIVO
                    )
                )
                add(
                    DecorateItem(
                        StringCrypto.decrypt(""),
                        CourseType.PERMISSION_FOR_DECORATE_HW
                    )
                )
                add(
                    DecorateItem(
                        StringCrypto.decrypt(""),
                        CourseType.PERMISSION_FOR_DECORATE_HONOR
                    )
                )
                add(
                    DecorateItem(
                        StringCrypto.decrypt(""),
                        CourseType.PERMISSION_FOR_DECORATE_XM
                    )
                )
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_4_decorate
    }


    class Adapter : BaseQuickAdapter<DecorateItem, BaseViewHolder>(
            R.layout.item_course_4_decorate_act_list) {
        override fun convert(holder: BaseViewHolder, item: DecorateItem) {
            // Only the label is shown; the type matters only when a row is clicked.
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.info
        }

    }


    /**
     * Row label plus the CourseType passed to the video dialog.
     */
    data class DecorateItem(
            var info: String,
            var type: CourseType
    )

}
