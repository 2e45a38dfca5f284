/*
 * Shares a web page link to WeChat through its Open SDK by wrapping a web page object with a title
 * and description in a message, then sending it as a request.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.StringCrypto

/**
 * 分享到微信：scene 0 会话，1 朋友圈
 */
object ShareManager {

    fun share(context: Context, scene: Int) {
        val api = WXAPIFactory.createWXAPI(context.applicationContext, StringCrypto.decrypt(""))
        val message = WXMediaMessage(WXWebpageObject(StringCrypto.decrypt(""))).apply {
            title = StringCrypto.decrypt("")
            description = StringCrypto.decrypt("")
        }
        val req = SendMessageToWX.Req().apply {
            // The transaction id is taken from the current time in milliseconds.
            transaction = System.currentTimeMillis().toString()
            this.message = message
            // Only 1 selects the timeline; 0 or any other value falls back to a chat session.
            this.scene = if (scene == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        }
        api.sendReq(req)
    }
}
