/*
 * Shows and edits the weather area of one EditConfig.CustomAreaWeather. bindWeather stores the
 * config, shows its city and district, and reports the location with isCustom false. A tap opens
 * CustomAreaSelectDialog, and a picked location is written straight into the bound config, shown,
 * and reported with isCustom true. This lets the listener tell a user's choice apart from the
 * initial bind.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.CustomAreaSelectDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.lxj.xpopup.XPopup

/** The weather area of a weather widget: shows the area; a tap lets the user pick another one. */
class CustomAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface LocationListener {
        fun onLocationChanged(location: LocationBean, isCustom: Boolean)
    }

    private var listener: LocationListener? = null
    private var weather: EditConfig.CustomAreaWeather? = null
    private val tvArea: TextView

    init {
        inflate(context, R.layout.widget_detail_custom_area, this)
        tvArea = findViewById(R.id.tvArea)
        setOnClickListener {
            // A new dialog is built on every tap. If bindWeather has not run yet, the picked
            // location is still shown and reported but is stored nowhere.
            XPopup.Builder(context).asCustom(CustomAreaSelectDialog(context, object : CustomAreaSelectDialog.LocationPickListener {
                override fun onLocationSelected(locationBean: LocationBean) {
                    weather?.locationBean = locationBean
                    tvArea.text = locationBean.cityAndDistrict()
                    listener?.onLocationChanged(locationBean, true)
                }
            })).show()
        }
    }

    fun setListener(listener: LocationListener) {
        this.listener = listener
    }

    /**
     * Call setListener first; a listener set after bindWeather misses the isCustom false report.
     */
    fun bindWeather(config: EditConfig.CustomAreaWeather) {
        weather = config
        tvArea.text = config.locationBean.cityAndDistrict()
        listener?.onLocationChanged(config.locationBean, false)
    }
}
