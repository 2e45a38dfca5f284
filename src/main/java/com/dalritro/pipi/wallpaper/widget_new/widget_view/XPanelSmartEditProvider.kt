/*
 * Backs the edit screen of a smart panel widget whose content lives in an XPanelSmartView. The
 * config is parsed lazily from the widget data and falls back to defaultConfig(). onInit looks up
 * the view in rootView and then replays the avatar, text, color, background and alpha from config.
 * Each setter stores its value in config and then pushes it to the view or to the bg image. Calls
 * made while the view is null skip the view update, but config is still written. onResume reports
 * an event with the avatar kind and the user's text.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSmartConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.XPanelSmartView
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetView
import unnamed.EventTracker
import unnamed.ImageAlphaHelper
import unnamed.LazyFactory
import unnamed.StringDecoder
import unnamed.WidgetConfig

class XPanelSmartEditProvider(widgetConfig: WidgetConfig) : BaseWidgetView(widgetConfig) {

    private val configLazy = LazyFactory.create {
        widgetData.parseConfig(XPanelSmartConfig::class.java) ?: XPanelSmartConfig.defaultConfig()
    }

    private val config get() = configLazy.value
    private var view: XPanelSmartView? = null

    /**
     * The list starts with two special entries of itemType -1 and 0, followed by one itemType 1
     * entry per CustomAvatarEnum constant. With N constants it therefore holds N+2 items.
     */
    override fun getAvatars(): ArrayList<CustomAvatarBean> {
            val customAvatarBeanList: ArrayList<CustomAvatarBean> = arrayListOf(
                CustomAvatarBean(itemType = -1),
                CustomAvatarBean(itemType = 0)
            )
            for (item in CustomAvatarEnum.values()) {
                customAvatarBeanList.add(CustomAvatarBean(resName = item.resName, resId = item.resId, itemType = 1))
            }
            return customAvatarBeanList
        }

    override fun getWidgetType(): String = GsonUtils.toJson(config)

    override fun refreshLayout() {
        super.refreshLayout()
        // Re-applies the avatar stored in config, so a changed avatar shows after refresh.
        val customAvatarBean = config.avatar.customAvatarBean
        view?.setAvatar(customAvatarBean)
    }


    override fun setColor(i: ColorBean) {
        super.setColor(i)
        config.textColor = i
        // A fresh default config is built on each call. Its text color is used whenever the chosen
        // color is disabled.
        val defaultConfig = XPanelSmartConfig.defaultConfig()
        if (i.disable) {
            view?.setTextColor(defaultConfig.textColor.color)
        } else {
            view?.setTextColor(i.color)
        }
    }

    override fun setAlpha(i: Int) {
        super.setAlpha(i)
        config.alpha = i
        // Alpha is applied only to the bg image, not to the text or the avatar.
        val imageView = rootView.findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)
        ImageAlphaHelper.applyAlpha(imageView, config.alpha)
    }

    fun setView(view: XPanelSmartView?) {
        // onInit replaces whatever is set here with the view it finds in rootView.
        this.view = view
    }

    fun getView2(): XPanelSmartView? {
        return view
    }

    override fun getEditConfigs(): List<EditConfig> {
        // avatar and text are passed as the config's own objects, so edits through them mutate
        // config directly.
        return listOf(config.avatar, config.text, EditConfig.BackgroundColor(config.backgroundColor), EditConfig.Alpha(config.alpha), EditConfig.TextColor(config.textColor))
    }

    override fun onInit(context: Context) {
        // Must come first, because every later step writes to this view.
        view = rootView.findViewById(R.id.smartView)
        refreshLayout()
        // Called here only to push the stored text into the view; super.onDetached runs as well.
        onDetached()
        setColor(config.textColor)
        setBackgroundChoice(config.backgroundColor)
        setAlpha(config.alpha)
        // The battery display comes from the current device status mode, not from config.
        val status = NewAppWidgetManager.getDeviceStatus()
        view?.setBattery(status.mode)
    }

    override fun getResIdByCode(code: String): Int {
        // The same layout is returned for every code.
        return R.layout.view_widget_xpanel_smart_42_1
    }

    override fun onResume() {
        super.onResume()
        val avatarType = when {
            // The Default resource name is checked first, so a default avatar wins over the
            // itemType checks. Enum entries (itemType 1) that are not Default fall to else.
            config.avatar.customAvatarBean.resName == CustomAvatarEnum.Default.resName -> StringDecoder.decode("")
            config.avatar.customAvatarBean.itemType == -1 -> StringDecoder.decode("")
            config.avatar.customAvatarBean.itemType == 0 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }

        // The content field is the user's current text from config.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                type = avatarType,
                label = WidgetDetailAct.launcher.currentState?.actReference?.get()?.buildLabelDefault() ?: "",
                content = config.text.text,
                code = widgetData.code
            )
        )
    }

    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        super.setBackgroundChoice(choose)
        config.backgroundColor = choose
        val imageView = rootView.findViewById<ImageView>(com.vellalia.kmbz.R.id.bg)
        // The helper receives a lambda that, when it is called, shows the default config's
        // background resource.
        val defaultConfig = XPanelSmartConfig.defaultConfig()
        BackgroundColorHelper.applyBackgroundColor(rootView.context, imageView, config.backgroundColor) {
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

    override fun onDetached() {
        super.onDetached()
        // Writes the config text into the view. onInit calls this too, to set the initial text.
        view?.setText(config.text.text)
    }
}
