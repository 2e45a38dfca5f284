/*
 * Renders one AirPods status card whose look is chosen by a widget code string. setStyle must run
 * first: it clears the frame, inflates the style layout, starts a Lottie animation once its
 * composition loads, applies per-style images and text colours, and stores the inflated root.
 * setBattery and setName then write into that stored root, and they do nothing while it is still
 * null. Calling setStyle again replaces the whole content.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import kotlinx.android.synthetic.main.view_airpods_style_1.view.*
import unnamed.AnimationComposition
import unnamed.CompositionLoader
import unnamed.StringCrypto

class AirpodsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(
    context, attrs
) {
    /**
     * Null until setStyle has run, and the setters below check it before touching any views.
     */
    private var rootView: View? = null

    /**
     * Runs once the asset composition has loaded. It points image lookups at a folder built from
     * the style's resName, attaches the composition, rewinds to the start and plays.
     */
    private fun setupAnimation(
        animationView: LottieAnimationView,
        airpodsStyle: AirpodsStyleEnum,
        composition: AnimationComposition
    ) {
        animationView.setImageAssetsFolder("${StringCrypto.decrypt("")}${airpodsStyle.resName}${StringCrypto.decrypt("")}")
        animationView.setComposition(composition)
        animationView.setProgress(0f)
        animationView.playAnimation()
    }

    fun setBattery(battery: Int, isShowChargeIcon: Boolean) {
        rootView?.apply {
            // Drawable levels run from 0 to 10000, so a battery percentage of 0 to 100 is
            // multiplied by 100. For example, 57 gives level 5700 and the text "57%".
            val level = (battery * 100)
            val batteryText = "$battery%"
            // One flag drives all three charge icons, and GONE rather than INVISIBLE removes them
            // from layout so they take no space.
            val chargeIconVisibility = if (isShowChargeIcon) View.VISIBLE else View.GONE

            // The same level and text go to the left, right and case views alike.
            ivLeftBattery.drawable.level = level
            ivRightBattery.drawable.level = level
            ivCaseBattery.drawable.level = level
            tvLeftBattery.text = batteryText
            tvRightBattery.text = batteryText
            tvCaseBattery.text = batteryText

            ivLeftCharge.visibility = chargeIconVisibility
            ivRightCharge.visibility = chargeIconVisibility
            ivCaseCharge.visibility = chargeIconVisibility
        }
    }

    fun setName(name: String) {
        rootView?.apply {
            tvName.text = name
        }
    }

    fun setStyle(style: String) {
        // Clears the previous style's views so that repeated calls don't stack layouts.
        removeAllViews()

        // A code that matches no widgetCode falls back to Xiao.
        val airpodsStyle = AirpodsStyleEnum.values()
            .find { it.widgetCode == style } ?: AirpodsStyleEnum.Xiao
        // Inflating with a parent attaches the layout to this view and returns that parent, so the
        // local rootView is this frame itself.
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.view_airpods_style_1,
            this
        )
        val animationView = rootView.findViewById<LottieAnimationView>(
            R.id.animationView
        )
        // The composition loads asynchronously, and the animation starts in the listener, possibly
        // after the styling below has already been applied.
        CompositionLoader.fromAsset(
            context,
            "${StringCrypto.decrypt("")}${airpodsStyle.resName}${StringCrypto.decrypt("")}"
        )
            .addListener { composition ->
                setupAnimation(animationView, airpodsStyle, composition)
            }

        // Only Xiao and Taikongren get their own images and colours, and any other style keeps
        // what the layout declares.
        when (airpodsStyle) {
            AirpodsStyleEnum.Xiao -> {
                rootView.ivLeft.setImageResource(R.mipmap.ic_airpods_style_xiao_l)
                rootView.ivRight.setImageResource(R.mipmap.ic_airpods_style_xiao_r)
                rootView.ivCase.setImageResource(R.mipmap.ic_airpods_style_xiao_case)
                rootView.ivLeftBattery.setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                rootView.ivRightBattery.setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                rootView.ivCaseBattery.setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                rootView.ivLeftCharge.setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                rootView.ivRightCharge.setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                rootView.ivCaseCharge.setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)

                // One parsed colour is shared by the three battery labels, while the name is
                // always white.
                val textColor = Color.parseColor(StringCrypto.decrypt(""))
                rootView.tvLeftBattery.setTextColor(textColor)
                rootView.tvRightBattery.setTextColor(textColor)
                rootView.tvCaseBattery.setTextColor(textColor)
                rootView.tvName.setTextColor(Color.WHITE)
            }

            AirpodsStyleEnum.Taikongren -> {
                rootView.ivLeft.setImageResource(R.mipmap.ic_airpods_style_taikongren_l)
                rootView.ivRight.setImageResource(R.mipmap.ic_airpods_style_taikongren_r)
                rootView.ivCase.setImageResource(R.mipmap.ic_airpods_style_taikongren_case)
                rootView.ivLeftBattery.setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                rootView.ivRightBattery.setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                rootView.ivCaseBattery.setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                rootView.ivLeftCharge.setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                rootView.ivRightCharge.setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                rootView.ivCaseCharge.setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)

                val textColor = Color.parseColor(StringCrypto.decrypt(""))
                rootView.tvLeftBattery.setTextColor(textColor)
                rootView.tvRightBattery.setTextColor(textColor)
                rootView.tvCaseBattery.setTextColor(textColor)
                rootView.tvName.setTextColor(Color.WHITE)
            }

            else -> {}
        }

        // Stored last, so setBattery and setName reach the styled views only after setStyle
        // completes.
        this.rootView = rootView
    }
}
