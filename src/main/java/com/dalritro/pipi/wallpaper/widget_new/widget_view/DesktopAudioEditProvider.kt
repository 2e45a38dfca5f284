/*
 * Drives the editing preview of a desktop audio widget. A DesktopAudioConfig, read lazily from the
 * stored widget config, is the shared mutable state: each setter writes one field into it and then
 * asks DesktopAudioViewLogic to redraw only that part of rootView, while onInit redraws every part
 * at once. getWidgetType serializes this same object, so it carries every edit made so far, and
 * onResume reports the current voice, avatar and text to EventTracker3.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic
import unnamed.BaseWidgetView
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.WallpaperEntity

class DesktopAudioEditProvider(
    entity: WallpaperEntity
) : BaseWidgetView(entity) {
    
    /**
     * Evaluated once, on first access; when parsing the stored config yields null, a config built
     * from the widget code is used instead.
     */
    private val configLazy = lazy {
        config.parseConfig(DesktopAudioConfig::class.java)
            ?: DesktopAudioConfig.fromCode(config.code)
    }
    
    private val audioConfig: DesktopAudioConfig by configLazy
    private val viewLogic = DesktopAudioViewLogic()
    
    /**
     * Returns the JSON of the live audioConfig, so edits from the setters below are included.
     */
    override fun getWidgetType(): String =
        GsonUtils.toJson(audioConfig)
    
    override fun setColor(bean: ColorBean) {
        audioConfig.textColor = bean
        viewLogic.updateTextColor(rootView, rootView.context, audioConfig)
    }
    
    override fun setAlpha2(i: Int) {
        audioConfig.alpha = i
        viewLogic.updateBackgroundAlpha(rootView, rootView.context, audioConfig)
    }
    
    override fun reloadWeather() {
        viewLogic.updateAvatar(rootView, audioConfig)
    }
    
    override fun setBackgroundChoice(choose: BackgroundColorChoose) {
        audioConfig.backgroundColor = choose
        // This type is rebuilt from the widget code on every call rather than taken from the
        // edited audioConfig.
        val type = DesktopAudioConfig.fromCode(config.code)
        viewLogic.updateBackground(rootView, rootView.context, audioConfig, type)
    }
    
    /**
     * The first entry is the config's own desktopAudio item; the other three wrap the current
     * background, alpha and text color values.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            audioConfig.desktopAudio,
            EditConfig.BackgroundColor(audioConfig.backgroundColor),
            EditConfig.Alpha(audioConfig.alpha),
            EditConfig.TextColor(audioConfig.textColor)
        )
    }
    
    /**
     * Applies avatar, background, text color and alpha from audioConfig in turn; if no setter ran
     * earlier, the first access here triggers the lazy parse.
     */
    override fun onInit(context: Context) {
        val type = DesktopAudioConfig.fromCode(config.code)
        
        viewLogic.updateAvatar(rootView, audioConfig)
        viewLogic.updateBackground(rootView, context, audioConfig, type)
        viewLogic.updateTextColor(rootView, context, audioConfig)
        viewLogic.updateBackgroundAlpha(rootView, context, audioConfig)
    }
    
    override fun getResIdByCode(code: String): Int {
        // Only the 42 code gets its own layout; any other code, including an unknown one, falls
        // back to the 22 layout.
        return when (code) {
            WidgetType.Creativity_DesktopAudio_42.code -> R.layout.view_widget_desktop_audio_42_1
            else -> R.layout.view_widget_desktop_audio_22_1
        }
    }
    
    override fun onResume() {
        super.onResume()
        val desktopAudio = audioConfig.desktopAudio

        // 获取语音角色
        val voiceRole = if (desktopAudio.voice.localVoice) {
            StringCrypto.decrypt("")
        } else {
            desktopAudio.voice.voiceName ?: ""
        }

        // 获取形象类型
        val avatarType = when (desktopAudio.avatar.itemType) {
            0 -> StringCrypto.decrypt("")
            1 -> StringCrypto.decrypt("")
            -1 -> StringCrypto.decrypt("")
            else -> StringCrypto.decrypt("")
        }

        // 合并组件文本和留言
        val textContent = "${desktopAudio.componentText}${StringCrypto.decrypt("")}${desktopAudio.messageText}"

        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                objectName = StringCrypto.decrypt(""),
                objectCode = StringCrypto.decrypt(""),
                objectType = StringCrypto.decrypt(""),
                phase = StringCrypto.decrypt(""),
                style = voiceRole,
                iconName = avatarType,
                unlockStep = WidgetDetailAct.launcher.currentUnlockState()?.actReference?.get()?.buildLabelDefault() ?: "",
                text = textContent,
                sourceType = config.code
            )
        )
    }
}
