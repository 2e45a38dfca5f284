/*
 * Lists nine widget styles as clickable rows and opens WidgetDetailActivity for the chosen one.
 * Each row passes its index from 1 to 9, which the detail screen uses to pick the preview image
 * and provider class. It also passes a title chosen by the same index, and the click is logged
 * with that title before launching. A separate row opens WidgetCourseAct directly.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_widget.*
import unnamed.EventTracker3
import unnamed.StringCrypto

class WidgetFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_widget
    }

    override fun bindClicks() {
        super.bindClicks()
        // Each index must match the widgetType cases in WidgetDetailActivity; for example, ll5
        // passes 5, which is previewed as x2_two_2 and pinned as AppWidget5.
        ll1.setOnClickListener { openWidgetDetail(1) }
        ll2.setOnClickListener { openWidgetDetail(2) }
        ll3.setOnClickListener { openWidgetDetail(3) }
        ll4.setOnClickListener { openWidgetDetail(4) }
        ll5.setOnClickListener { openWidgetDetail(5) }
        ll6.setOnClickListener { openWidgetDetail(6) }
        ll7.setOnClickListener { openWidgetDetail(7) }
        ll8.setOnClickListener { openWidgetDetail(8) }
        ll9.setOnClickListener { openWidgetDetail(9) }
        llCourse.setOnClickListener {
            // Go to course screen
            val intent = Intent(requireContext(), WidgetCourseAct::class.java)
            startActivity(intent)
        }
    }

    private fun openWidgetDetail(index: Int) {
        val intent = Intent(requireContext(), WidgetDetailActivity::class.java)
        intent.putExtra(StringCrypto.decodeIfEncryptedString(""), index)

        // Indexes 1 and 2 share one title, as do 3 and 4; the listeners above pass only 1 to 9, so
        // the else branch applies only to a new caller passing another index.
        val title = when (index) {
            1, 2 -> StringCrypto.decodeIfEncryptedString("")
            3, 4 -> StringCrypto.decodeIfEncryptedString("")
            5 -> StringCrypto.decodeIfEncryptedString("")
            6 -> StringCrypto.decodeIfEncryptedString("")
            7 -> StringCrypto.decodeIfEncryptedString("")
            8 -> StringCrypto.decodeIfEncryptedString("")
            9 -> StringCrypto.decodeIfEncryptedString("")
            else -> StringCrypto.decodeIfEncryptedString("")
        }
        intent.putExtra(StringCrypto.decodeIfEncryptedString(""), title)

        // The logged title is the same value placed in the intent, so this event and the detail
        // screen's own event report the same title.
        EventTracker3.track2(
            event = StringCrypto.decodeIfEncryptedString(""),
            params = EventTracker3.buildParams(
                StringCrypto.decodeIfEncryptedString(""),
                eventChildType = StringCrypto.decodeIfEncryptedString(""),
                eventValue = StringCrypto.decodeIfEncryptedString(""),
                eventBackInfo = StringCrypto.decodeIfEncryptedString(""),
                title = title
            )
        )

        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
