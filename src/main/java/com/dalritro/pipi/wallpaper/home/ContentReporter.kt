/*
 * Sends one request per call. A fresh builder carries the wrapped name, parameters and callback,
 * and sendRequest delivers the response to that callback.
 */
package com.dalritro.pipi.wallpaper.home

import org.json.JSONObject
import unnamed.BaseReporter
import unnamed.EventBuilderHost

/**
 * 首页内容请求：以请求名为路径，把参数 POST 给内容服务端
 */
class ContentReporter : BaseReporter() {
    fun post(name: String, params: JSONObject, callback: EventBuilderHost.JsonCallback) {
        val builder = EventBuilderHost.EventBuilder()
        builder.setName(wrapEventName(name)).setParams(params)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }
}
