package com.dalritro.pipi.wallpaper.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.widget.custom.ChargeProgressView
import com.dalritro.pipi.wallpaper.widget.custom.CircleProgressView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The widgets' progress views draw what they were given, as a layout holding them draws them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgressViewsDrawTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun chargeBarsShowTheProgressSet() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.chargeProgressColor, "#FFFF0000").build()
        val bars = ChargeProgressView(context, attrs).apply { progress = 50 } // half charged: five of the ten bars
        layOut(bars, 20) // 1080 wide: each bar 83 px, gaps 27 px
        val bitmap = Bitmap.createBitmap(1080, 20, Bitmap.Config.ARGB_8888)
        bars.draw(Canvas(bitmap))

        assertEquals(Color.RED, bitmap.getPixel(40, 10)) // the first bar
    }

    @Test
    fun circleRingShowsInALayoutWithoutBackground() {
        val parent = FrameLayout(context)
        parent.addView(CircleProgressView(context).apply { progress = 30 })
        layOut(parent, 1080)
        val bitmap = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)
        parent.draw(Canvas(bitmap))

        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(1, 540)) // the ring's left edge
    }
}
