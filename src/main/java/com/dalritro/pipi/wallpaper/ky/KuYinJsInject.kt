/*
 * Bridge object whose two @JavascriptInterface methods pass page calls to the listener set by
 * setListener; calls are dropped while no listener is set. WebView invokes these methods on its
 * JavaScript bridge thread, not the main thread.
 */
package com.dalritro.pipi.wallpaper.ky

import android.webkit.JavascriptInterface
import unnamed.JsInjectListener

/**
 * 注入酷音网页的 JS 对象，把网页的订阅结果和关闭请求转给监听者
 */
class KuYinJsInject {

    private var listener: JsInjectListener? = null

    fun setListener(listener: JsInjectListener) {
        this.listener = listener
    }

    @JavascriptInterface
    fun subscribeResult(result: String) {
        listener?.subscribeResult(result)
    }

    @JavascriptInterface
    fun close() {
        listener?.close()
    }
}
