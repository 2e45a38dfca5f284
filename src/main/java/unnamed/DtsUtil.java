package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Facilitates the extraction of data from DTS streams.
 */
public final class DtsUtil {

    public static final int DTS_MAX_BITRATE = 192000;

    private static final int SYNC_WORD_14BIT_REVERSED = -14745368; /* 0xFF1F00E8 */
    private static final int SYNC_WORD_14BIT = 536864768; /* 0x1FFFE800 */
    private static final int SYNC_WORD_CORE = 2147385345; /* 0x7FFE8001 */
    private static final int SYNC_WORD_CORE_REVERSED = -25230976; /* 0xFE7F0180 */

    /**
     * The first byte of a 14 bit DTS bitstream.
     */
    private static final byte FIRST_BYTE_14BIT = (byte) 0x1F;
    private static final byte FIRST_BYTE_16BIT_BE = (byte) 0xFE;
    private static final byte FIRST_BYTE_16BIT_LE = (byte) 0xFF;
    /**
     * The first byte of a DTS core bitstream.
     */
    private static final byte FIRST_BYTE_CORE = (byte) 0x7F;

    public static final int MAX_SAMPLE_RATE = 2250000;

    /**
     * Channel counts, indexed by the channel arrangement field.
     */
    private static final int[] CHANNEL_COUNT_TABLE =
            new int[]{1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};

    /**
     * Sample rates, indexed by the sample frequency field.
     */
    private static final int[] SAMPLE_RATE_TABLE =
            new int[]{
                    -1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000, 48000, -1, -1
            };

    /**
     * Bit rates in kbit/s, indexed by the rate field.
     */
    private static final int[] BIT_RATE_TABLE =
            new int[]{
                    64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280, 1536, 1920, 2048,
                    2304,
                    2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680
            };

    private DtsUtil() {
    }

    /**
     * Returns the size of the DTS frame whose header starts at the beginning of {@code data}.
     *
     * @param data The data containing the frame header.
     * @return The frame size parsed from the header.
     */
    public static int parseFrameSize(byte[] data) {
        int firstByte = data[0];
        int frameSize;
        boolean is14Bits = false;
        switch (firstByte) {
            case FIRST_BYTE_14BIT:
                frameSize = ((data[6] & 0x03) << 12) | ((data[7] & 0xFF) << 4);
                frameSize |= (data[8] & 0x3C) >> 2;
                frameSize += 1;
                is14Bits = true;
                break;
            case FIRST_BYTE_16BIT_LE:
                frameSize = ((data[7] & 0x03) << 12) | ((data[6] & 0xFF) << 4);
                frameSize |= (data[9] & 0x3C) >> 2;
                frameSize += 1;
                is14Bits = true;
                break;
            case FIRST_BYTE_16BIT_BE:
                frameSize = ((data[4] & 0x03) << 12) | ((data[7] & 0xFF) << 4);
                frameSize |= (data[6] & 0xF0) >> 4;
                frameSize += 1;
                break;
            case FIRST_BYTE_CORE:
            default:
                frameSize = ((data[5] & 0x03) << 12) | ((data[6] & 0xFF) << 4);
                frameSize |= (data[7] & 0xF0) >> 4;
                frameSize += 1;
                break;
        }

        if (is14Bits) {
            // 14 bit streams carry 14 data bits in every 16 bits, so scale the size by 16/14.
            frameSize = frameSize * 16 / 14;
        }

        return frameSize;
    }

    /**
     * Returns the number of audio samples in the DTS frame.
     */
    public static int parseSampleCount(byte[] data) {
        int firstByte = data[0];
        int sampleCount;
        switch (firstByte) {
            case FIRST_BYTE_14BIT:
                sampleCount = ((data[5] & 0x07) << 4) | ((data[6] & 0x3C) >> 2);
                break;
            case FIRST_BYTE_16BIT_LE:
                sampleCount = ((data[4] & 0x07) << 4) | ((data[7] & 0x3C) >> 2);
                break;
            case FIRST_BYTE_16BIT_BE:
                sampleCount = ((data[5] & 0x01) << 6) | ((data[4] & 0xFC) >> 2);
                break;
            case FIRST_BYTE_CORE:
            default:
                sampleCount = ((data[4] & 0x01) << 6) | ((data[5] & 0xFC) >> 2);
        }

        return 32 * (sampleCount + 1);
    }

    /**
     * Checks whether a DTS stream is byte-swapped, based on its first byte.
     *
     * @param data A byte array containing a buffer of the DTS stream.
     * @return true if a DTS stream is little endian.
     */
    private static boolean isLittleEndian(byte[] data) {
        return data[0] == FIRST_BYTE_16BIT_LE || data[0] == FIRST_BYTE_16BIT_BE;
    }

