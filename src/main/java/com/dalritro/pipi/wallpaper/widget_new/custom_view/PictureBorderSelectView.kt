/*
 * Lets the user choose a picture border from a horizontal list made of a default entry followed by
 * one entry per PictureBorderEnum value. selectBorder binds an EditConfig.PictureBorder and
 * highlights its entry. Later taps write the tapped bean into that same object and then call
 * listener.onBorderChanged, so selectBorder must run before taps can change the config.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureBorderBean
import com.dalritro.pipi.wallpaper.widget_new.utils.PictureBorderEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringCrypto

class PictureBorderSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    var listener: PictureBorderListener? = null
    private val adapter = PictureBorderAdapter()
    /**
     * Null until selectBorder is called; taps made before then only move the highlight and notify
     * the listener.
     */
    private var border: EditConfig.PictureBorder? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_picture_border, this)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Positions follow the enum's declaration order shifted by one, because the default bean
        // occupies position 0.
        val list = PictureBorderEnum.values().map {
            PictureBorderBean(it.borderName, it.recordName, it.previewResId)
        }
        val of = arrayListOf(PictureBorderBean.createDefault())
        of.addAll(list)
        adapter.setNewInstance(of)

        adapter.setOnItemClickListener { adapter, view, i ->
            this.adapter.setSelectedPosition(i)
            // The bound object is changed in place; onBorderChanged carries no argument, so the
            // new choice is reachable only through that object.
            this.border?.borderBean = this.adapter.data[i]
            listener?.onBorderChanged()
        }

    }

    fun selectBorder(border: EditConfig.PictureBorder) {
        this.border = border
        // Entries are matched by borderName and the first match wins; when nothing matches, the
        // previous highlight stays.
        val index = adapter.data.indexOfFirst {
            it.borderName == border.borderBean.borderName
        }
        if (index >= 0) {
            adapter.setSelectedPosition(index)
        }
    }

    interface PictureBorderListener {
        fun onBorderChanged()
    }

    inner class PictureBorderAdapter : BaseQuickAdapter<PictureBorderBean, BaseViewHolder>(
        R.layout.item_widget_config_for_picture_border
    ) {

        /**
         * Starts at 0, the default entry, before any selection is made.
         */
        private var selectedPosition = 0

        override fun convert(holder: BaseViewHolder, item: PictureBorderBean) {
            holder.getView<ImageView>(com.vellalia.kmbz.R.id.ivCover).setImageResource(item.resId)
            val vSelected = holder.getView<View>(com.vellalia.kmbz.R.id.vSelected)
            val ivSelected = holder.getView<ImageView>(com.vellalia.kmbz.R.id.ivSelected)
            // The selection marker never shows for an item whose borderName equals the decrypted
            // name, even when that item is at the selected position.
            if (item.borderName != StringCrypto.decrypt("") && selectedPosition == holder.bindingAdapterPosition) {
                vSelected.visibility = View.VISIBLE
                ivSelected.visibility = View.VISIBLE
            } else {
                vSelected.visibility = View.GONE
                ivSelected.visibility = View.GONE
            }
        }

        fun setSelectedPosition(position: Int) {
            // Both the old and new rows are refreshed so the old marker is hidden and the new one
            // drawn; if the positions are the same, that row is simply rebound twice.
            val lastSelectedPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(lastSelectedPosition)
            notifyItemChanged(selectedPosition)
        }

    }


}
