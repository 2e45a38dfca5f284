/*
 * Shows a centered popup with four guide steps and two buttons, and tags every click event with
 * the recordSource and widgetCode given at construction. onCreate fills the step texts and wires
 * the buttons, and each button calls EventTracker3.track2 before dismissing. The check button also
 * calls ActivityLauncher.launch before it dismisses. All views are fetched through findViewCached,
 * which stores them in viewCache until onDismiss empties it.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ActivityLauncher
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * Lint expects custom views to have the standard (Context, AttributeSet) constructor; this one
 * takes extra arguments, so it is built in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class SuperWidgetGuideDialog(
    context: Context,
    private val recordSource: String,
    private val widgetCode: String
) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_super_widget_guide
    override fun onCreate() {
        super.onCreate()
        (findViewCached(R.id.tvStep1) as TextView).text = StringCrypto.encrypt("")
        // With SpanUtils, each setForegroundColor colors the segment appended just before it, and
        // create() sets the finished text on the TextView.
        SpanUtils.with(findViewCached(R.id.tvStep2) as TextView)
            .append(StringCrypto.encrypt(""))
            .setForegroundColor(Color.parseColor(StringCrypto.encrypt("")))
            .append(StringCrypto.encrypt(""))
            .setForegroundColor(Color.BLACK)
            .create()
        SpanUtils.with(findViewCached(R.id.tvStep3) as TextView)
            .append(StringCrypto.encrypt(""))
            .setForegroundColor(Color.parseColor(StringCrypto.encrypt("")))
            .append("" + context.getString(R.string.app_name) + "")
            .setForegroundColor(Color.BLACK)
            .create()
        // Three segments alternate colored, black, colored.
        SpanUtils.with(findViewCached(R.id.tvStep4) as TextView)
            .append(StringCrypto.encrypt(""))
            .setForegroundColor(Color.parseColor(StringCrypto.encrypt("")))
            .append(StringCrypto.encrypt(""))
            .setForegroundColor(Color.BLACK)
            .append(StringCrypto.encrypt(""))
            .setForegroundColor(Color.parseColor(StringCrypto.encrypt("")))
            .create()
        (findViewCached(R.id.tvClose) as TextView).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.encrypt(""),
                EventTracker3.buildParams(
                    page = StringCrypto.encrypt(""),
                    title = StringCrypto.encrypt(""),
                    listType = StringCrypto.encrypt(""),
                    action = StringCrypto.encrypt(""),
                    source = recordSource, widgetCode = widgetCode
                )
            )
            dismiss()
        }
        (findViewCached(R.id.tvCheck) as TextView).setOnClickListener {
            EventTracker3.track2(
                StringCrypto.encrypt(""),
                EventTracker3.buildParams(
                    page = StringCrypto.encrypt(""),
                    title = StringCrypto.encrypt(""),
                    listType = StringCrypto.encrypt(""),
                    action = StringCrypto.encrypt(""),
                    source = recordSource, widgetCode = widgetCode
                )
            )
            // The event is recorded before the launch, and the dialog closes only after the launch
            // call returns.
            ActivityLauncher.launch(context)
            dismiss()
        }
    }

    override fun getMaxWidth(): Int {
        // This leaves a 24dp margin on each side: a 1080px screen at density 3 gives 1080 - 144 =
        // 936px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    /**
     * Emptied in onDismiss, so the next onCreate looks the views up again.
     */
    var viewCache = mutableMapOf<Int, View>()
    override fun onDismiss() {
        viewCache.clear()
    }

    // Looks a view up by id once and keeps it for later calls.
    override fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The return here leaves findViewCached itself, so a missing id gives null and nothing
            // is stored; a later call with that id looks again.
            findViewById<View>(id) ?: return null
        }
    }
}