    /**
     * Returns a format for a DTS frame.
     *
     * @param trackId      The track identifier to set on the format, or null.
     * @param language     The language to set on the format, or null.
     * @param drmInitData  {@link DrmInitData} to be included in the format.
     * @param buffer       The data containing the DTS frame.
     * @return The DTS format parsed from data in the header.
     */
    public static TrackFormat createFormat(
            byte[] buffer, @Nullable String trackId, @Nullable String language,@Nullable DrmInitData drmInitData) {
        DtsBitReader dtsBitReader = createBitReader(buffer);
        dtsBitReader.skipBits(60);
        int amode = dtsBitReader.readBits(6);
        int channelCount = CHANNEL_COUNT_TABLE[amode];
        int sfreq = dtsBitReader.readBits(4);
        int sampleRate = SAMPLE_RATE_TABLE[sfreq];
        int rateIndex = dtsBitReader.readBits(5);
        int bitrate = rateIndex >= BIT_RATE_TABLE.length ? -1 : BIT_RATE_TABLE[rateIndex] * 1000 / 2;
        dtsBitReader.skipBits(10);
        // One extra channel when the 2 bit flag is set.
        channelCount += dtsBitReader.readBits(2) > 0 ? 1 : 0;
        return new TrackFormat.Builder()
                .setId(trackId)
                .setSampleMimeType("audio/vnd.dts")
                .setBitrate(bitrate)
                .setChannelCount(channelCount)
                .setSampleRate(sampleRate)
                .setDrmInitData(drmInitData)
                .setLanguage(language)
                .build();
    }

    /** Returns a {@link DtsBitReader} for reading a DTS bitstream. */
    private static DtsBitReader createBitReader(byte[] data) {

        byte firstByte = data[0];
        if (firstByte == FIRST_BYTE_CORE) {
            return new DtsBitReader(data);
        }

        // Convert the stream to big endian, then unpack 14 bit words into a contiguous bitstream.
        byte[] dataBuffer = Arrays.copyOf(data, data.length);
        if (isLittleEndian(dataBuffer)) {
            for (int i = 0; i < dataBuffer.length - 1; i += 2) {
                byte swap = dataBuffer[i];
                dataBuffer[i] = dataBuffer[i + 1];
                dataBuffer[i + 1] = swap;
            }
        }

        DtsBitReader bitOutData = new DtsBitReader(dataBuffer);
        if (dataBuffer[0] == FIRST_BYTE_14BIT) {

            DtsBitReader inputBitBuffer = new DtsBitReader(dataBuffer);
            while (inputBitBuffer.bitsAvailable() >= 16) {
                inputBitBuffer.skipBits(2);
                bitOutData.writeBits(inputBitBuffer.readBits(14), 14);
            }
        }
        bitOutData.reset(dataBuffer);
        return bitOutData;
    }

    /**
     * Reads the number of audio samples represented by the given DTS buffer.
     *
     * @param buffer The DTS audio frame to read the sample count from, positioned at the byte that
     *               represents the start of the sync word. The buffer's position is not modified.
     * @return The number of audio samples represented by the DTS buffer.
     */
    public static int parseSampleCountFromBuffer(ByteBuffer buffer) {
        int position = buffer.position();
        byte firstByte = buffer.get(position);
        int sampleCount;
        switch (firstByte) {
            case FIRST_BYTE_14BIT:
                sampleCount = ((buffer.get(position + 5) & 0x07) << 4) | ((buffer.get(position + 6) & 0x3C) >> 2);
                break;
            case FIRST_BYTE_16BIT_LE:
                sampleCount = ((buffer.get(position + 4) & 0x07) << 4) | ((buffer.get(position + 7) & 0x3C) >> 2);
                break;
            case FIRST_BYTE_16BIT_BE:
                sampleCount = ((buffer.get(position + 5) & 0x01) << 6) | ((buffer.get(position + 4) & 0xFC) >> 2);
                break;
            case FIRST_BYTE_CORE:
            default:
                sampleCount = ((buffer.get(position + 4) & 0x01) << 6) | ((buffer.get(position + 5) & 0xFC) >> 2);
        }
        return 32 * (sampleCount + 1);
    }

    /**
     * Returns whether {@code word} is a 32-bit sync word value for DTS audio frames.
     */
    public static boolean isDtsSyncWord(int word) {
        return word == SYNC_WORD_CORE
                || word == SYNC_WORD_CORE_REVERSED
                || word == SYNC_WORD_14BIT
                || word == SYNC_WORD_14BIT_REVERSED;
    }
}
