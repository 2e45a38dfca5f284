package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
class DesktopAudioBean constructor(
        val voiceId: String? = "",  //音色id
        val voiceName: String? = "",//音色名称
        val voiceDesc: String? = "",//音色描述
        //网络音频资源
        val voiceUrl: String? = "", //网络音色地址
        //网络头像
        val iconUrl: String? = "", //音色对应图标
        val timeout: String? = "", //超时时间
        //本地音频和头像缓存
        var localVoicePath: String = "",  //本地音色文件地址
        var localIconPath: String = "", //本地图标地址

        val localVoice: Boolean = false //是否本地音色，默认false ,本地音色为true
)
