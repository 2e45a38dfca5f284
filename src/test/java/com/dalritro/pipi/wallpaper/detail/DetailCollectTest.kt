package com.dalritro.pipi.wallpaper.detail

import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.currentItem
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.openDetail
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.popup
import com.dalritro.pipi.wallpaper.detail.DetailTestSupport.wallpaper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ContentServer

/** J7 (collect): a user who is not logged in taps "collect" on a picture wallpaper's detail and is asked to log in first. */
@RunWith(RobolectricTestRunner::class)
class DetailCollectTest {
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
    fun collectAsksAGuestToLogIn() {
        val activity = openDetail(listOf(wallpaper(server.baseUrl, 18, 1, "Rain Window")), 1)
        currentItem(activity).findViewById<View>(R.id.ivCollect).performClick()
        popup<LoginDialog>(activity)
    }
}
