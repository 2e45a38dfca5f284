/*
 * Wraps a MediaCodec so that each adapter call is forwarded straight to the codec on the caller's
 * thread. The nested factory creates the codec by name, configures it, and starts it, releasing it
 * if any of those steps fails. Before API 21 the codec's buffers are reached through arrays cached
 * in the constructor, and those arrays are refreshed when the codec reports that its output
 * buffers changed.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Synchronous {@link MediaCodecAdapter} implementation. */
public final class CodecAdapter implements MediaCodecAdapter {

  /** Factory for {@link CodecAdapter}s that perform synchronous codec interactions. */
  public static class CodecAdapterFactory implements MediaCodecAdapter.Factory {

    @Override
    public MediaCodecAdapter createAdapter(MediaCodecAdapter.Configuration configuration)
        throws IOException {
      // Creation sits outside the try because if it fails there is no codec yet to release.
      MediaCodec codec = createCodec(configuration);
      try {
        TraceUtil.beginSection("configureCodec");
        codec.configure(
            configuration.mediaFormat,
            configuration.surface,
            configuration.crypto,
            configuration.flags);
        TraceUtil.endSection();
        TraceUtil.beginSection("startCodec");
        codec.start();
        TraceUtil.endSection();
        return new CodecAdapter(codec);
      } catch (IOException | RuntimeException e) {
        // Releasing here keeps a codec that failed to configure or start from leaking, and the
        // original exception is then rethrown unchanged.
        codec.release();
        throw e;
      }
    }

    /**
     * Creates the {@link MediaCodec} instance.
     *
     * @param configuration The parameters for creating the codec adapter.
     * @return The created instance.
     * @throws IOException If the codec cannot be created.
     */
    public MediaCodec createCodec(MediaCodecAdapter.Configuration configuration)
        throws IOException {
      // The codec name comes from codecInfo, so the configuration must carry it.
      Assertions.checkNotNull(configuration.codecInfo);
      String codecName = configuration.codecInfo.name;
      TraceUtil.beginSection("createCodec:" + codecName);
      MediaCodec mediaCodec = MediaCodec.createByCodecName(codecName);
      TraceUtil.endSection();
      return mediaCodec;
    }
  }

  /**
   * The adapter owns this codec, and release() frees it.
   */
  private final MediaCodec codec;

  /**
   * These arrays are filled only below API 21; otherwise they stay null, and release() clears them
   * again.
   */
  @Nullable private ByteBuffer[] inputBuffers;
  @Nullable private ByteBuffer[] outputBuffers;

  private CodecAdapter(MediaCodec codec) {
    this.codec = codec;
    // Older platforms offer no per-index buffer getters, so the whole arrays are fetched once,
    // after the factory has started the codec.
    if (AndroidUtil.SDK_INT < 21) {
      inputBuffers = codec.getInputBuffers();
      outputBuffers = codec.getOutputBuffers();
    }
  }

  @Override
  public void queueInputBuffer(
      int index, int offset, int size, long presentationTimeUs, int flags) {
    codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
  }

  @Override
  public void queueSecureInputBuffer(
      int index,
      int offset,
      CryptoInfoParams cryptoInfoParams,
      long presentationTimeUs,
      int flags) {
    codec.queueSecureInputBuffer(
        index, offset, cryptoInfoParams.getFrameworkCryptoInfo(), presentationTimeUs, flags);
  }

  @Override
  public int dequeueInputBuffer() {
    // A timeout of 0 makes this non-blocking: it returns a buffer index, or a negative status such
    // as INFO_TRY_AGAIN_LATER when no buffer is free.
    return codec.dequeueInputBuffer(0);
  }

  @Override
  public int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo) {
    int index;
    // The loop keeps INFO_OUTPUT_BUFFERS_CHANGED away from callers. For example, if the codec
    // reports BUFFERS_CHANGED and then 3, the cached array is refreshed first, so index 3 maps
    // into the new array, and 3 is returned. Other statuses, such as a format change, are returned
    // as they are.
    do {
      index = codec.dequeueOutputBuffer(bufferInfo, 0);
      if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
          && AndroidUtil.SDK_INT < 21) {
        outputBuffers = codec.getOutputBuffers();
      }
    } while (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED);
    return index;
  }

  @Override
  public MediaFormat getOutputFormat() {
    return codec.getOutputFormat();
  }

  @Override
  @Nullable
  public ByteBuffer getInputBuffer(int index) {
    if (AndroidUtil.SDK_INT >= 21) {
      return codec.getInputBuffer(index);
    } else {
      // The index must come from dequeueInputBuffer, and the cached array is non-null here until
      // release().
      return AndroidUtil.castNonNull(inputBuffers)[index];
    }
  }

  @Override
  @Nullable
  public ByteBuffer getOutputBuffer(int index) {
    if (AndroidUtil.SDK_INT >= 21) {
      return codec.getOutputBuffer(index);
    } else {
      return AndroidUtil.castNonNull(outputBuffers)[index];
    }
  }

  @Override
  public void releaseOutputBuffer(int index, boolean render) {
    codec.releaseOutputBuffer(index, render);
  }

  @RequiresApi(21)
  @Override
  public void releaseOutputBuffer(int index, long renderTimeStampNs) {
    codec.releaseOutputBuffer(index, renderTimeStampNs);
  }

  @Override
  public void flush() {
    codec.flush();
  }

  @Override
  public void release() {
    // The arrays are cleared before release so that no stale buffer references outlive the codec.
    inputBuffers = null;
    outputBuffers = null;
    codec.release();
  }

  @RequiresApi(23)
  @Override
  public void setOnFrameRenderedListener(
      MediaCodecAdapter.OnFrameRenderedListener listener, Handler handler) {
    // The lambda wraps the callback so the listener receives this adapter rather than the raw
    // codec, and it runs on the given handler's thread.
    codec.setOnFrameRenderedListener(
        (codec, presentationTimeUs, nanoTime) ->
            dispatchFrameRendered(listener, codec, presentationTimeUs, nanoTime),
        handler);
  }

  /** Forwards a rendered frame from the codec to the listener. */
  private void dispatchFrameRendered(
      MediaCodecAdapter.OnFrameRenderedListener listener,
      MediaCodec mediaCodec,
      long presentationTimeUs,
      long nanoTime) {
    listener.onFrameRendered(this, presentationTimeUs, nanoTime);
  }

  @RequiresApi(23)
  @Override
  public void setOutputSurface(Surface surface) {
    codec.setOutputSurface(surface);
  }

  @RequiresApi(19)
  @Override
  public void setParameters(Bundle params) {
    codec.setParameters(params);
  }

  @Override
  public void setVideoScalingMode(int scalingMode) {
    codec.setVideoScalingMode(scalingMode);
  }

  @RequiresApi(26)
  @Override
  public PersistableBundle getMetrics() {
    return codec.getMetrics();
  }

  @Override
  public boolean isTunneling() {
    // This synchronous adapter always reports that it is not tunneling.
    return false;
  }
}
