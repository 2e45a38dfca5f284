package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.fetchMainTabAsTheLauncherDoes
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ContentServer

/**
 * The README's start: does the host's part (Robolectric starts the application and builds the main screen with the
 * intent the launcher's route gives it, with the content-server stand-in running) and prints what the screen shows.
 * The launcher itself stops in its first start-up step here: it asks for system services by hidden names, blank here
 * (README).
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    private fun show(name: String, root: View) {
        println("== $name")
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            val id = if (view.id ushr 24 != 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
            val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
            println("  ".repeat(depth) + view.javaClass.simpleName + (if (id.isEmpty()) "" else " #$id") + text)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it), depth + 1) }
        }
        walk(root, 1)
    }

    @Test
    fun start() {
        val server = ContentServer.start(0)
        System.setProperty("app.baseUrl", server.baseUrl)
        fetchMainTabAsTheLauncherDoes()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        show("main", main.window.decorView)
        server.close()
    }
}
