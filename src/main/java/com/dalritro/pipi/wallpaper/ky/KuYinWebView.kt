/*
 * A RelativeLayout that inflates a layout holding a WebView and configures it. Scripts, DOM
 * storage, wide viewport, cookies including third-party ones, and debugging tied to
 * AppConfig.isDebug are all set up. Every method finds the WebView by id, so inflation must come
 * first in init. The back key steps back through web history when there is history and is
 * consumed; otherwise it passes on. loadUrl sends one extra header whose value is the URL itself.
 */
package com.dalritro.pipi.wallpaper.ky

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import com.dalritro.pipi.wallpaper.R

import kotlin.jvm.JvmOverloads

import unnamed.AppConfig
import unnamed.StringCrypto

class KuYinWebView<E> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null

) : RelativeLayout(context, attrs), View.OnKeyListener,
    ViewCompat.OnUnhandledKeyEventListenerCompat {



    init {

        // Inflation must come first, because setupWebView looks up mWebView by id and would fail
        // on a null view.
        inflateLayout()
        setupWebView()
        registerKeyListener()
    }



    private fun setupWebView() {
        findViewById<WebView>(R.id.mWebView).setBackgroundColor(Color.TRANSPARENT)
        // The view background is also faded to alpha 0, on top of the transparent color, so the
        // page shows whatever lies behind the view.
        findViewById<WebView>(R.id.mWebView).background.alpha = 0
        findViewById<WebView>(R.id.mWebView).webViewClient = createWebViewClient()
        findViewById<WebView>(R.id.mWebView).webChromeClient = createChromeClient()
        // Starts at 100 percent scale.
        findViewById<WebView>(R.id.mWebView).setInitialScale(100)
        val settings = findViewById<WebView>(R.id.mWebView).settings
        configureSettings(settings)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(findViewById<WebView>(R.id.mWebView), true)
        findViewById<WebView>(R.id.mWebView).requestFocus()
        // This switch is static, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug())
    }

    private fun createWebViewClient(): WebViewClient = WebViewClient()


    private fun createChromeClient(): WebChromeClient = WebChromeClient()


    private fun configureSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        // Enable DOM storage
        settings.domStorageEnabled = true
        settings.setSupportMultipleWindows(true)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_kuyin_web_view, this)
    }

    private fun registerKeyListener() {
        // From API 28, back is handled only when nothing else consumed the key. Earlier versions
        // use a plain key listener on this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        // Only the key-down of back is consumed. For example, a back press with history calls
        // goBack and returns true, while the matching key-up returns false.
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    fun goBack() {
        findViewById<WebView>(R.id.mWebView)?.goBack()
    }

    /**
     * Returns false when the WebView cannot be found.
     */
    fun canGoBack() = findViewById<WebView>(R.id.mWebView)?.canGoBack() ?: false

    fun loadUrl(url: String) {
        val extraHeaders: Map<String, String> = HashMap<String, String>().apply {
            // A single extra header is sent whose value is the URL being loaded.
            put(StringCrypto.decode(""), url)
        }
        findViewById<WebView>(R.id.mWebView)?.loadUrl(url, extraHeaders)
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJsInterface(javascriptInterface: Any, interfaceName: String) {
        // The object becomes callable from page scripts under interfaceName.
        findViewById<WebView>(R.id.mWebView).addJavascriptInterface(javascriptInterface, interfaceName)
    }
}
