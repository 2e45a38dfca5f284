/*
 * Shows a horizontal strip of color swatches for picking a text color and reports the chosen
 * swatch to a listener. The constructor only schedules setup with post. On a later pass of the
 * message queue, setup inflates the layout, attaches ColorAdapter to the RecyclerView, binds click
 * handling and loads colorList. A click moves the selection marker, sends an EventTracker3 event
 * and then calls OnColorChangeListener. selectColor moves the marker from an outside
 * EditConfig.TextColor without calling the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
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
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.EventTracker3
import unnamed.StringCrypto

class TextColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): ConstraintLayout(
    context,
    attrs
) {

    /**
     * Fixed palette shown by the adapter; selectColor compares against these color values, so a
     * color outside this list leaves no swatch marked.
     */
    private val colorList = arrayListOf<ColorBean>(
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),true),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
        ColorBean(Color.parseColor(StringCrypto.decrypt("")),),
    )
    /**
     * Set by setListeners; while it is null, clicks still move the marker but notify no one.
     */
    private var colorChangeListener: OnColorChangeListener? = null
    /**
     * Child views found by getCachedView, keyed by view id; ids that were not found are never
     * stored here.
     */
    var cachedViews: MutableMap<Int, View> = mutableMapOf()

    private val colorAdapter : ColorAdapter = ColorAdapter()

    init {
        post {
            setupViews()

        }
    }

    private fun setupViews() {
            // Inflation adds the layout's children to this view, and getCachedView searches among
            // them.
            inflateLayout()
            bindClickListeners()
        refreshColors()
    }

    private fun inflateLayout() {
        // Passing this as root attaches the inflated children directly to this ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_text_color, this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (getCachedView(R.id.recyclerView) as RecyclerView).setLayoutManager(layoutManager)
        (getCachedView(R.id.recyclerView) as RecyclerView).setAdapter(colorAdapter)
    }

    private fun bindClickListeners() {
        colorAdapter.apply {
            // position indexes the adapter's data, which refreshColors fills from colorList.
            setOnItemClickListener { _, view, position ->
                setSelectedPosition(position)
                // A full refresh re-runs convert for every row, so the previously marked swatch
                // loses its marker and the clicked one gains it.
                notifyDataSetChanged()
                // The label and target type are read from the current WidgetDetailAct state; when
                // there is no current state or activity, both are empty.
                EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(
                    pageTag = StringCrypto.decrypt(""),
                    moduleName = StringCrypto.decrypt(""),
                    currentPageTag = StringCrypto.decrypt(""),
                    actionName = StringCrypto.decrypt(""),
                    contentLabel = WidgetDetailAct.launcher.currentState?.actReference?.get()?.buildLabelDefault() ?: "",
                    targetObjectType =WidgetDetailAct.launcher.currentState?.widgetCode.orEmpty()))
                // The listener gets the clicked ColorBean only after the marker update and the
                // event.
                this@TextColorView.colorChangeListener?.onColorChanged(colorAdapter.data[position])
            }
        }
    }
    fun getLayoutHeight(): Int {
        // Fixed height taken from the pipi_dp_102 dimension; getDimensionPixelOffset truncates it
        // to whole pixels.
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)
    }
    fun setListeners(
        onColorChange: OnColorChangeListener,
    ) {
        this.colorChangeListener = onColorChange
    }
    fun refreshColors() {
        // setList replaces the adapter's rows with colorList; the stored selected position is left
        // as it was.
        colorAdapter.setList(colorList)
    }
    fun selectColor(editConfig : EditConfig.TextColor) {
        // Matches by color value only, so with duplicate colors the first index wins; -1 means no
        // match.
        val selectIndex = colorList.indexOfFirst { it.color == editConfig.textColor.color }
        // A disabled setting or an unmatched color selects -1, which no row position equals, so
        // every marker is hidden. For example, a match on the third swatch gives index 2 and marks
        // the row at layoutPosition 2.
        if(selectIndex < 0 || editConfig.textColor.disable) {
            colorAdapter.setSelectedPosition(-1)
            colorAdapter.notifyDataSetChanged()
        } else {
            colorAdapter.setSelectedPosition(selectIndex)
            colorAdapter.notifyDataSetChanged()
        }
    }
    inner class ColorAdapter : BaseQuickAdapter<ColorBean, BaseViewHolder>(R.layout.widget_detail_customization_text_color_item) {
        /**
         * Starts at a value that no row position can equal, so nothing is marked until a click or
         * a selectColor call.
         */
        private var selectedPosition = -1000
        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }
        fun getSelectedPosition(): Int {
            return selectedPosition
        }
        override fun convert(holder: BaseViewHolder, item: ColorBean) {
            // The marker shows only on the selected row, and never on a disabled item even when
            // that item is selected.
            if(selectedPosition == holder.layoutPosition && !item.disable) {
                holder.itemView.findViewById<CircleImageView>(R.id.colorSelectAble).visibility = VISIBLE
            } else {
                holder.itemView.findViewById<CircleImageView>(R.id.colorSelectAble).visibility = GONE
            }
            // Disabled items show a fixed image in place of their color.
            if(item.disable) {
                holder.itemView.findViewById<ImageView>(R.id.colorImageView).setBackgroundResource(R.mipmap.img_widget_config_disable)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.colorImageView).setBackgroundColor(item.color)
            }
        }
    }
    fun interface OnColorChangeListener {
        fun onColorChanged(color : ColorBean)
    }
    // Looks up a child view by id and caches it when found.
    fun getCachedView(id: Int): View? {
        // When findViewById returns null, the return leaves the method before getOrPut stores
        // anything, so that id is searched again on the next call.
        return cachedViews.getOrPut(id) { findViewById(id) ?: return null }
    }

    fun clearCache() {
        // After clearing, later getCachedView calls search the view hierarchy again.
        cachedViews.clear()
    }
}
