/*
 * Inflates and fills quick-start widget layouts in three sizes, chosen by widgetConfig.code: the
 * _42 codes, the _44 codes, and every other code, which is treated as the 22 size. inflateView and
 * bindLayout run the same code test, so the binder always matches the layout that was inflated.
 * bindLayout fills the instance's textViews list, and updateTextColor iterates that list, so
 * bindLayout must run first. The background methods look up ivBg and return silently when a layout
 * lacks it.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.BackgroundColorHelper
import unnamed.ColorUpdater
import unnamed.ImageAlphaHelper
import unnamed.StringCrypto
import unnamed.WallpaperEntity
import unnamed.WidgetHelper2

/**
 * 快速启动的逻辑。
 */
class QuickStartAlipayOrWeChatViewLogic {

    /**
     * Only bindLayout adds to this list, and it never clears it, so a second bindLayout on the
     * same instance appends the new views after the old ones.
     */
    private val textViews: MutableList<TextView> = arrayListOf()

    fun inflateView(context: Context, widgetConfig: WallpaperEntity):View {
        // For example, the Quick_Start_WeChat_44 code selects the 44 layout, while
        // Quick_Start_Alipay_22 or any unlisted code falls through to the 22 layout.
        return if (widgetConfig.code == WidgetType.Quick_Start_Alipay_42.code ||
            widgetConfig.code == WidgetType.Quick_Start_WeChat_42.code) {
            // With a null root, the layout_ attributes of the inflated root element are not
            // applied.
            LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_42, null)
        } else if (widgetConfig.code == WidgetType.Quick_Start_Alipay_44.code ||
            widgetConfig.code == WidgetType.Quick_Start_WeChat_44.code) {
            LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_44, null)
        } else {
            LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_22, null)
        }
    }
    fun updateTextColor(
        view: View,
        colorBean: ColorBean
    ) {
        // The view parameter is not used; the TextViews come from the last bindLayout calls, so
        // calling this before bindLayout does nothing.
        textViews.forEach { tv ->
            ColorUpdater.update(tv, colorBean) {
                // The fallback is plain white, not a colour taken from a config.
                tv.setTextColor(Color.WHITE)
            }
        }
    }

    fun updateBackground(view: View,backgroundColorChoose: BackgroundColorChoose,originChoose:BackgroundColorChoose) {
        // The nullable lookup with an early return means any layout without ivBg skips the update.
        val bg = view.findViewById<ImageView?>(R.id.ivBg) ?: return
        BackgroundColorHelper.update(view.context,bg,backgroundColorChoose){
            // Color.parseColor throws IllegalArgumentException on strings it cannot parse, so
            // originChoose.color must hold a form such as #RRGGBB.
            bg.setBackgroundColor(Color.parseColor(originChoose.color))
        }
    }

    fun updateBackgroundImage(view: View, transparent: Int) {
        val bg = view.findViewById<ImageView?>(R.id.ivBg) ?: return
        ImageAlphaHelper.update(bg, transparent)
    }

    fun bindLayout(context: Context, view: View, widgetConfig: WallpaperEntity) {
        // Collecting happens before the size branch, so the text views of every layout size end up
        // in the colour list.
        WidgetHelper2.collectTextViews(view, textViews)

        if (widgetConfig.code == WidgetType.Quick_Start_Alipay_42.code ||
            widgetConfig.code == WidgetType.Quick_Start_WeChat_42.code) {
            bindExtraLayout(context, view, widgetConfig)
        } else if (widgetConfig.code == WidgetType.Quick_Start_Alipay_44.code ||
            widgetConfig.code == WidgetType.Quick_Start_WeChat_44.code) {
            bindMediumLayout(context, view, widgetConfig)
        } else {
            bindSmallLayout(context, view, widgetConfig)
        }
    }

    private fun bindSmallLayout(context: Context, view: View, widgetConfig: WallpaperEntity) {
        val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
        val ivLogo = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)

        // Any code other than Quick_Start_Alipay_22 that reaches this method gets the second set
        // of icons and title.
        if (widgetConfig.code == WidgetType.Quick_Start_Alipay_22.code) {
            ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
            ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
            tvTitle.text = StringCrypto.decode("")
        } else {
            ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan
            )
            ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
            tvTitle.text = StringCrypto.decode("")
        }
    }

    private fun bindMediumLayout(context: Context, view: View, widgetConfig: WallpaperEntity) {
        // The first slot uses the shared ivIcon and tvTitle ids from com.vellalia.kmbz.R, while
        // slots 2 and 3 use ids from the app's own R.
        val ivIcon1 = view.findViewById<ImageView>(R.id.ivIcon)
        val ivLogo = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val tvTitle1 = view.findViewById<TextView>(R.id.tvTitle)

        val ivIcon2 = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon2)
        val tvTitle2 = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle2)

        val ivIcon3 = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon3)
        val tvTitle3 = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle3)

        // Only the Quick_Start_Alipay_44 code selects the first set; every other code routed here
        // gets the second set for all three slots.
        if (widgetConfig.code == WidgetType.Quick_Start_Alipay_44.code) {
            ivIcon1.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
            ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
            tvTitle1.text = StringCrypto.decode("")

            ivIcon2.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
            tvTitle2.text = StringCrypto.decode("")

            ivIcon3.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_payment)
            tvTitle3.text = StringCrypto.decode("")
        } else {
            ivIcon1.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan)
            ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
            tvTitle1.text = StringCrypto.decode("")

            ivIcon2.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_buscode)
            tvTitle2.text = StringCrypto.decode("")

            ivIcon3.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
            tvTitle3.text = StringCrypto.decode("")
        }
    }

    private fun bindExtraLayout(context: Context, view: View, widgetConfig: WallpaperEntity) {
    }

}
