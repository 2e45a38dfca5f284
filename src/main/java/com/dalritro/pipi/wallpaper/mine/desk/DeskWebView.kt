/*
 * Hosts a WebView, inflated from a layout into this FrameLayout, that loads a home page and talks
 * to the page through a JavaScript bridge. setupWebView must be called once after construction. It
 * stores the callback, applies the shared settings, installs DeskWebViewClient and a chrome client
 * that handles popup windows and JS alerts, exposes a JsBridge, and loads homeUrl. handleBackPress
 * steps back through page history, and a click on the no-network panel reloads homeUrl; both hide
 * that panel first.
 */
package com.dalritro.pipi.wallpaper.mine.desk

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.layout_wallpaper_web_view.view.*

import unnamed.AppConfig
import unnamed.DeskWebViewClient
import unnamed.JsBridge
import unnamed.StringCrypto
import unnamed.WebCallback

class DeskWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Chosen once at construction by AppConfig.isDebugMode(), with both branches going through
     * StringCrypto.decrypt; setupWebView and onNoNetClick both load this same value.
     */
    private val homeUrl: String = if (AppConfig.isDebugMode()) {
        StringCrypto.decrypt("")
    } else {
        StringCrypto.decrypt("")
    }

    private var listener: WebCallback? = null

    init {
        inflateLayout()
    }

    /**
     * Inflating with a null parent and then calling addView makes the layout this FrameLayout's
     * child with default layout params, not the XML root's own params.
     */
    private fun inflateLayout() {
        addView(LayoutInflater.from(context).inflate(R.layout.layout_wallpaper_web_view, null))
    }

    private fun finishActivity() {
        (context as Activity).finish()
    }

    /**
     * Used for both the main WebView and every popup WebView from onCreateWindow, so they share
     * JS, zoom and cache behaviour. Multiple-window support together with
     * javaScriptCanOpenWindowsAutomatically is what lets window.open reach onCreateWindow.
     */
    private fun applyWebSettings(settings: WebSettings) {
        settings.run {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            loadsImagesAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(true)
        }
    }

    fun setupWebView(callback: WebCallback?) {
        listener = callback

        // Configure WebView settings
        seahorseWebview.settings.apply(::applyWebSettings)

        // Configure WebViewClient
        seahorseWebview.webViewClient = DeskWebViewClient()

        // Configure WebChromeClient
        seahorseWebview.webChromeClient = object : WebChromeClient() {
            // The new WebView is not added to any layout here; it goes back to the requesting page
            // through the transport message, and returning true tells WebView that a window was
            // created.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Captured here because inside the apply block below, this refers to the new
                // WebView.
                val chromeClient = this
                val newWebView = WebView(this@DeskWebView.context).apply {
                    applyWebSettings(settings)
                    webChromeClient = chromeClient
                }
                val transport = resultMsg!!.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // The dialog has no buttons, and result.confirm() runs right after show(), so the
                // page's script resumes without waiting for the user to close it.
                AlertDialog.Builder(view!!.context)
                    .setMessage(message)
                    .setCancelable(true)
                    .show()
                result!!.confirm()
                return true
            }
        }

        // Setup Javascript interface
        seahorseWebview.addJavascriptInterface(JsBridge().apply {
            setCallback(callback)
        }, StringCrypto.decrypt(""))

        // Setup no network click listener
        clNoNetRoot.setOnClickListener(::onNoNetClick)

        // Load home URL
        seahorseWebview.loadUrl(homeUrl)
    }

    /**
     * Returns true when it handled the press by going back a page; false leaves the back press to
     * the caller.
     */
    fun handleBackPress(): Boolean {
        return if (seahorseWebview.canGoBack()) {
            clNoNetRoot.visibility = View.GONE
            seahorseWebview.goBack()
            true
        } else {
            false
        }
    }

    private fun onNoNetClick(view: View) {
        clNoNetRoot.visibility = View.GONE
        seahorseWebview.loadUrl(homeUrl)
    }
}
