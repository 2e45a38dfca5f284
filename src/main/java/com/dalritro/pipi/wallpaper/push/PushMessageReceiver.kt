/*
 * JPush receiver that forwards each custom message, together with its context, unchanged to
 * PushMessageHandler.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.service.JPushMessageReceiver
import unnamed.PushMessageHandler

/**
 * 极光推送的接收器：自定义消息交给 PushMessageHandler 转成通知
 */
class PushMessageReceiver : JPushMessageReceiver() {

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        PushMessageHandler.onCustomMessage(context, customMessage)
    }
}
