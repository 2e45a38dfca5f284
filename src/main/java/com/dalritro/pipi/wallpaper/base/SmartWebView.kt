/*
 * WebView that keeps link navigation inside itself: a plain WebViewClient loads clicked links in
 * this view, with JavaScript and DOM storage turned on.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 页内打开链接的 WebView
 */
@SuppressLint("SetJavaScriptEnabled")
class SmartWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
    }
}
