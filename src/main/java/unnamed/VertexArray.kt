/*
 * Keeps float vertex data in a direct buffer and points GL shader attributes at offsets into it.
 */
package unnamed

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** Vertex data in native memory, handed to a shader attribute. */
class VertexArray(data: FloatArray) {
    /**
     * Allocates 4 bytes per float in direct, native-order memory so that GL can read it.
     */
    private val buffer: FloatBuffer = ByteBuffer.allocateDirect(data.size * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer().put(data)

    /**
     * Writes from index 0; offset plus count past the buffer's capacity throws
     * BufferOverflowException.
     */
    fun put(data: FloatArray, offset: Int, count: Int) {
        buffer.position(0)
        buffer.put(data, offset, count)
    }

    fun setAttribute(dataOffset: Int, attributeLocation: Int, componentCount: Int, stride: Int) {
        buffer.position(dataOffset)
        GLES20.glVertexAttribPointer(attributeLocation, componentCount, GLES20.GL_FLOAT, false, stride, buffer)
        GLES20.glEnableVertexAttribArray(attributeLocation)
        // Resets the position so that the next put or setAttribute starts from 0.
        buffer.position(0)
    }
}
