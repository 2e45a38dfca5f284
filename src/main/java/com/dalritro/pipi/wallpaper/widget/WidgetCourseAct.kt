/*
 * Shows a tutorial web page inside a WebView. initView sets the title and configures the WebView,
 * including a JavaScript bridge. initData then joins the debug or release base URL with path and
 * loads the result, so the setup must come first.
 */
package com.dalritro.pipi.wallpaper.widget

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_widget_course.*
import unnamed.AppConfig
import unnamed.JsBridge
import unnamed.StringCrypto

class WidgetCourseAct : BaseActivity() {
    var jsInterfaceName: String = StringCrypto.decrypt("")

    var debugUrl: String = StringCrypto.decrypt("")
    var releaseUrl: String = StringCrypto.decrypt("")
    var path: String = StringCrypto.decrypt("")

    override fun getLayoutId(): Int {
        return R.layout.activity_widget_course
    }

    override fun initView() {
        super.initView()
        tvTitle.text = StringCrypto.decrypt("")
        setupWebView()
    }

    override fun initData() {
        super.initData()
        // Comparing with true sends both false and null to the release URL.
        val url = if (AppConfig.isDebug() == true) debugUrl + path else releaseUrl + path

        mWebView.loadUrl(url)
    }

    override fun initEvent() {
        super.initEvent()
    }

    private  fun setupWebView(){
        mWebView.webChromeClient = WebChromeClient()

        // Remote WebView inspection is turned on only when the app reports debug mode.
        WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug())

        val settings = mWebView.settings
        settings.javaScriptEnabled = true // 设置支持javascript脚本
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true

        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadsImagesAutomatically = true // 设置自动加载图片

        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setSupportMultipleWindows(false)
        // JsBridge is exposed to page scripts under jsInterfaceName. It works only because
        // JavaScript is enabled above.
        mWebView.addJavascriptInterface(JsBridge(), jsInterfaceName)
    }

}
