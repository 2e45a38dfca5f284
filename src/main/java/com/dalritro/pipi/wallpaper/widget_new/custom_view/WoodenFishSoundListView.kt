/*
 * Shows every WoodenFishSound name in a horizontal RecyclerView and keeps one of them highlighted.
 * A tap moves the highlight, writes the chosen name into the EditConfig.WoodenFishSound most
 * recently passed to selectSound, changing that config in place, and then notifies listener. Until
 * selectSound has been called, a tap only highlights the item and notifies. The layout is inflated
 * first because the RecyclerView lookups in the constructor depend on it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class WoodenFishSoundListView : ConstraintLayout {
    private val soundAdapter = SoundItemAdapter()

    // 部件当前选择的木鱼声音，会直接修改部件配置
    private var selectedSound: EditConfig.WoodenFishSound? = null

    interface OnSoundSelectedListener {
        fun onSoundSelected(soundName: String)
    }

    // 监听选择的声音项
    var listener: OnSoundSelectedListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        LayoutInflater.from(context).inflate(
            R.layout.widget_detail_custom_woodenfish_sound_list,
            this,
            true
        )
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (findCachedViewById(R.id.recyclerView) as RecyclerView).layoutManager = layoutManager
        (findCachedViewById(R.id.recyclerView) as RecyclerView).adapter = soundAdapter
        // The names are listed in enum order, so adapter positions match the indices of
        // WoodenFishSound.values(), which selectSound relies on.
        soundAdapter.setNewInstance(WoodenFishSound.values().map { it.soundName }.toList().let { ArrayList<String>().apply { addAll(it) } })
        soundAdapter.setOnItemClickListener { _, _, position ->
            soundAdapter.setSelectedPosition(position)
            // The name is read at the tapped position; the config is updated before the listener
            // is called, so the listener already sees the new name in that config.
            soundAdapter.data[position].let {
                selectedSound?.soundName = it
                listener?.onSoundSelected(it)
            }
        }
    }

    /**
     * Matches by soundName; a name that is not in the enum leaves the highlight where it was, but
     * the config is still stored, so later taps write into it.
     */
    fun selectSound(sound: EditConfig.WoodenFishSound) {
        val index = WoodenFishSound.values().indexOfFirst {
            it.soundName == sound.soundName
        }
        if (index >= 0) {
            soundAdapter.setSelectedPosition(index)
        }
        selectedSound = sound
    }

    inner class SoundItemAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_widget_detail_woodenfish_sound) {
        /**
         * Starts at 0, so the first item appears selected before any selection is made.
         */
        private var selectedPosition: Int = 0

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.itemView.run {
                val iv = holder.getView<ImageView>(com.vellalia.kmbz.R.id.ivIcon)
                val tv = holder.getView<TextView>(com.vellalia.kmbz.R.id.tvName)
                // Both branches set every property because recycled holders may carry the state of
                // another row. A selected row gets white icon tint and white text, and
                // itemView.isSelected is set for selector backgrounds.
                if (holder.bindingAdapterPosition == selectedPosition) {
                    isSelected = true
                    iv.setColorFilter(0xffffffff.toInt())
                    tv.setTextColor(0xffffffff.toInt())
                } else {
                    isSelected = false
                    iv.setColorFilter(0xff000000.toInt())
                    tv.setTextColor(0xff000000.toInt())
                }
                tv.text = item
            }
        }

        /**
         * Rebinds only the old row and the new row; when the position is unchanged, that single
         * row is refreshed twice.
         */
        fun setSelectedPosition(position: Int) {
            val oldPosition = this.selectedPosition
            this.selectedPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(position)
        }
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf() //控件缓存，

    /**
     * Caches only views that are found, by id, until clearViewCache is called; missing ids are
     * looked up again on each call.
     */
    open fun findCachedViewById(@IdRes id: Int): View? = viewCache.getOrPut(id) {
        findViewById<View>(id) ?: return null
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
