package com.dalritro.pipi.wallpaper.transparent

import com.dalritro.pipi.wallpaper.renderThreadsLeftBy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransparentWallpaperTest {
    /** The transparent wallpaper's surface made twice, then the engine destroyed: none of its render threads is left running. */
    @Test
    fun destroyedEngineLeavesNoRenderThread() {
        assertEquals(emptySet<Thread>(), renderThreadsLeftBy(TransparentWallpaperService2::class.java))
    }
}
