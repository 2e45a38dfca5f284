package com.dalritro.pipi.wallpaper.web

import android.app.Activity
import android.os.Looper
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import com.dalritro.pipi.wallpaper.ContentServerRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J35: the home header's video-ringtone button opens the web page on the content server, scripts on. */
@RunWith(RobolectricTestRunner::class)
class VideoBellPageTest {
    companion object {
        @ClassRule @JvmField val content = ContentServerRule()
        private val server get() = content.server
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

    @Test
    fun backKeyGoesBackOnePage() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewActivity.launch(home, WebViewActivity.WebInfo.VIDEO_BELL)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(home).nextStartedActivity).setup()
            .windowFocusChanged(true).get()
        val web = page.findViewById<WebView>(R.id.mWebView)
        // the user has followed two links from the page
        listOf("", "a", "b").forEach { shadowOf(web).pushEntryToHistory(server.baseUrl + it) }
        // one press, as the system delivers it: through the window's input stages (the page listens for keys its views
        // leave unhandled, which the activity's own dispatch doesn't reach)
        val window = View::class.java.getMethod("getViewRootImpl").invoke(page.window.decorView)
        val deliver = window.javaClass.getMethod("dispatchInputEvent", InputEvent::class.java)
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            deliver.invoke(window, KeyEvent(action, KeyEvent.KEYCODE_BACK))
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(server.baseUrl + "a", web.url)
    }
}
