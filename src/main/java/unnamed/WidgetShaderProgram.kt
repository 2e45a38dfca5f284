/*
 * Shader program built from two raw resources. It looks up its uniform and attribute locations
 * once at construction. Later, it binds an MVP matrix, an alpha value and a texture on unit 0
 * before drawing.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20
import com.vellalia.kmbz.R
import unnamed.StringCrypto.decrypt

class WidgetShaderProgram(context: Context) : Animator2(context, R.raw.zz, R.raw.ku) {
    val samplerName = decrypt("")
    val alphaName = decrypt("")
    val positionName = decrypt("")
    val texCoordName = decrypt("")
    val normalName = decrypt("")
    val colorName = decrypt("")

    /**
     * Locations are queried while the object is constructed, so a GL context holding this program
     * must be current then. GL returns -1 for any name the linked shaders do not use.
     */
    private var mvpMatrixLocation = GLES20.glGetUniformLocation(getProgram(), mvpName)
    private var alphaLocation = GLES20.glGetUniformLocation(getProgram(), alphaName)
    private var samplerLocation = GLES20.glGetUniformLocation(getProgram(), samplerName)
    var vertexLocation = GLES20.glGetAttribLocation(getProgram(), vertexName)
        private set
    var positionLocation = GLES20.glGetAttribLocation(getProgram(), positionName)
        private set
    var texCoordLocation = GLES20.glGetAttribLocation(getProgram(), texCoordName)
        private set
    var normalLocation = GLES20.glGetAttribLocation(getProgram(), normalName)
        private set
    var colorLocation = GLES20.glGetAttribLocation(getProgram(), colorName)
        private set

    fun applyUniforms(mvpMatrix: FloatArray?, alpha: Float, texture: Int) {
        // The call uploads one 4x4 matrix without transposing, so mvpMatrix needs at least 16
        // floats from offset 0.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0)
        GLES20.glUniform1f(alphaLocation, alpha)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // Bind the texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        // The sampler is pointed at unit 0, matching the unit activated just above.
        GLES20.glUniform1i(samplerLocation, 0)
    }
}
