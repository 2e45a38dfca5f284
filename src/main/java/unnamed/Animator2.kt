package unnamed

import android.content.Context

/**
 * A GL shader program made from two shader sources in raw resources, the base of [WidgetShaderProgram]. Stand-in
 * like [ShaderProgram]: the shaders are not rebuilt here, so no program is built (program 0) and using it draws nothing.
 */
open class Animator2(context: Context, vertexShaderResId: Int, fragmentShaderResId: Int) {
    val mvpName = "u_MVPMatrix"
    val vertexName = "a_Position"

    fun getProgram(): Int = 0
}
