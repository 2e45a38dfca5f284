/*
 * Provides a base for OpenGL ES 2.0 renderers that draw one textured quad covering the viewport.
 * Construction fills direct vertex and texture-coordinate buffers. initProgram then compiles and
 * links the shaders and caches the attribute and uniform locations. draw uses those locations to
 * clear the screen, bind the program, matrix and texture, and issue a four-vertex triangle strip.
 * Subclasses supply onResize and onDraw, which resize and drawFrame reach. Keyed int, float and
 * boolean arrays live in lazily created sparse maps and read back as zero or false when absent.
 */
package unnamed

import android.opengl.GLES20
import android.util.Log
import android.util.SparseArray
import com.dalritro.pipi.wallpaper.transparent.core.util.MatrixUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

abstract class GlRenderer {

    private val TAG = StringCrypto.decrypt("")

    var vertexBuffer: FloatBuffer? = null
    var textureBuffer: FloatBuffer? = null
    var indexBuffer: ShortBuffer? = null

    var programHandle = 0
    var positionHandle = 0
    var textureCoordHandle = 0
    var matrixHandle = 0
    var samplerHandle = 0
    var textureUnit = 0
    var textureId = 0

    var drawMode = 0

    val firstCode = 257
    val secondCode = 258
    val thirdCode = 513

    var debugEnabled = true

    // stored arrays for get functions
    private var intArrays: SparseArray<IntArray>? = null
    private var floatArrays: SparseArray<FloatArray>? = null
    private var boolArrays: SparseArray<BooleanArray>? = null

    /**
     * Read once at construction. matrix starts as a 16-element copy of it (copyOf pads with zeros
     * or truncates), so changes made through matrix leave this array untouched.
     */
    val originalMatrix: FloatArray = MatrixUtils.getOriginalMatrix()

    private var matrix: FloatArray = originalMatrix.copyOf(16)

    /**
     * Four clip-space corners in triangle-strip order, two floats each: top-left, bottom-left,
     * top-right, bottom-right.
     */
    private val vertexCoords: FloatArray = floatArrayOf(
        -1f, 1f,
        -1f,-1f,
        1f, 1f,
        1f,-1f
    )

    /**
     * Paired with vertexCoords by position, with t running opposite to y: the vertex at y = 1 gets
     * t = 0 and the vertex at y = -1 gets t = 1.
     */
    private val textureCoords: FloatArray = floatArrayOf(
        0f, 0f,
        0f, 1f,
        1f, 0f,
        1f, 1f
    )

    // constructor
    init {
        // Runs after the property initializers above, so the coordinate arrays already exist.
        // Because it is an open call from the constructor, a subclass override runs before that
        // subclass's own fields are initialized.
        initBuffers()
    }

    // get functions
    open fun getUnsetValue(): Int = -1

    open fun getMatrixArray(): FloatArray? = matrix

    open fun getMode(): Int = drawMode

    /**
     * Returns 0 when nothing was stored, the key is absent, or index is past the array's end. For
     * example, after putIntArray(5, 7, 9), index 1 gives 9 and index 2 gives 0. index must not be
     * negative, since only the upper bound is checked.
     */
    open fun getIntValue(key: Int, index: Int): Int {
        return if (intArrays != null) {
            intArrays!!.get(key)?.let { if (it.size > index) it[index] else 0 } ?: 0
        } else {
            0
        }
    }

    /**
     * Same lookup as getIntValue, with 0f as the default.
     */
    open fun getFloatValue(key: Int, index: Int): Float {
        return if (floatArrays != null) {
            floatArrays!!.get(key)?.let { if (it.size > index) it[index] else 0f } ?: 0f
        } else {
            0f
        }
    }

    /**
     * Same lookup as getIntValue, with false as the default.
     */
    open fun getBoolValue(key: Int, index: Int): Boolean {
        return if (boolArrays != null) {
            boolArrays!!.get(key)?.let { if (it.size > index) it[index] else false } ?: false
        } else {
            false
        }
    }

    // set functions
    open fun setMatrixArray(values: FloatArray) {
        // Keeps the caller's array itself rather than a copy, so later changes by the caller reach
        // the next uploadMatrix. It needs at least 16 floats for the 4x4 upload.
        matrix = values
    }

    open fun setMode(mode: Int) {
        drawMode = mode
    }

    /**
     * Creates the map on first use and replaces any array already stored under key with the given
     * varargs.
     */
    open fun putIntArray(key: Int, vararg args: Int) {
        if (intArrays == null) intArrays = SparseArray()
        intArrays!!.put(key, args)
    }

    open fun putFloatArray(key: Int, vararg args: Float) {
        if (floatArrays == null) floatArrays = SparseArray()
        floatArrays!!.put(key, args)
    }

