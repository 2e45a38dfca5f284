/*
 * Passes camera-motion samples from an ExoPlayer stream to a CameraMotionListener. The listener
 * arrives through handleMessage. render pulls samples through readSource up to 100 ms ahead of the
 * playback position, turns each 16-byte payload into three floats with parseMotionVector, and
 * passes them on with a timestamp shifted by the stream offset. Position resets and disabling call
 * onCameraMotionReset on the listener. The renderer reports ready at all times and ended once the
 * stream has been read to its end.
 */
package unnamed;

import com.google.android.exoplayer2.BaseRenderer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.spherical.CameraMotionListener;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends BaseRenderer {

    private static final String TAG = "CameraMotionRenderer";

    private static final int READ_TIMEOUT_US = 100_000;

    private final DecoderInputBuffer buffer;
    /**
     * Reused across samples, so parsing allocates only the output array.
     */
    private final ParsableByteArray scratch;

    /**
     * Set to Long.MIN_VALUE after a position reset, so the next render reads at least one sample
     * whatever the position.
     */
    private long lastSampleTimeUs;
    @Nullable
    private CameraMotionListener cameraMotionListener;
    private long streamOffsetUs;

    /** 创建相机运动渲染器实例 */
    public CameraMotionRenderer() {
        super(6);

        buffer = new DecoderInputBuffer(1);
        scratch = new ParsableByteArray();
    }

    /** 通知监听器相机运动已重置 */
    private void resetListener() {
        CameraMotionListener listener = cameraMotionListener;
        if (listener != null) {
            listener.onCameraMotionReset();
        }
    }

    /** 解析相机运动向量数据
     * @param byteBuffer 16 字节缓冲区（4 字节头部 + 3 个 float）
     * @return 包含 3 个旋转值的数组，若数据无效则返回 null
     */
    @Nullable
    private float[] parseMotionVector(ByteBuffer byteBuffer) {
        if (byteBuffer.remaining() != 16) { // 4-byte header + 3 floats (4 bytes each)
            return null;
        }

        // Reuses passed-in bytes, as no longer needed.
        scratch.reset(byteBuffer.array(), byteBuffer.limit());
        // arrayOffset is added because the buffer may start partway into its backing array, while
        // the scratch position counts from the start of that array.
        scratch.setPosition(byteBuffer.arrayOffset() + 4); // Skip 4-byte header

        float[] cameraRotation = new float[3];
        for (int i = 0; i < 3; i++) {
            // readInt takes four bytes big-endian, and intBitsToFloat reinterprets those bits as
            // an IEEE 754 float without numeric conversion.
            cameraRotation[i] = Float.intBitsToFloat(scratch.readInt());
        }
        return cameraRotation;
    }

    @Override
    public int supportsFormat(Format format) {
        // Only the camera-motion MIME type gets a nonzero capability; every other format gets
        // create(0).
        return "application/x-camera-motion".equals(format.sampleMimeType)
                ? RendererCapabilities.create(4)
                : RendererCapabilities.create(0);
    }

    // BaseRenderer implementation.

    @Override
    public void onPositionReset(long positionUs, boolean joining) {
        lastSampleTimeUs = Long.MIN_VALUE;
        resetListener();
    }

    @Override
    public void handleMessage(int messageType, @Nullable Object message)
            throws ExoPlaybackException {
        // Message type 8 carries the listener, which is cast directly, so a null message clears
        // it; all other types go to BaseRenderer.
        if (messageType == 8) {
            cameraMotionListener = (CameraMotionListener) message;
        } else {
            super.handleMessage(messageType, message);
        }
    }

    @Override
    public void onDisabled() {
        resetListener();
    }

    @Override
    public void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs) {
        // Kept so render can convert sample times back to stream-relative times.
        streamOffsetUs = offsetUs;
    }

    @Override
    public boolean isEnded() {
        return hasReadStreamToEnd();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        // With positionUs at 2,000,000 the loop keeps reading while the last sample time is below
        // 2,100,000, so samples up to 100 ms ahead are delivered early.
        while (!hasReadStreamToEnd() && lastSampleTimeUs < positionUs + READ_TIMEOUT_US) {
            buffer.clear();
            int result = readSource(getFormatHolder(), buffer, 0);
            // Any result other than -4, or an end-of-stream buffer, ends this render call, and the
            // next call tries again.
            if (result != -4 || buffer.isEndOfStream()) {
                return;
            }
            lastSampleTimeUs = buffer.timeUs;
            // The timestamp advances even for skipped samples, so decode-only samples, or samples
            // that arrive while no listener is set, do not stall the loop.
            if (cameraMotionListener == null || buffer.isDecodeOnly()) {
                continue;
            }
            buffer.flip();
            float[] cameraMotion = parseMotionVector(Util.castNonNull(buffer.data));
            if (cameraMotion == null) {
                continue;
            }

            // A sample at 5,000,000 µs with a stream offset of 1,000,000 µs is reported at
            // 4,000,000 µs.
            Util.castNonNull(cameraMotionListener)
                    .onCameraMotion(lastSampleTimeUs - streamOffsetUs, cameraMotion);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
