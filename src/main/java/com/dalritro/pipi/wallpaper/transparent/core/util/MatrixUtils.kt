package com.dalritro.pipi.wallpaper.transparent.core.util

import android.opengl.Matrix

/** Matrices of the camera preview's drawing. */
object MatrixUtils {
    /** The identity matrix: the picture drawn as it comes. */
    @JvmStatic
    fun getOriginalMatrix(): FloatArray = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
}
