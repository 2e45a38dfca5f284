/*
 * Lists a theme's widgets in a vertical RecyclerView and shows an underlined guide text in
 * tvGuide; tapping that text starts a screen through ActivityLauncher.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget.WidgetListAdapter
import unnamed.ActivityLauncher
import unnamed.StringCrypto

class ThemeSetWidgetItemFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_widget_item
    }

    //主题实体
    var theme: ThemeBean? = null

    /**
     * Built on first access in initView with the theme held at that moment, so theme must be
     * assigned before the view is set up.
     */
    val adapter by lazy { WidgetListAdapter(theme = theme) }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        // When theme or its widgets list is null, setList is skipped.
        theme?.widgets?.let {
            adapter.setList(it)
        }
        // create() applies the underlined span text to tvGuide.
        SpanUtils.with(requireView().findViewById<TextView>(R.id.tvGuide)).apply {
            append(StringCrypto.decrypt("")).setUnderline()
        }.create()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            ActivityLauncher.launch(requireContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
