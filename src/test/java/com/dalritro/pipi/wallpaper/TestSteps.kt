package com.dalritro.pipi.wallpaper

import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsReporter
import unnamed.AppConfig2
import unnamed.EventBuilderHost
import unnamed.StringCrypto
import stubs.server.ContentServer
import java.io.File
import java.nio.file.Files
import android.service.wallpaper.WallpaperService
import org.robolectric.Robolectric

/** Runs the main looper until [probe] answers (network answers come from other threads), for up to 20 s. */
fun <T> waitFor(what: String, probe: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        probe()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** Lays [view] out as a screen 1080 wide and [height] high would: Robolectric lays nothing out by itself. */
fun layOut(view: View, height: Int = 2000) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, height)
}

/**
 * The launcher's REQUEST_MAIN_TAB step (LauncherPresenter.requestMainTab), which chooses the skin: the launcher itself
 * stops before it here (README), so the tests that open the main screen take this step first.
 */
fun fetchMainTabAsTheLauncherDoes(): MainTabBean {
    AnalyticsReporter().fetchMainTab(object : EventBuilderHost.JsonCallback {
        override fun onSuccess(response: JSONObject?) = AppConfig2.setMainTab(
            GsonUtils.fromJson(response!!.optString(StringCrypto.decrypt("")), MainTabBean::class.java))

        override fun onFailure(response: JSONObject?) = Unit
    })
    return waitFor("the main-tab answer") { AppConfig2.getMainTab() }
}

/** A copy of the stand-in's data whose answers (config.json) [edit] has changed. */
fun serverDataWith(edit: (JSONObject) -> Unit): File {
    val data = Files.createTempDirectory("server-data").toFile()
    ContentServer.findDataDir().copyRecursively(data)
    val config = File(data, "config.json")
    config.writeText(JSONObject(config.readText()).also(edit).toString())
    return data
}

/** Makes [service]'s wallpaper surface twice, then destroys its engine: the GL render threads it leaves alive. */
fun renderThreadsLeftBy(service: Class<out WallpaperService>): Set<Thread> {
    fun renderThreads() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("GLThread") && it.isAlive }.toSet()
    val before = renderThreads()
    val engine = Robolectric.buildService(service).create().get().onCreateEngine()
    repeat(2) { engine.onSurfaceCreated(engine.surfaceHolder) }
    engine.onDestroy()
    (renderThreads() - before).forEach { it.join(2000) }
    return renderThreads() - before
}

/** The content-server stand-in for a test class (@ClassRule) or a test (@Rule): started, given to the app, closed. */
class ContentServerRule(private val dataDir: () -> File = ContentServer::findDataDir) : ExternalResource() {
    lateinit var server: ContentServer

    override fun before() {
        server = ContentServer.start(0, dataDir())
        System.setProperty("app.baseUrl", server.baseUrl)
    }

    override fun after() = server.close()
}