    open fun putBoolArray(key: Int, vararg args: Boolean) {
        if (boolArrays == null) boolArrays = SparseArray()
        boolArrays!!.put(key, args)
    }

    // logging
    open fun logError(code: Int, message: Any) {
        // Logs only when debugging is on and the code is nonzero. The shader and program failures
        // below pass 1.
        if (debugEnabled && code != 0) {
            Log.e(TAG, StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message)
        }
    }

    // public methods
    fun resize(w: Int, h: Int) {
        onResize(w, h)
    }

    fun drawFrame() {
        // Only calls onDraw. The default draw sequence runs only if the subclass calls draw.
        onDraw()
    }

    // builds the program and looks up its attribute and uniform locations
    fun initProgram(vertexCode: String, fragmentCode: String) {
        // Must run before draw, which relies on these cached handles. A failed compile or link
        // leaves programHandle at 0.
        programHandle = createProgram(vertexCode, fragmentCode)
        positionHandle = GLES20.glGetAttribLocation(programHandle, StringCrypto.decrypt(""))
        textureCoordHandle = GLES20.glGetAttribLocation(programHandle, StringCrypto.decrypt(""))
        matrixHandle = GLES20.glGetUniformLocation(programHandle, StringCrypto.decrypt(""))
        samplerHandle = GLES20.glGetUniformLocation(programHandle, StringCrypto.decrypt(""))
    }

    // open methods
    open fun draw() {
        // useProgram must come before uploadMatrix and bindTexture, because uniforms are set on
        // the program currently in use.
        clearScreen()
        useProgram()
        uploadMatrix()
        bindTexture()
        drawQuad()
    }

    open fun uploadMatrix() {
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0)
    }

    open fun bindTexture() {
        // Selects unit GL_TEXTURE0 + textureUnit, binds the texture there and points the sampler
        // at the same unit number. For example, textureUnit 1 uses GL_TEXTURE1 and sampler value
        // 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(samplerHandle, textureUnit)
    }

    open fun clearScreen() {
        // Clears to opaque white and also resets depth.
        GLES20.glClearColor(1f, 1f, 1f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }

    open fun initBuffers() {
        // Allocates four bytes per float, so 8 floats take 32 bytes. Native byte order lets GL
        // read the values as written, and position(0) rewinds after put so GL starts at the first
        // vertex.
        var bb = ByteBuffer.allocateDirect(vertexCoords.size * 4)
        bb.order(ByteOrder.nativeOrder())
        vertexBuffer = bb.asFloatBuffer()
        vertexBuffer?.put(vertexCoords)
        vertexBuffer?.position(0)

        bb = ByteBuffer.allocateDirect(textureCoords.size * 4)
        bb.order(ByteOrder.nativeOrder())
        textureBuffer = bb.asFloatBuffer()
        textureBuffer?.put(textureCoords)
        textureBuffer?.position(0)
    }

    open fun compileShader(type: Int, code: String?): Int {
        // Returns 0 if GL cannot create the shader or compilation fails. A failed shader is
        // logged, then deleted.
        val shader = GLES20.glCreateShader(type)
        if (shader != 0) {
            GLES20.glShaderSource(shader, code)
            GLES20.glCompileShader(shader)
            val status = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
            if (status[0] == 0) {
                logError(1, StringCrypto.decrypt("") + type)
                logError(1, StringCrypto.decrypt("") + GLES20.glGetShaderInfoLog(shader))
                GLES20.glDeleteShader(shader)
                return 0
            }
        }
        return shader
    }

    open fun createProgram(vertexCode: String?, fragmentCode: String?): Int {
        // Returns 0 as soon as either shader or the link fails. On link failure the program is
        // deleted after its log is written.
        val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexCode)
        if (vertexShader == 0) return 0

        val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentCode)
        if (fragmentShader == 0) return 0

        val program = GLES20.glCreateProgram()
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader)
            GLES20.glAttachShader(program, fragmentShader)
            GLES20.glLinkProgram(program)
            val status = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
            if (status[0] != GLES20.GL_TRUE) {
                logError(1, StringCrypto.decrypt("") + GLES20.glGetProgramInfoLog(program))
                GLES20.glDeleteProgram(program)
                return 0
            }
        }
        return program
    }

    open fun useProgram() {
        GLES20.glUseProgram(programHandle)
    }

    open fun drawQuad() {
        GLES20.glEnableVertexAttribArray(positionHandle)
        // Two floats per vertex; a stride of 0 means tightly packed, read straight from the direct
        // buffers.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GLES20.glEnableVertexAttribArray(textureCoordHandle)
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)

        // Four strip vertices form two triangles covering the clip square from -1 to 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        // Disabling afterwards leaves no attribute arrays enabled for other drawing.
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureCoordHandle)
    }

    abstract fun onResize(width: Int, height: Int)

    abstract fun onDraw()
}
