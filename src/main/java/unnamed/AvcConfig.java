/*
 * Reads an AVC decoder configuration record from a ParsableByteArray into an immutable AvcConfig.
 * parse walks the record in order: header bytes, NAL length size, then each SPS and PPS unit
 * through readNalUnit, which leaves the buffer just past each unit. Only the first SPS is decoded,
 * to fill width, height, pixel ratio and the codecs string.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {

    /**
     * Consumes the record from the array's current position. Running off the end of the backing
     * array raises ArrayIndexOutOfBoundsException, which is rethrown as a ParserException; other
     * exceptions propagate unchanged.
     */
    public static AvcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            data.skipBytes(4);
            // The low two bits hold the length size minus one, so a byte of 0xFF gives 4 and 0xFC
            // gives 1.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 0x03) + 1;
            if (nalUnitLengthFieldLength == 3) {
                // A three-byte length field is rejected, and this IllegalStateException is not
                // caught below.
                throw new IllegalStateException();
            }

            ArrayList<byte[]> initializationData = new ArrayList<>();
            // Only the low five bits count SPS units, so 0xE1 gives 1.
            int sbsCount = data.readUnsignedByte() & 0x1F;
            for (int i = 0; i < sbsCount; i++) {
                initializationData.add(readNalUnit(data));
            }
            // The PPS count uses the whole byte, and PPS units follow the SPS units in the same
            // list.
            int ppsCount = data.readUnsignedByte();
            for (int j = 0; j < ppsCount; j++) {
                initializationData.add(readNalUnit(data));
            }

            // These defaults stay in place when the record holds no SPS.
            int width = -1;
            int height = -1;
            float pixelWidthHeightRatio = 1;
            String codecs = null;

            if (sbsCount > 0) {
                byte[] firstSps = initializationData.get(0);
                NalUnitUtil.SpsData spsData = NalUnitUtil.parseSpsNalUnit(
                        initializationData.get(0), nalUnitLengthFieldLength, firstSps.length);
                width = spsData.width;
                height = spsData.height;
                pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                codecs = CodecSpecificDataUtil.buildAvcCodecString(spsData.profileIdc, spsData.constraintsFlagsAndReservedZero2Bits, spsData.levelIdc);
            }

            return new AvcConfig(
                    initializationData,
                    nalUnitLengthFieldLength,
                    width,
                    height,
                    pixelWidthHeightRatio,
                    codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }

    public final int nalLengthSize;

    @Nullable
    public final String codecs;

    public final int width;

    public final int height;

    public final float pixelRatio;

    public final List<byte[]> nalUnits;

    private AvcConfig(
            List<byte[]> nalUnits,
            int nalLengthSize,
            int width,
            int height,
            float pixelRatio,
            @Nullable String codecs) {
        this.nalUnits = nalUnits;
        this.nalLengthSize = nalLengthSize;
        this.width = width;
        this.height = height;
        this.pixelRatio = pixelRatio;
        this.codecs = codecs;
    }

    /**
     * Reads a two-byte unsigned length, then that many bytes, copying them through buildNalUnit;
     * the position ends just past the unit.
     */
    private static byte[] readNalUnit(ParsableByteArray data) {
        int size = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skipBytes(size);
        return CodecSpecificDataUtil.buildNalUnit(data.getData(), offset, size);
    }
}
