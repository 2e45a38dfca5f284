/*
 * Edits one EditConfig.DesktopAudioSetting in place. bindSetting fills the voice name and both
 * text fields from the config. After that, the text watchers write each edit back into it and call
 * onUpdate. A tap on the voice name asks the listener to play the voice, using localVoicePath
 * unless it is empty and voiceUrl otherwise.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * The desktop-audio widget's settings: the voice it plays (a tap plays it again) and the texts it shows on the
 * component and in the message.
 */
class DesktopAudioSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface UpdateListener {
        fun onAudioChanged(audioPath: String)
        fun onUpdate()
    }

    private var listener: UpdateListener? = null
    private var setting: EditConfig.DesktopAudioSetting? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.widget_detail_desktop_audio_setting, this)
        findViewById<TextView>(R.id.tvVoiceName).setOnClickListener {
            // Nothing happens before bindSetting has stored a config.
            setting?.voice?.let { listener?.onAudioChanged(it.localVoicePath.ifEmpty { it.voiceUrl.orEmpty() }) }
        }
        findViewById<EditText>(R.id.etComponentText).doAfterTextChanged {
            setting?.componentText = it?.toString().orEmpty()
            listener?.onUpdate()
        }
        findViewById<EditText>(R.id.etMessageText).doAfterTextChanged {
            setting?.messageText = it?.toString().orEmpty()
            listener?.onUpdate()
        }
    }

    fun setUpdateListener(listener: UpdateListener) {
        this.listener = listener
    }

    fun bindSetting(config: EditConfig.DesktopAudioSetting) {
        // setting is null while the setText calls below run. Those calls fire doAfterTextChanged,
        // and the null stops the new texts from being written into the config bound before,
        // although onUpdate still fires for each call.
        setting = null
        findViewById<TextView>(R.id.tvVoiceName).text = config.voice.voiceName.orEmpty()
        findViewById<EditText>(R.id.etComponentText).setText(config.componentText)
        findViewById<EditText>(R.id.etMessageText).setText(config.messageText)
        setting = config
    }
}
