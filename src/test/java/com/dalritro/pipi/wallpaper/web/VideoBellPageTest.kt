package com.dalritro.pipi.wallpaper.web

import android.app.Activity
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ContentServer

/** J35: the home header's video-ringtone button opens the web page on the content server, scripts on. */
@RunWith(RobolectricTestRunner::class)
class VideoBellPageTest {
    companion object {
        private lateinit var server: ContentServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ContentServer.start(0)
            System.setProperty("app.baseUrl", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun videoBellButtonOpensTheServersPage() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.launch(home, WebViewActivity.WebInfo.VIDEO_BELL)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val web = page.findViewById<WebView>(R.id.mWebView)
        // the page's path is a hidden string, blank here: the page is the server's root
        assertEquals(server.baseUrl, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
    }
}
