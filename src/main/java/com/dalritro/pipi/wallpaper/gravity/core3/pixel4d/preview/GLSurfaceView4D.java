/*
 * Renders a theme preview with an OpenGL ES 2 PixelRenderer that draws only on demand, while a
 * java.util.Timer calls requestRender at the interval from ThemeSettings. The Callback method
 * startRenderLoop is the only path here that starts the timer; pause, detach, hiding, surface
 * changes and surface destruction stop it. A sensor listener, primary when supported and fallback
 * otherwise, is created at construction and again on surface creation if the renderer has none.
 * The listener is then handed to the renderer.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview;

import android.content.Context;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject;
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.FallbackSensorListener;
import unnamed.PrimarySensorListener;
import unnamed.SensorSupport;
import unnamed.StringCrypto;
import unnamed.RenderConfig;
import unnamed.ThemeSettings;
import unnamed.PixelRenderer;

public class GLSurfaceView4D extends GLSurfaceView implements PixelRenderer.Callback {
    private Timer frameTimer;
    private final PixelRenderer renderer;
    private MySensorEventListener sensorListener = null;
    private SurfaceHolder surfaceHolder;

    public GLSurfaceView4D(Context context, ThemesListObject object, RenderConfig.Options options) {
        super(context);
        // GLSurfaceView requires the context version to be set before setRenderer is called.
        this.setEGLContextClientVersion(2);
        this.renderer = new PixelRenderer(context, options);
        this.renderer.attach(this);
        this.setRenderer(this.renderer);
        // Frames are drawn only when requestRender is called, so without the timer the preview
        // stays still.
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.refreshSensorListener();
    }

    private void refreshSensorListener() {
        // Stopping the old listener and clearing the renderer's reference first keeps an old
        // listener from running beside the new one; any failure while stopping is ignored.
        if (this.sensorListener != null) {
            try {
                this.sensorListener.stop();
                this.sensorListener = null;
            } catch (Exception ignored) {
            }
        }

        try {
            if (this.renderer != null) {
                this.renderer.setSensorListener(null);
            }
        } catch (Exception ignored) {
        }

        SensorSupport support = new SensorSupport((SensorManager) getContext().getSystemService(StringCrypto.decrypt("")));
        // The primary sensor is preferred; if neither kind is available, the view keeps no
        // listener and the renderer holds null.
        if (support.hasPrimarySensor()) {
            this.sensorListener = new PrimarySensorListener((SensorManager) getContext().getSystemService(StringCrypto.decrypt("")), getContext());
            // A start failure is swallowed and leaves the renderer without a listener, and
            // surfaceCreated retries in that case.
            if (this.sensorListener != null && this.renderer != null) {
                try {
                    this.sensorListener.start();
                    this.renderer.setSensorListener(this.sensorListener);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } else if (support.hasFallbackSensor()) {
            this.sensorListener = new FallbackSensorListener((SensorManager) getContext().getSystemService(StringCrypto.decrypt("")), getContext());
            if (this.sensorListener != null && this.renderer != null) {
                try {
                    this.sensorListener.start();
                    this.renderer.setSensorListener(this.sensorListener);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    // Mode 1 stops the render timer; any other mode (re)starts it at the configured frame interval.
    private void setRenderLoop(int mode) {
        // Cancelling the old timer first keeps repeated starts from stacking two timers.
        if (this.frameTimer != null) {
            this.frameTimer.cancel();
            this.frameTimer = null;
        }

        if (mode != 1) {
            this.frameTimer = new Timer();
            // The timer runs at a fixed rate with no delay, so the first frame is requested at
            // once; a period of zero or less from getFrameCost makes Timer throw
            // IllegalArgumentException.
            this.frameTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the timer thread, and requestRender may be called from any
                    // thread.
                    GLSurfaceView4D.this.requestRender();
                }
            }, 0L, ThemeSettings.settings.getFrameCost());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping the timer here keeps it from requesting frames for a detached view.
        this.setRenderLoop(1);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight());
    }


    @Override
    public void onPause() {
        this.setRenderLoop(1);
        super.onPause();
    }



    @Override
    public void onResume() {
        // Resuming does not restart the timer; only startRenderLoop does.
        super.onResume();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Only hiding stops the loop; becoming visible again waits for startRenderLoop.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            this.setRenderLoop(1);
        }

        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void startRenderLoop() {
        this.setRenderLoop(0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The loop stops on every size change and is not restarted here.
        this.setRenderLoop(1);
        super.surfaceChanged(holder, format, width, height);
        String message = StringCrypto.decrypt("") + width
                + StringCrypto.decrypt("") + height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        this.surfaceHolder = holder;
        // The listener is recreated only when the renderer has none, for example after a failed
        // start.
        if (this.renderer.getSensorListener() == null) {
            this.refreshSensorListener();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The timer stops before the renderer is released.
        this.setRenderLoop(1);
        if (this.renderer != null) {
            this.renderer.release();
        }

        super.surfaceDestroyed(holder);
    }

    public void releaseSurface() {
        // This uses the holder saved in surfaceCreated; before any surface exists, it passes null.
        this.surfaceDestroyed(this.surfaceHolder);
    }
}
