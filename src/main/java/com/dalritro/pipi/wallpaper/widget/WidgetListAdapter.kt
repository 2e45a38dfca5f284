/*
 * Binds each WidgetBean into a list row showing its name and preview image, and wires that row's
 * add button. A tap records tracking events through EventTracker3, then either applies the widget
 * to a known slot through PageIntentFactory and reports 300 to the callback, or tries to add it to
 * the home screen. Adding sends a direct pin request only on Android O or later on certain ROMs,
 * and otherwise opens a setup tutorial dialog. The constructor properties are mutable and read
 * when the tap happens, not when the row is bound.
 */
package com.dalritro.pipi.wallpaper.widget

import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.RomUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.tutoria.ThemeSetupTutorialDialog
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.DialogBuilder
import unnamed.DraggableModuleProvider
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.PageIntentFactory
import unnamed.ResultCallback2
import unnamed.StringCrypto

/**
 * position of -1 means there is no target slot, which sends taps down the add-to-home-screen path
 * instead of applying the widget in place.
 */
class WidgetListAdapter(
    var position: Int = -1,
    var callback: ResultCallback2<Int>? = null,
    var theme: ThemeBean? = null,
    var widgetInfo: WidgetInfoBean? = null
) :
    BaseQuickAdapter<WidgetBean, BaseViewHolder>(R.layout.item_widget_list),
    DraggableModuleProvider {

    override fun convert(holder: BaseViewHolder, item: WidgetBean) {
        // A null name falls back to a fixed decrypted label so the row never shows stale text from
        // a recycled view.
        holder.itemView.findViewById<TextView>(R.id.tvWidgetName).text = item.name ?: StringCrypto.decrypt("")
        // The image load is skipped entirely when previewUrl is null.
        item.previewUrl?.let {
            ImageLoader3.with(context).load(it)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgWidgetPre))
        }

        holder.itemView.findViewById<TextView>(R.id.tvAddWidget)
            .setOnClickListener {
                EventTracker3.track2(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                        widget = theme?.id?.toString() ?: ""))

                // This extra event fires only when neither theme nor widgetInfo is set, and it
                // reports size as columns*rows, for example "2*2".
                if (theme == null && widgetInfo == null) {
                    EventTracker3.track2(
                        StringCrypto.decrypt(""),
                        EventTracker3.buildParams(
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            widget = "${item.colNum}*${item.rowNum}", widgetCode = item.code ?: ""))
                }
                // With a real slot, the widget is applied there and the callback gets 300, and no
                // home-screen add is attempted.
                if (position != -1) {
                    PageIntentFactory.applyWidget(context, position, item)
                    callback?.call(300)
                } else {
                    if (widgetInfo != null) {
                        // The theme parameter joins the subwidget codes, with null codes becoming
                        // empty entries.
                        EventTracker3.track2(
                            StringCrypto.decrypt(""),
                            EventTracker3.buildParams(
                                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                                widget = item.code ?: "",
                                theme = widgetInfo?.subWidgets?.joinToString(StringCrypto.decrypt("")) { it.widgetCode ?: "" }
                                    ?: "",
                                widgetCode = widgetInfo?.widgetCode ?: ""))
                    }
                    addWidget(item)
                }
            }
    }

    private fun addWidgetDirect(item: WidgetBean) {
        // The callback is passed on so that the request result can be reported back to the owner
        // of this adapter.
        PageIntentFactory.requestAddWidget(context, item, callback)
    }

    private fun addWidget(item: WidgetBean) {
        // Below Android O the tutorial is always shown instead of a direct request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only Huawei, Oppo, or a ROM whose name equals the decrypted value gets the direct
            // request on O or later.
            if (RomUtils.isHuawei() || RomUtils.isOppo() || StringCrypto.decrypt("") == RomUtils.getRomInfo().name) {
                addWidgetDirect(item)
            } else {
                showSetupTutorial()
            }
        } else {
            showSetupTutorial()
        }

    }

    private fun showSetupTutorial() {
        DialogBuilder.Builder(context)
            .asCustom(ThemeSetupTutorialDialog(context))
            .show()
    }
}
