package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep

/**
 * A text colour choice of a widget. [disable] marks the "no colour" choice: the widget then keeps its own default
 * colour.
 */
@Keep
data class ColorBean(var color: Int, var disable: Boolean = false) {

    companion object {
        fun fromColor(color: Int) = ColorBean(color)

        fun ofColor(color: Int) = ColorBean(color)

        fun fromColorInt(color: Int) = ColorBean(color)
    }
}
