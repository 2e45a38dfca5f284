package com.dalritro.pipi.wallpaper.transparent

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransparentWallpaperTest {
    /** The transparent wallpaper's surface made twice, then the engine destroyed: none of its render threads is left running. */
    @Test
    fun destroyedEngineLeavesNoRenderThread() {
        fun renderThreads() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("GLThread") && it.isAlive }.toSet()
        val before = renderThreads()
        val engine = Robolectric.buildService(TransparentWallpaperService2::class.java).create().get().onCreateEngine()
        repeat(2) { engine.onSurfaceCreated(engine.surfaceHolder) }
        engine.onDestroy()
        (renderThreads() - before).forEach { it.join(2000) }
        assertEquals(emptySet<Thread>(), renderThreads() - before)
    }
}
