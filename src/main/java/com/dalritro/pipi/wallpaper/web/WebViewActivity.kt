/*
 * Shows one server page in a KuYinWebView. start puts the WebInfo ordinal into the intent.
 * onCreate reads it back, builds the URL from NetworkConfig.getBaseUrl() plus the entry's path,
 * and loads it.
 */
package com.dalritro.pipi.wallpaper.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.ky.KuYinWebView
import unnamed.NetworkConfig
import unnamed.StringCrypto

/**
 * 网页页面：按 WebInfo 打开服务器上对应的网页（如视频彩铃），地址为服务端地址加网页路径
 */
class WebViewActivity : AppCompatActivity() {

    enum class WebInfo(val path: String) {
        VIDEO_BELL(StringCrypto.decrypt(""));

        val url: String get() = NetworkConfig.getBaseUrl() + path
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to ordinal 0. Any ordinal outside WebInfo.values() throws, so
        // the intent needs to come from start.
        val info = WebInfo.values()[intent.getIntExtra(EXTRA_WEB_INFO, 0)]
        val webView = KuYinWebView<Any>(this)
        setContentView(webView)
        webView.loadUrl(info.url)
    }

    companion object {
        private const val EXTRA_WEB_INFO = "web_info"

        fun start(context: Context, info: WebInfo) {
            val intent = Intent(context, WebViewActivity::class.java).putExtra(EXTRA_WEB_INFO, info.ordinal)
            // A context that is not an Activity can only start this activity with
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun launch(context: Context, info: WebInfo) = start(context, info)
    }
}
