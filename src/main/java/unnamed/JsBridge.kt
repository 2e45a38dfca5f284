/*
 * Web-page scripts call onNavigate and onHelp off the main thread; each call posts to the main
 * looper and forwards to the current WebCallback.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/** 网页里的脚本调用的接口：去下一页、打开帮助，转给页面的 [WebCallback]（在主线程） */
class JsBridge {
    private var callback: WebCallback? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setCallback(callback: WebCallback?) {
        this.callback = callback
    }

    @JavascriptInterface
    fun onNavigate() {
        // The callback is read when the post runs, so clearing it first drops the call.
        mainHandler.post { callback?.onNavigate() }
    }

    @JavascriptInterface
    fun onHelp() {
        mainHandler.post { callback?.onHelp() }
    }
}
