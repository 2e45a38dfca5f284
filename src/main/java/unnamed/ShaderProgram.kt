package unnamed

import android.content.Context

/**
 * A GL shader program made from two shader sources in raw resources. Stand-in: the landing renderer's shaders are
 * not rebuilt here, so no program is built (program 0) and using it draws nothing.
 */
open class ShaderProgram(context: Context, vertexShaderResId: Int, fragmentShaderResId: Int) {
    val program: Int = 0
    val matrixUniformName = "u_Matrix"
    val positionAttributeName = "a_Position"
    val positionAttributeLocation: Int = -1

    /** Makes the program current before drawing. */
    fun update() {}
}
