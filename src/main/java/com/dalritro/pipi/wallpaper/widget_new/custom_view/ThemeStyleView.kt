/*
 * Shows a horizontal row of theme swatches and turns a tapped swatch into a WidgetTheme for a
 * listener. Setup is posted from the constructor. It inflates the layout, attaches
 * ThemeStyleAdapter to the RecyclerView, binds clicks and then loads the swatch colors. No
 * selection is kept; each click goes straight to OnThemeChangeListener.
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
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import unnamed.StringCrypto

class ThemeStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): ConstraintLayout(
    context,
    attrs
) {

    private val themeAdapter : ThemeStyleAdapter = ThemeStyleAdapter()
    private var themeChangeListener: OnThemeChangeListener? = null
    /**
     * Child views found by getCachedView, keyed by view id.
     */
    var cachedViews: MutableMap<Int, View> = mutableMapOf()
    init {
        post {
            setupViews()
        }
    }

    private fun setupViews() {
            inflateLayout()
            bindClickListeners()
        loadThemeStyles()
    }
    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_theme_style, this)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (getCachedView(R.id.recyclerView) as RecyclerView).setLayoutManager(layoutManager)
        (getCachedView(R.id.recyclerView) as RecyclerView).setAdapter(themeAdapter)
    }

    private fun bindClickListeners() {
        themeAdapter.apply {
            setOnItemClickListener { _, view, position ->
                val newTheme = if(position == 0) WidgetTheme.THEME1 else WidgetTheme.THEME2
                // With no listener set, the click has no effect.
                themeChangeListener?.onThemeChanged(newTheme)
            }

        }
    }
    fun getLayoutHeight(): Int {
        // Fixed height taken from pipi_dp_56, truncated to whole pixels.
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_56)
    }

    fun setListeners(onThemeChange: OnThemeChangeListener) {
        this.themeChangeListener = onThemeChange
    }
    fun loadThemeStyles() {
        // Two entries, and their order matters: the first row becomes THEME1 and the second
        // becomes THEME2 in the click mapping.
        themeAdapter.setList(arrayListOf(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        ))
    }
    inner class ThemeStyleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.widget_detail_customization_theme_style_item) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Each item is read as a color string by Color.parseColor, which throws
            // IllegalArgumentException on text it cannot parse.
            holder.itemView.findViewById<ImageView>(R.id.themeStyleImageView).setBackgroundColor(Color.parseColor(item))
        }
    }
    fun interface OnThemeChangeListener {
        fun onThemeChanged(themeSetting: WidgetTheme)
    }
    // Looks up a child view by id and caches it when found.
    fun getCachedView(id: Int): View? {
        // A missing id returns null and is not stored, so it is searched again on the next call.
        return cachedViews.getOrPut(id) { findViewById(id) ?: return null }
    }

    fun clearCache() {
        cachedViews.clear()
    }
}
