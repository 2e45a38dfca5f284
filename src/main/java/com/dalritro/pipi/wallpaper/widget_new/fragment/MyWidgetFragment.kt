/*
 * A two-column grid of stored widgets for one widget key. Callers set the key, and the placed
 * widget's id when filling one, before the views are created. The adapter is built lazily from the
 * key at first use, and loadData skips the search when the key is empty. The presenter's callback
 * pushes search results into the adapter. A tap either places the stored widget and closes the
 * activity, or opens the editor; the delete icon removes the row from the database and from the
 * list.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.MyWidgetAdapter
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import org.greenrobot.eventbus.EventBus
import unnamed.WidgetAddedEvent
import unnamed.WidgetPresenter

/**
 * The user's stored widgets of one size. Opened to fill a placed widget ([setSelectedCount] gives its id) a tap puts
 * the stored widget into it; otherwise a tap opens the widget in the editor.
 */
class MyWidgetFragment : BaseFragment() {
    private var widgetKey = ""
    private var appWidgetId = 0
    /**
     * The adapter is built on first access with the key as it is then; a later setWidgetKey call
     * does not rebuild it.
     */
    private val adapter by lazy { MyWidgetAdapter(widgetKey) }
    private val presenter by lazy {
        // The list callback is registered inside lazy, so it is hooked up on the first search,
        // before any result can arrive.
        WidgetPresenter().apply { registerItemListCallback { adapter.setList(it) } }
    }

    fun setWidgetKey(key: String) {
        widgetKey = key
    }

    fun setSelectedCount(appWidgetId: Int) {
        this.appWidgetId = appWidgetId
    }

    override fun getLayoutId() = R.layout.fragment_my_widget

    override fun initViews() {
        val list = requireView().findViewById<RecyclerView>(R.id.rvMyWidget)
        list.layoutManager = GridLayoutManager(requireContext(), 2)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val widget = adapter.data[position]
            // 0 is the default id and means no placed widget is waiting; any positive id receives
            // the tapped widget.
            if (appWidgetId > 0) {
                NewAppWidgetManager.addWidget(requireContext(), widget, appWidgetId)
                // The event is posted before finish so listeners learn which placed widget was
                // filled.
                EventBus.getDefault().post(WidgetAddedEvent(appWidgetId))
                requireActivity().finish()
            } else {
                WidgetDetailAct.launchFromWidget(requireContext(), widget)
            }
        }
        adapter.addChildClickViewIds(R.id.ivDelete)
        // The row is deleted from storage and then removed from the adapter at the same position,
        // so the grid matches storage without a new search.
        adapter.setOnItemChildClickListener { _, _, position ->
            AppWidgetDatabase.instance.settingsDao().deleteByRowId(adapter.data[position].id)
            adapter.removeAt(position)
        }
    }

    override fun loadData() {
        if (widgetKey.isNotEmpty()) presenter.searchWidgets(widgetKey)
    }
}
