package com.dalritro.pipi.wallpaper.launcher

import com.dalritro.pipi.wallpaper.serverDataWith
import com.dalritro.pipi.wallpaper.ContentServerRule
import com.dalritro.pipi.wallpaper.waitFor
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.StartupTasks
import unnamed.WallpaperSourceLoader
import java.util.concurrent.atomic.AtomicBoolean

/** The launcher's first-launch step (LauncherPresenter.fetchUserInfo): the user's source material is asked for, then the launch goes on. */
@RunWith(RobolectricTestRunner::class)
class SourceMaterialTest {
    companion object {
        /** The stand-in's data with a source material that has no wallpaper list. */
        @ClassRule @JvmField val content = ContentServerRule {
            serverDataWith { it.put("sourceMaterial", JSONObject().put("mediaID", 7)) }
        }
    }

    @Test
    fun materialWithoutWallpapersStillFinishes() {
        StartupTasks.prepare() // the first launch
        val finished = AtomicBoolean()
        WallpaperSourceLoader.loadWithCallback(object : WallpaperSourceLoader.FinishCallback {
            override fun onFinish() = finished.set(true)
        })
        waitFor("the launch to go on") { finished.get().takeIf { it } }
        assertFalse(WallpaperSourceLoader.hasWallpapers())
    }
}
