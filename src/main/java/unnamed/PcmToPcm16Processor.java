/*
 * Rewrites audio samples of several PCM encodings into 16-bit integer samples. resolveOutputFormat
 * accepts six encodings and reports a 16-bit output format for all but encoding 2, for which it
 * returns NOT_SET. convertToPcm16 then consumes the whole remaining input, writes two bytes per
 * sample into a buffer from allocateBuffer, and returns that buffer flipped for reading. It relies
 * on inputFormat from the base class, and it throws on any encoding outside its five converted
 * cases.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * An {@link AudioProcessor} that converts PCM byte buffers to 16-bit integer PCM for output.
 */
public final class PcmToPcm16Processor extends BasePcmProcessor {

    @Override
    public AudioProcessor.AudioFormat resolveOutputFormat(AudioProcessor.AudioFormat inputAudioFormat)
            throws AudioProcessor.UnhandledAudioFormatException {
        switch (inputAudioFormat.encoding) {
            case 3: // fall through
            case 2: // fall through
            case 268435456: // fall through
            case 536870912: // fall through
            case 805306368: // fall through
            case 4:
                break;
            default:
                throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        // Input already in encoding 2 gets NOT_SET rather than a format. Every other accepted
        // encoding keeps its sample rate and channel count, with encoding 2.
        return inputAudioFormat.encoding != 2
                ? new AudioProcessor.AudioFormat(
                inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 2)
                : AudioProcessor.AudioFormat.NOT_SET;
    }

    @Override
    public void convertToPcm16(ByteBuffer buffer) {
        int position = buffer.position();
        int limit = buffer.limit();
        int size = limit - position;
        int resampledSize;
        // Output size follows the bytes per input sample: 12 input bytes give 24 for encoding 3, 6
        // for 4, 12 for 268435456, 8 for 536870912 and 6 for 805306368.
        switch (inputFormat.encoding) {
            case 3:
                resampledSize = size * 2;
                break;
            case 4:
                resampledSize = size / 2;
                break;
            case 268435456:
                resampledSize = size;
                break;
            case 536870912:
                resampledSize = (size / 3) * 2;
                break;
            case 805306368:
                resampledSize = size / 2;
                break;
            default:
                throw new IllegalStateException();
        }
        ByteBuffer resampledBuffer = allocateBuffer(resampledSize);
        switch (inputFormat.encoding) {
            case 3:
                {
                    for (int i = position; i < limit; i++) {
                        resampledBuffer.put((byte) 0);
                        // Each unsigned byte becomes a zero low byte followed by a high byte
                        // shifted down by 128, so 0xFF gives 127 and 0x00 gives -128.
                        resampledBuffer.put((byte) ((buffer.get(i) & 0xFF) - 128));
                    }
                    break;
                }
            case 4:
                {
                    for (int i = position; i < limit; i += 4) {
                        // The float is clamped to [-1, 1], scaled by 32767 and written low byte
                        // first; 0.5 becomes 16383 after truncation.
                        short value =
                                (short) (AndroidUtil.clamp(buffer.getFloat(i), -1.0f, 1.0f) * Short.MAX_VALUE);
                        resampledBuffer.put((byte) (value & 0xFF));
                        resampledBuffer.put((byte) ((value >> 8) & 0xFF));
                    }
                    break;
                }
            case 268435456:
                {
                    for (int i = position; i < limit; i += 2) {
                        // Swaps the two bytes of each sample.
                        resampledBuffer.put(buffer.get(i + 1));
                        resampledBuffer.put(buffer.get(i));
                    }
                    break;
                }
            case 536870912:
                {
                    for (int i = position; i < limit; i += 3) {
                        // Keeps the last two bytes of each three-byte sample and drops the first.
                        resampledBuffer.put(buffer.get(i + 1));
                        resampledBuffer.put(buffer.get(i + 2));
                    }
                    break;
                }
            case 805306368:
                {
                    for (int i = position; i < limit; i += 4) {
                        // Keeps the last two bytes of each four-byte sample and drops the first
                        // two.
                        resampledBuffer.put(buffer.get(i + 2));
                        resampledBuffer.put(buffer.get(i + 3));
                    }
                    break;
                }
            default:
                throw new IllegalStateException();
        }
        ((Buffer) buffer).position(buffer.limit());
        ((Buffer) resampledBuffer).flip();
    }
}
