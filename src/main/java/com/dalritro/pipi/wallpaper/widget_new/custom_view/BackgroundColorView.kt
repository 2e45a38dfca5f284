/*
 * Shows a horizontal row of widget background choices and reports the one the user taps. The row
 * holds a disabled entry, two action entries, five bundled images and sixteen solid colours, in
 * that order. Construction posts work to the main thread that inflates the layout, wires the click
 * handler and loads the fixed choice list. A tap updates the adapter's selected position and sends
 * an analytics event. It then notifies the registered ColorListener; an image-pick entry does this
 * only after a non-empty path comes back from the picker.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.WidgetHelper2

class BackgroundColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Receives the tapped choice after the selection highlight is updated and the analytics event
     * is sent.
     */
    interface ColorListener {
        fun onChoose(choose: BackgroundColorChoose)
    }

    private val adapter: BackgroundColorAdapter
    /**
     * Read from the dimension resource on every access and converted to whole pixels; it sets the
     * height of the inflated row.
     */
    val layoutHeight: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)
    private var listener: ColorListener? = null

    /**
     * The list order is the adapter order, so a choice's index here is the position that
     * selectedPosition and applyBackgroundColor refer to; for example, position 5 is the third
     * bundled image.
     */
    private val choices: ArrayList<BackgroundColorChoose> = ArrayList<BackgroundColorChoose>().apply {
        add(BackgroundColorChoose(0, -1))
        add(BackgroundColorChoose(1, 3))
        add(BackgroundColorChoose(2, 2))
        add(BackgroundColorChoose(3, 1).apply { resId = R.mipmap.bg_widget_backgroud_1 })
        add(BackgroundColorChoose(4, 1).apply { resId = R.mipmap.bg_widget_backgroud_2 })
        add(BackgroundColorChoose(5, 1).apply { resId = R.mipmap.bg_widget_backgroud_3 })
        add(BackgroundColorChoose(6, 1).apply { resId = R.mipmap.bg_widget_backgroud_4 })
        add(BackgroundColorChoose(7, 1).apply { resId = R.mipmap.bg_widget_backgroud_5 })
        // Each colour entry's text is later passed to Color.parseColor, which throws if the
        // decrypted value is not a colour string it accepts.
        add(BackgroundColorChoose(8, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(9, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(10, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(11, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(12, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(13, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(14, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(15, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(16, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(17, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(18, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(19, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(20, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(21, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(22, 0).apply { color = StringCrypto.decrypt("") })
        add(BackgroundColorChoose(23, 0).apply { color = StringCrypto.decrypt("") })
    }

    /**
     * Starts square and is only read when the picker opens, so it must be updated before the user
     * taps the image-pick entry.
     */
    private var aspectRatio = Size(1, 1)

    init {
        // 布局完成后初始化列表、点击事件并填充数据
        this.post {
            setupRecyclerView()
            bindItemClick()
            submitChoices()
        }

        adapter = BackgroundColorAdapter()
    }

    private val myLayoutParams: RelativeLayout.LayoutParams
        get() = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutHeight)

    /**
     * Asks for one image cropped to the current aspect ratio; an empty result list never reaches
     * the callback.
     */
    private fun pickImage(callback: (String) -> Unit) {
        WidgetHelper2.pickAndCropImage(context, 1, aspectRatio.width, aspectRatio.height, object : WidgetHelper2.ImagePickCallback {
            override fun onPicked(paths: List<String>) {
                if (paths.isNotEmpty()) callback.invoke(paths[0])
            }
        })
    }


    private fun setupRecyclerView() {
        // The inflated layout is added with full width and layoutHeight as height; the
        // RecyclerView lookup below depends on this view already being in the tree.
        addView(LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_background_color, null), myLayoutParams)
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = manager
            adapter = this@BackgroundColorView.adapter
        }
    }

    private fun bindItemClick() {
        adapter.setOnItemClickListener { _, _, i ->
            val typeSelect = adapter.data[i]
            // The image-pick entry changes selection only after a usable path arrives, so
            // cancelling the picker leaves the previous highlight in place.
            if (typeSelect.itemType == 3) {
                pickImage {
                    if (!TextUtils.isEmpty(it)) {

                        Tag.log(StringCrypto.decrypt("") + it)

                        // The path is stored on the shared choice object itself, so it stays
                        // attached to that list entry for later reads.
                        typeSelect.filePath = it
                        adapter.selectedPosition = i
                        adapter.notifyDataSetChanged()
                        reportChoose(typeSelect)
                        listener?.onChoose(typeSelect)
                    }
                }
            } else {
                adapter.selectedPosition = i
                adapter.notifyDataSetChanged()
                reportChoose(typeSelect)
                listener?.onChoose(typeSelect)
            }
        }
    }

    /**
     * Builds one analytics event whose background-type field depends on the item type: type 2,
     * type 3, or any other type.
     */
    private fun reportChoose(typeSelect: BackgroundColorChoose) {
        val tag = StringCrypto.decrypt("")
        val className = StringCrypto.decrypt("")
        val prePage = StringCrypto.decrypt("")
        val pageType = StringCrypto.decrypt("")
        val page = StringCrypto.decrypt("")
        val backgroundType = when (typeSelect.itemType) {
            2 -> StringCrypto.decrypt("")
            3 -> StringCrypto.decrypt("")
            else -> StringCrypto.decrypt("")
        }
        // Both values fall back to an empty string when the launcher has no state or the activity
        // reference has been cleared.
        val preLabel = WidgetDetailAct.launcher.getmStateCompat()?.activityRef?.get()?.buildLabel() ?: ""
        val pageId = WidgetDetailAct.launcher.getmStateCompat()?.widgetCode ?: ""
        EventTracker3.report(
            tag, EventTracker3.getContext(
                className, prePage, pageType, page, null, backgroundType,
                0, preLabel, null, null, pageId, 0, null
            )
        )
    }

    fun submitChoices() {
        // Also called by the posted setup block, so an external call replaces the data with the
        // same fixed list.
        adapter.setNewInstance(choices)
    }

    fun getAspectRatio(): Size = aspectRatio

    fun setAspectRatio(value: Size) {
        aspectRatio = value
    }

    fun setListeners(listener: ColorListener) {
        this.listener = listener
    }

    /**
     * A null argument is ignored and keeps the previous ratio, unlike setAspectRatio.
     */
    fun updateAspectRatio(newAspectRatio: Size?) {
        if (newAspectRatio == null) return
        aspectRatio = newAspectRatio
    }

    /**
     * Restores the highlight from saved config: a non-negative index becomes the selected
     * position, and any negative index becomes -1, which matches no row. An index past the last
     * position also highlights nothing.
     */
    fun applyBackgroundColor(backgroundColor: EditConfig.BackgroundColor) {
        backgroundColor.apply {
            val applyIndex = this.backgroundColor.index
            if (applyIndex >= 0) {
                adapter.selectedPosition = applyIndex
                adapter.notifyDataSetChanged()
            } else {
                adapter.selectedPosition = -1
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Registers one row layout per item type; type -1 has a layout but no binding branch in
     * convert.
     */
    inner class BackgroundColorAdapter : BaseMultiItemQuickAdapter<BackgroundColorChoose, BaseViewHolder>() {
        init {
            addItemType(-1, R.layout.item_widget_config_for_backgroud_color_list_disable)
            addItemType(0, R.layout.item_widget_config_for_backgroud_color_list_type0)
            addItemType(1, R.layout.item_widget_config_for_backgroud_color_list_type1)
            addItemType(2, R.layout.item_widget_config_for_backgroud_color_list_type2)
            addItemType(3, R.layout.item_widget_config_for_backgroud_color_list_type3)
        }

        /**
         * The start value matches no adapter position, so no row is highlighted until a tap or
         * applyBackgroundColor sets it.
         */
        var selectedPosition: Int = -1000

        /**
         * Only types 0 and 1 show the selection marker; it is set visible or gone on every bind
         * because row views are reused.
         */
        override fun convert(holder: BaseViewHolder, item: BackgroundColorChoose) {
            when (item.itemType) {
                0 -> {
                    holder.itemView.findViewById<ImageView>(R.id.colorImageView).apply {
                        setBackgroundColor(Color.parseColor(item.color))
                    }

                    if (selectedPosition == holder.layoutPosition) holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility =
                        View.VISIBLE
                    else holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.GONE
                }

                1 -> {
                    holder.itemView.findViewById<ImageView>(R.id.colorImageView).setBackgroundResource(item.resId)
                    if (selectedPosition == holder.layoutPosition) holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility =
                        View.VISIBLE
                    else holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.GONE
                }

                2 -> {
                    holder.itemView.findViewById<TextView>(R.id.tvColor).apply {
                        text = StringCrypto.decrypt("")
                    }
                }

                3 -> {
                    // The preview is hidden and the label text and background are set again on
                    // every bind, because a recycled row may carry state from an earlier bind.
                    holder.itemView.findViewById<ImageView>(R.id.imgPreView).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tvColor).apply {
                        this.text = StringCrypto.decrypt("")
                        background = ContextCompat.getDrawable(this@BackgroundColorAdapter.context, R.drawable.bg_white_s1_black_c204)
                    }
                }
            }
        }
    }

}
