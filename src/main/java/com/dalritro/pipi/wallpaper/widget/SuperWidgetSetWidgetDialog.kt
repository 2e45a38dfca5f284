package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.ActivityLauncher
import unnamed.DialogExecutor
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * Bottom popup that lists a widget's sub-widgets in a vertical list and offers close and guide
 * actions, each of which reports a tracking event tagged with the widget code.
 */
@SuppressLint("ViewConstructor")
class SuperWidgetSetWidgetDialog(
    context: Context,
    val widgetInfoBean: WidgetInfoBean
) : BaseBottomPopupView(context), DialogExecutor {

    /**
     * Built once at construction from widgetInfoBean, but it is only filled with rows in initView.
     */
    private val viewCache: WidgetListAdapter = WidgetListAdapter(widgetInfo = widgetInfoBean)

    override fun getImplLayoutId(): Int = R.layout.dialog_super_widget_set_widget
    /**
     * Returns the same adapter instance that is bound to rvWidget, so changes made through it show
     * up in the list.
     */
    fun getAdapter(): WidgetListAdapter {
        return viewCache
    }

    /**
     * initData reports the display event once for each onCreate, before the list is bound and
     * before the click listeners are attached.
     */
    override fun onCreate() {
        super.onCreate()
        initData()
        initView()
        initListener()
        initExtra()
    }

    override fun initListener() {
        // Records the close event, sending an empty string when widgetCode is null, then dismisses
        // the popup.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.wwParams2(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    widgetIdIn = widgetInfoBean.widgetCode ?: ""
                )
            )
            dismiss()
        }

        // Records the guide event and opens the guide screen, leaving this popup open.
        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.wwParams2(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    widgetIdIn = widgetInfoBean.widgetCode ?: ""
                )
            )
            ActivityLauncher.openGuide(context)
        }
    }

    override fun initData() {
        // The layout parameter joins each sub-widget's widgetCode, with null codes as empty parts;
        // for example, codes A, null and B give A, an empty part and B between separators, and a
        // null subWidgets list gives an empty string.
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.wwParams2(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                widgetLayoutIdIn = widgetInfoBean.subWidgets?.joinToString(separator = StringCrypto.decrypt("")) { it.widgetCode ?: "" } ?: "",
                widgetIdIn = widgetInfoBean.widgetCode ?: ""
            )
        )
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvWidget).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvWidget).adapter = viewCache
        // Each sub-widget is converted with toWidgetBean into a new mutable list, and a null
        // subWidgets list shows an empty list.
        viewCache.setList(widgetInfoBean.subWidgets?.map { it.toWidgetBean() }?.toMutableList() ?: arrayListOf())
        // create() replaces the layout's guide text with the underlined span.
        SpanUtils.with(findViewById<TextView>(R.id.tvGuide))
            .append(StringCrypto.decrypt(""))
            .setUnderline()
            .create()
    }

    /**
     * No extra setup here, but onCreate still calls it last.
     */
    override fun initExtra() {}
}
