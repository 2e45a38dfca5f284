/*
 * Shows a panel of date, time, avatar, battery level and a text line, whose text views share one
 * two-stop gradient. Construction inflates the layout and fills the date and time once from the
 * clock. The setters then update single children. Every child lookup goes through a shared
 * id-to-view cache, so each child is searched for only once.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.flyjingfish.gradienttextviewlib.GradientTextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar
import unnamed.CustomAvatarLookup
import unnamed.StringCrypto
import unnamed.WidgetHelper2

class XPanelSmartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Fixed end of every gradient, decoded and parsed once at construction; setTextColor supplies
     * only the start color.
     */
    private val endColor = Color.parseColor(StringCrypto.decode(""))

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xpanel_smart, this)
        updateDateTime()
    }

    /**
     * Private and called only from init, so the shown date and time stay at the moment the view
     * was built.
     */
    private fun updateDateTime() {
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()

        findCachedView<GradientTextView>(R.id.tvDate).text = DateFormat.format(StringCrypto.decode(""), calendar)
        findCachedView<GradientTextView>(R.id.tvTime).text = DateFormat.format(StringCrypto.decode(""), calendar)
    }

    fun setAvatar(avatarBean: CustomAvatarBean) {
        // Shown first so an earlier -1 does not leave it hidden for a later avatar. An unlisted
        // itemType or an unknown resName keeps the previous image.
        findCachedView<CircleImageView>(R.id.ivAvatar).isVisible = true
        when (avatarBean.itemType) {
            -1 -> {
                findCachedView<CircleImageView>(R.id.ivAvatar).isVisible = false
            }
            0 -> {
                WidgetHelper2.loadImageInto(avatarBean.filePath, findCachedView<CircleImageView>(R.id.ivAvatar))
            }
            1 -> {
                val avatarEntity = CustomAvatarLookup.findByResName(avatarBean.resName)
                if (avatarEntity != null) {
                    findCachedView<CircleImageView>(R.id.ivAvatar).setImageResource(avatarEntity.resId)
                }
            }
        }
    }

    fun setBattery(battery: Int) {
        // For 57 the label reads 57% and the ring gets 57f; the value is not clamped.
        findCachedView<GradientTextView>(R.id.tvBattery).text = "$battery%"
        findCachedView<CircularProgressBar>(R.id.pbBattery).progress = battery.toFloat()
    }

    fun setText(text: String) {
        findCachedView<GradientTextView>(R.id.tvText).text = text
    }

    fun setTextColor(startColor: Int) {
        // The same start and end pair is applied to all four text views.
        findCachedView<GradientTextView>(R.id.tvText).setGradientColors(intArrayOf(startColor, endColor))
        findCachedView<GradientTextView>(R.id.tvBattery).setGradientColors(intArrayOf(startColor, endColor))
        findCachedView<GradientTextView>(R.id.tvDate).setGradientColors(intArrayOf(startColor, endColor))
        findCachedView<GradientTextView>(R.id.tvTime).setGradientColors(intArrayOf(startColor, endColor))
    }

    // Looks the view up once and keeps it; a missing view fails at its first use
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        return (viewCache[id] ?: run {
            findViewById<View>(id)?.also { viewCache[id] = it }
        }) as T
    }
    /**
     * Drops the stored references so the next lookups search the hierarchy again, which matters if
     * children are replaced.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
