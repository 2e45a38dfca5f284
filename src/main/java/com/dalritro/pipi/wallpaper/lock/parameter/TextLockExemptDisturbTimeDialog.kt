/*
 * Bottom popup that adds one padded TextView per ExemptTimeEnum entry to the list layout, in
 * declaration order. Tapping an entry passes it to onSelected and closes the popup.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.StringCrypto

/**
 * 选择免打扰时间（解锁后多久内不再锁屏）的弹窗
 */
class TextLockExemptDisturbTimeDialog(
    context: Context,
    private val onSelected: (ExemptTimeEnum) -> Unit
) : BaseBottomPopupView(context) {

    /**
     * time is in milliseconds. For example, FifteenMinute is 15 × 60000 = 900000, and Never is 0.
     */
    enum class ExemptTimeEnum(val time: Long, val enumName: String) {
        Never(0L, StringCrypto.decrypt("")),
        FiveMinute(5 * 60_000L, StringCrypto.decrypt("")),
        FifteenMinute(15 * 60_000L, StringCrypto.decrypt("")),
        ThirtyMinute(30 * 60_000L, StringCrypto.decrypt("")),
        OneHour(60 * 60_000L, StringCrypto.decrypt(""))
    }

    override fun getImplLayoutId() = R.layout.dialog_text_lock_exempt_disturb_time

    override fun onCreate() {
        super.onCreate()
        val list = findViewById<LinearLayout>(R.id.llExemptTimeList)
        ExemptTimeEnum.values().forEach { item ->
            list.addView(TextView(context).apply {
                text = item.enumName
                // This padding is in raw pixels, not dp.
                setPadding(48, 36, 48, 36)
                setOnClickListener {
                    // Nothing is stored here; the callback decides what to save.
                    onSelected(item)
                    dismiss()
                }
            })
        }
    }
}
