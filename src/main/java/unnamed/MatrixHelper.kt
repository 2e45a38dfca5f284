/*
 * Wraps Android's Matrix.perspectiveM and always writes the projection into m starting at offset
 * 0.
 */
package unnamed

import android.opengl.Matrix

/** Projection matrices. */
object MatrixHelper {
    fun perspectiveM(m: FloatArray, yFovInDegrees: Float, aspect: Float, near: Float, far: Float) =
        Matrix.perspectiveM(m, 0, yFovInDegrees, aspect, near, far)
}
