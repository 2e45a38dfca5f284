package unnamed

import android.content.Context
import android.opengl.GLES20.*
import com.vellalia.kmbz.R

/**
 * Helper class that stores the shader program's uniform and attribute locations
 * and exposes a method to set the texture uniforms.
 */
class TextureShaderProgram(context: Context) :
    ShaderProgram(context, R.raw.ru, R.raw.wk) {
    // Uniform locations
    val uniformName = StringCrypto.decrypt("")

    private val matrixLocation: Int =
        glGetUniformLocation(program, matrixUniformName)
    private val samplerLocation: Int =
        glGetUniformLocation(program, uniformName)

    // Attribute locations
    val positionLocation: Int =
        glGetAttribLocation(program, positionAttributeName)


    /**
     * Sets the matrix uniform and binds the texture to unit 0.
     */
    fun bindTexture(matrix: FloatArray?, texture: Int) {
        glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0)
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, texture)
        glUniform1i(samplerLocation, 0)
    }


}
