/*
 * Shows a horizontal strip of special effects, highlights the chosen one and applies it. On
 * construction it inflates its layout and styles the title with coloured span segments. It then
 * fills the list from SpecialEffectsManager's effect list. A tap moves the highlight and copies
 * the tapped effect name into the config object handed to selectEffect. It then asks
 * SpecialEffectsManager to apply the effect and notifies the listener. Names are written back only
 * after selectEffect has been called, because until then there is no config object to update.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.SpecialEffectsManager
import unnamed.StringCrypto

class SpecialEffectsSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Holds the strip's items and the single highlighted position. Init fills it, and both the
     * click handler and selectEffect move its highlight.
     */
    private val adapter: SpecialEffectsAdapter = SpecialEffectsAdapter()
    /**
     * Config object passed to selectEffect, which taps update with the chosen effect name. It
     * stays null until selectEffect is called.
     */
    private var selectedEffects: EditConfig.SpecialEffects? = null
    var listener: OnSpecialEffectSelectedListener? = null

    // Must be initialized before init, which already looks views up through it
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()


    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_special_effects, this)

        (findCachedView(R.id.tvTitle) as TextView)
            .let {
                // Builds the title from four appended segments. The first is black, bold and 14
                // sp, and the other three are 12 sp with parsed colours. The true argument makes
                // each size sp.
                SpanUtils.with(it)
                    .append(StringCrypto.decrypt("")).setForegroundColor(Color.BLACK).setBold()
                    .setFontSize(14, true)
                    .append(StringCrypto.decrypt("")).setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                    .setFontSize(12, true)
                    .append(StringCrypto.decrypt(""))
                    .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                    .setFontSize(12, true)
                    .append(StringCrypto.decrypt("")).setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                    .setFontSize(12, true)
                    .create()
            }

        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).let { manager ->
            (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = manager
            (findCachedView(R.id.recyclerView) as RecyclerView).adapter = this.adapter
            // Turns each manager entry into a new EditConfig.SpecialEffects carrying only the name
            // and drawable, so the adapter holds its own objects.
            SpecialEffectsManager.INSTANCE.getEffectList().map {
                EditConfig.SpecialEffects(effectName = it.effectName, resId = it.resId)
            }.let {
                // setNewInstance takes this mutable list as the adapter's data.
                val datum = mutableListOf<EditConfig.SpecialEffects>()
                datum.addAll(it)
                this.adapter.setNewInstance(datum)
            }
        }

        // The highlight moves first, then the config and the effect change, and the listener fires
        // last so it sees the updated name.
        this.adapter.setOnItemClickListener { adapter, view, position ->
            (adapter as SpecialEffectsAdapter).let {
                it.setSelectedPosition(position)
            }
            adapter.data[position].let {
                // Runs only once selectEffect has stored a config. Otherwise the tap still applies
                // the effect, but nothing is written back.
                this.selectedEffects?.run {
                    this.effectName = it.effectName
                }
                SpecialEffectsManager.INSTANCE.applyEffect(context, it.effectName)
            }
            this.listener?.onEffectSelected()
        }
    }

    /**
     * Stores the config and highlights the row whose effect name matches. With no match,
     * indexOfFirst gives -1, which clears the highlight.
     */
    fun selectEffect(specialEffects: EditConfig.SpecialEffects) {
        this.selectedEffects = specialEffects
        val index = this.adapter.data.indexOfFirst {
            it.effectName == specialEffects.effectName
        }
        this.adapter.setSelectedPosition(index)
    }

    interface OnSpecialEffectSelectedListener {
        fun onEffectSelected()
    }

    inner class SpecialEffectsAdapter : // final
        BaseQuickAdapter<EditConfig.SpecialEffects, BaseViewHolder>(R.layout.item_widget_config_for_special_effects) {
        /**
         * -1 means no row is highlighted.
         */
        private var selectedPosition = -1
        public override fun convert(holder: BaseViewHolder, item: EditConfig.SpecialEffects) {
            holder.getView<ImageView>(com.vellalia.kmbz.R.id.ivCover).let {
                it.setImageResource(item.resId)
                // Compares against the holder's current adapter position, so rebinding after a
                // selection change shows the new highlight.
                it.isSelected = this.selectedPosition == holder.bindingAdapterPosition
            }
        }

        /**
         * Rebinds only the old and new rows, so moving from 2 to 5 refreshes rows 2 and 5. Any
         * negative position is stored as -1 and refreshes just the old row.
         */
        fun setSelectedPosition(position: Int) {
            val lastSelected = this.selectedPosition
            this.selectedPosition = if (position >= 0) position else -1
            notifyItemChanged(lastSelected)
            if (position >= 0) notifyItemChanged(position)
        }


    }

    /// ===================================== viewCache

    fun findCachedView(id: Int): View? =
        viewCache[id] ?: (findViewById<View?>(id)?.also { view: View ->
            viewCache.put(id, view)
        })

    fun clearViewCache() = viewCache.clear()
    /// ===================================== viewCache end

}
