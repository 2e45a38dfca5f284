/*
 * Keeps one three-float vertex in a VertexArray and draws it as a single GL point. setPosition and
 * setScale each overwrite that vertex, with z fixed at -1, and copy it into the array. bindData
 * points the program's position attribute at the vertex and must be called before draw.
 */
package unnamed

import android.opengl.GLES20

class ScreenQuad {
    companion object {
        private const val POSITION_COMPONENT_COUNT = 3
        // 每个顶点的字节跨度（每个 float 占 4 字节）
        private const val STRIDE = POSITION_COMPONENT_COUNT * 4
    }

    private var vertexData = FloatArray(
        POSITION_COMPONENT_COUNT
    )

    private var vertexArray = VertexArray(
        vertexData)

    fun setPosition(position: SceneElement) {
        vertexData[0] = position.x
        vertexData[1] = position.y
        vertexData[2] = -1f
        vertexArray.put(vertexData, 0, POSITION_COMPONENT_COUNT)
    }

    /**
     * Writes the same slot as setPosition, so whichever of the two runs last wins.
     */
    fun setScale(scale: ScaleState.Scale) {
        vertexData[0] = scale.x
        vertexData[1] = scale.y
        vertexData[2] = -1f
        vertexArray.put(vertexData, 0, POSITION_COMPONENT_COUNT)

    }

    fun bindData(program: ShaderProgram) {
        vertexArray.setAttribute(
            0,
            program.positionAttributeLocation,
            POSITION_COMPONENT_COUNT,
            STRIDE
        )

    }

    fun draw() {
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 1)
    }


}
