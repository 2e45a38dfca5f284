/*
 * Callback that accepts a decoded ExoPlayer video output buffer.
 */
package unnamed;

import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer;

public interface OutputBufferSink {
    void setOutputBuffer(VideoDecoderOutputBuffer outputBuffer);
}
