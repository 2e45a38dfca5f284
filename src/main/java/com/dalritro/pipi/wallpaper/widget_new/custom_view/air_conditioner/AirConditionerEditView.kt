/*
 * Edit panel for an air conditioner widget that turns taps and checkbox changes into EditListener
 * callbacks, using the EditConfig.AirConditioner last passed to updateConfig. Until updateConfig
 * runs, config is null, and the effect and open handlers do nothing, while preview still reaches
 * the listener. The control flag on the config hides the effect group, blocks effect changes and
 * sends open taps to onControlClicked instead of onOpenClicked. A floating option is shown only on
 * Android M and above and starts the draw-over-apps permission request.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class AirConditionerEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Caches findViewById by id. A null result is searched again, because getOrPut treats a stored
     * null as missing.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    
    private fun findCachedView(id: Int) = viewCache.getOrPut(id) {
        findViewById(id)
    }
    
    /**
     * Clears the cache so later lookups search the view tree again.
     */
    fun clearViewCache() = viewCache.clear()
    
    interface EditListener {
        fun onEffectChanged(checked: Boolean)
        fun onControlClicked()
        fun onOpenClicked()
        fun onPreviewClicked()
    }
    
    /**
     * Optional receiver for every callback. While it is null, all events are dropped.
     */
    var listener: EditListener? = null
    
    /**
     * The handlers mutate this object in place: handleEffectToggle writes effect on it. They do
     * not work on a copy.
     */
    private var config: EditConfig.AirConditioner? = null
    
    init {
        LayoutInflater.from(context).inflate(
            R.layout.widget_detail_custom_air_conditioner, this
        )
        (findCachedView(R.id.tvFloat) as TextView).visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) VISIBLE else GONE
        (findCachedView(R.id.tvFloat) as TextView).setOnClickListener { requestOverlayPermission(it) }
        (findCachedView(R.id.cbEffect) as CheckBox).setOnCheckedChangeListener { view: CompoundButton, isChecked: Boolean ->
            handleEffectToggle(this@AirConditionerEditView, view, isChecked)
        }
        (findCachedView(R.id.tvOpen) as TextView).setOnClickListener { view: View ->
            handleOpenClick(this@AirConditionerEditView, view)
        }
        (findCachedView(R.id.tvPreview) as TextView).setOnClickListener { view: View ->
            dispatchPreview(this@AirConditionerEditView, view)
        }
        
    }
    
    /**
     * The SDK check is repeated here as well as on the visibility. The granted and denied
     * callbacks are empty, so this view does not react to the result.
     */
    private fun requestOverlayPermission(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestDrawOverlays(object :
                PermissionUtils.SimpleCallback {
                override fun onGranted() {}
                override fun onDenied() {}
                
            })
        }
    }
    
    private fun dispatchPreview(
        view: AirConditionerEditView, v: View
    ) {
        // Forwards the tap without looking at config, so preview works even before updateConfig.
        view.listener?.onPreviewClicked()
    }
    
    private fun handleEffectToggle(
        view: AirConditionerEditView, v: CompoundButton, checked: Boolean
    ) {
        view.config?.let {
            // In control mode the checkbox change is ignored and neither config nor the listener
            // is told.
            if (it.control) {
                return
            }
            // Stops the echo when updateConfig sets isChecked itself. Config already holds the new
            // effect, so equal values return without calling onEffectChanged.
            if (it.effect == checked) {
                return
            }
            it.effect = checked
            view.listener?.onEffectChanged(checked)
        }
    }
    
    private fun handleOpenClick(
        view: AirConditionerEditView, v: View
    ) {
        // With a null config a tap on tvOpen does nothing.
        view.config?.let {
            if (it.control) {
                view.listener?.onControlClicked()
            } else {
                view.listener?.onOpenClicked()
            }
        }
    }
    
    fun updateConfig(data: EditConfig.AirConditioner) {
        // Must be assigned before isChecked is set below. Setting isChecked fires
        // handleEffectToggle, which then finds an equal effect and stays silent.
        config = data
        
        (findCachedView(R.id.gpEffect) as Group).visibility = if (data.control) GONE else VISIBLE
        (findCachedView(R.id.cbEffect) as CheckBox).isChecked = data.effect
    }
}
