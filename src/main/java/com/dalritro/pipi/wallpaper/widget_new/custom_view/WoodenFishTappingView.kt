/*
 * Shows a tapping method's auto flag as a manual or auto radio choice, writing user changes back
 * into that method and reporting them to the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class WoodenFishTappingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var method: EditConfig.WoodenFishTappingMethod? = null
    private var checkedId = R.id.rbManual
    private val radioGroup by lazy {
        findViewById<RadioGroup>(R.id.radioGroup)
    }
    var listener: AutoModeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_woodenfish_tapping_method, this)
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val id = group.checkedRadioButtonId
            // -1 comes from clearCheck, and a matching id was already recorded by setMethod, so
            // both are skipped. Before setMethod the method is null, so only the listener hears a
            // change.
            if (id != -1 && id != this.checkedId) {
                this.checkedId = id
                this.method?.auto = id == R.id.rbAuto
                listener?.onAutoModeChanged(id == R.id.rbAuto)
            }
        }
    }

    fun setMethod(method: EditConfig.WoodenFishTappingMethod) {
        radioGroup.clearCheck()
        // Set before check so the resulting change event matches and is skipped, leaving the
        // listener and the config untouched.
        checkedId = if(method.auto) R.id.rbAuto else R.id.rbManual
        radioGroup.check(checkedId)
        this.method = method
    }

    interface AutoModeListener {
        fun onAutoModeChanged(auto: Boolean)
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    fun findCachedView(id: Int): View? {
        // A missing id returns null and is not cached, so it is searched again on the next call.
        return viewCache[id] ?: run {
            findViewById<View>(id)?.also { viewCache[id] = it }
        }
    }
    fun clearViewCache() {
        viewCache.clear()
    }
}
