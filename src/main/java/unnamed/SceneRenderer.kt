/*
 * Renders the live wallpaper scene with OpenGL ES 2 and moves its elements with accelerometer
 * tilt. onSurfaceCreated builds the GL helpers, loads the background texture, loads the element
 * textures, and creates the element list from LandingStore data. It also looks up the sensor.
 * onSurfaceChanged rebuilds the matrices for the new size, re-lays out the elements and starts
 * tilt updates. Each frame draws the background and effects first, then every element on top.
 * Sensor callbacks and the GL thread both walk the shared element list.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class SceneRenderer(val context: Context) :
    GLSurfaceView.Renderer, SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var elementRenderer: TextureShaderProgram? = null
    private var backgroundRenderer: SceneRendererBase? = null
    private var layerRenderer: ScreenQuad? = null
    private var effectRenderer: EffectRenderer? = null
    private var scene = SceneModel()
    private var textureId: Int = 0
    private val projectionMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)
    /**
     * Caches one texture id per material number, so a material used by several element specs is
     * loaded only once.
     */
    private var materialIds = HashMap<String, Int>()
    /**
     * A copy-on-write list lets the sensor callback and the draw loop iterate while loadElements
     * rebuilds the list, without a concurrent-modification failure.
     */
    private val elements = java.util.concurrent.CopyOnWriteArrayList<SceneElement>()
    private val translationMatrix = FloatArray(16)
    private val modelViewMatrix = FloatArray(16)

    /**
     * The order sets the layering: background and effects are drawn before the elements so the
     * elements appear over them.
     */
    override fun onDrawFrame(arg0: GL10?) {
        updateEffects()
        drawElements()
    }
    private fun drawElements() {
        scene.beginFrame()
        elementRenderer?.run { update() }

        for (e in elements) {
            scene.drawElement(e)
            layerRenderer?.setPosition(e)
            // Every element uses the same modelViewMatrix and differs only by its texture and the
            // position set just before.
            elementRenderer?.bindTexture(modelViewMatrix, e.textureId)
            // This forces elementRenderer to be non-null; it and layerRenderer are both created in
            // onSurfaceCreated.
            layerRenderer?.bindData(elementRenderer!!)
            layerRenderer?.draw()
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return
        // Raw readings are scaled and x is negated below. For example, x = 1.0 becomes 3.5, then
        // −3.5 is passed to applyTilt.
        val x = event.values[0] * TILT_SCALE_FACTOR
        val y = event.values[1] * TILT_SCALE_FACTOR
        for (e in elements) scene.applyTilt(-x, y, e)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSurfaceChanged(unused: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        // Create a new perspective projection matrix. The height will stay the same
        // while the width will vary as per aspect ratio.
        val ratio = width.toFloat() / height
        //this projection matrix is applied to object coordinates
        //in the onDrawFrame() method
        MatrixHelper.perspectiveM(projectionMatrix, 45f, ratio, 1f, 10f)

        //adjust model view position
        setupModelMatrix()
        updateViewProjection()

        // Tilt updates stop while elements are reloaded for the new size, then start again at UI
        // rate.
        sensorManager?.unregisterListener(this)
        scene.setSize(width, height)
        scene.run {
            for (e in elements) loadElement(e)
        }
        sensorManager?.registerListener(
            this, accelerometer,
            SensorManager.SENSOR_DELAY_UI
        )
    }

    private fun setupModelMatrix() {
        Matrix.setIdentityM(translationMatrix, 0)
        Matrix.translateM(translationMatrix, 0, 0f, -1.5f, -5f)
        // modelViewMatrix = projection × translation, which moves geometry 1.5 down and 5 into the
        // screen.
        Matrix.multiplyMM(modelViewMatrix, 0, projectionMatrix, 0, translationMatrix, 0)
    }

    private fun updateViewProjection() {
        Matrix.setIdentityM(viewMatrix, 0)
        Matrix.translateM(viewMatrix, 0, 0f, 0f, -2.4f)

        // A temporary array is used because Matrix.multiplyMM gives undefined results when the
        // output overlaps an input.
        val tmp = FloatArray(16)
        Matrix.multiplyMM(tmp, 0, projectionMatrix, 0, viewMatrix, 0)
        //copy back to projection matrix
        System.arraycopy(tmp, 0, projectionMatrix, 0, 16)
    }

    /**
     * GL objects are created here because they need the GL context that exists only from this
     * callback on.
     */
    override fun onSurfaceCreated(unused: GL10?, config: EGLConfig?) {
        scene.setDensity(context.resources.displayMetrics.density)
        //Clear background color. Make it transparent.
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        //enable transparency
        GLES20.glEnable(GLES20.GL_BLEND)
        // With source ONE and destination ONE_MINUS_SRC_ALPHA, colours are blended as
        // premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        effectRenderer = EffectRenderer()
        //draw background first
        backgroundRenderer = SceneRendererBase(context)
        loadTextureId()
        //load materials
        elementRenderer = TextureShaderProgram(context)
        layerRenderer = ScreenQuad()
        loadElements()

        //init sensor
        sensorManager = context.getSystemService(StringCrypto.decrypt("")) as SensorManager?
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    /**
     * Each spec adds count elements. Positions come from a running index across all specs, so if
     * the first spec has count 2 it fills indices 0 and 1, and the next spec starts at 2.
     */
    private fun loadElements() {
        elements.clear()
        materialIds.clear()

        val elms = LandingStore.getElements(ShowType.setUp)
        for (e in elms) {
            val name = e.materialNo.toString()
            if (!materialIds.containsKey(name)) {
                val id = TextureLoader
                    .loadTexture(
                        LandingStore.getMaterialPath(name)
                    )
                materialIds[name] = id
            }
            for (i in 0 until e.count) {
                val index = elements.size
                val x = LandingStore.getX(index)
                val y = LandingStore.getY(index)
                // The lookup always finds a value, because the id for this name was inserted above
                // if it was missing.
                val element = SceneElement(x, y, materialIds[name]!!)
                elements.add(element)
            }
        }
    }

    private fun updateEffects() {
        backgroundRenderer?.update()
        backgroundRenderer?.draw(projectionMatrix, textureId)

        // The effect renderer is handed the background renderer after that renderer has drawn this
        // frame.
        effectRenderer?.setBackground(backgroundRenderer!!)
        effectRenderer?.render()
    }

    private fun loadTextureId() {
        textureId = TextureLoader
            .loadTexture(LandingStore.getTexturePath(ShowType.setUp))
    }

    companion object {
        /**
         * Multiplier that turns accelerometer readings into tilt offsets.
         */
        const val TILT_SCALE_FACTOR = 3.5f
    }
}
