package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;

/**
 * A base class for {@link MetadataInputDecoder} implementations.
 */
public abstract class BaseMetadataDecoder implements MetadataInputDecoder {

  @Override
  public final @Nullable Metadata decode(DecoderInput input) {
    ByteBuffer inputBuffer = AssertionUtils.checkNotNull(input.data);
    AssertionUtils.checkArgument(
        inputBuffer.position() == 0
            && inputBuffer.hasArray()
            && inputBuffer.arrayOffset() == 0);
    return !input.isEndOfStream() ? parseMetadata(input, inputBuffer) : null;
  }

  /** Called when a {@link DecoderInput} is available for decoding. */
  public abstract @Nullable Metadata parseMetadata(DecoderInput input, ByteBuffer buffer);
}
