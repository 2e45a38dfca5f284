/*
 * Checks the input buffer's layout and skips end-of-stream buffers, then passes every other buffer
 * to the subclass's parseMetadata.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.util.Assertions;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;

/**
 * A base class for {@link MetadataInputDecoder} implementations.
 */
public abstract class BaseMetadataDecoder implements MetadataDecoder {

  @Override
  public final @Nullable Metadata decode(MetadataInputBuffer input) {
    // The data must be non-null, positioned at 0 and backed by an array at offset 0, so subclasses
    // can read the backing array directly. If any condition fails, the check throws.
    ByteBuffer inputBuffer = Assertions.checkNotNull(input.data);
    Assertions.checkArgument(
        inputBuffer.position() == 0
            && inputBuffer.hasArray()
            && inputBuffer.arrayOffset() == 0);
    // End-of-stream buffers return null without calling parseMetadata.
    return !input.isEndOfStream() ? parseMetadata(input, inputBuffer) : null;
  }

  /** Called when a {@link DecoderInput} is available for decoding. */
  public abstract @Nullable Metadata parseMetadata(MetadataInputBuffer input, ByteBuffer buffer);
}
