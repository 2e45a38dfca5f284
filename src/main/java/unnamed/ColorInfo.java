/*
 * Holds an immutable set of colour parameters (space, range, transfer and optional HDR static info
 * bytes) and converts it to and from an Android Bundle through the Bundleable contract. Two static
 * pure helpers map a colour-space code to other integer codes by lookup. equals and hashCode
 * compare the three ints plus the array contents, and the hash is cached after first use.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Bundleable;

import java.util.Arrays;

import org.checkerframework.dataflow.qual.Pure;

public final class ColorInfo implements Bundleable {

    /**
     * Table lookup: 1 gives 1, 9 gives 6, any of 4 to 7 gives 2, and every other input, including
     * 0 and negatives, gives -1.
     */
    @Pure
    public static int mapPrimaries(int colorSpace) {
        switch (colorSpace) {
            case 1:
                return 1;
            case 9:
                return 6;
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Same shape of lookup: 1, 6 and 7 give 3, 16 gives 6, 18 gives 7, anything else gives -1;
     * e.g. mapTransfer(6) returns 3 while mapPrimaries(6) returns 2.
     */
    @Pure
    public static int mapTransfer(int colorSpace) {
        switch (colorSpace) {
            case 1:
            case 6:
            case 7:
                return 3;
            case 16:
                return 6;
            case 18:
                return 7;
            default:
                return -1;
        }
    }

    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    @Nullable public final byte[] hdrStaticInfo;

    public ColorInfo(
            int colorSpace,
            int colorRange,
            int colorTransfer,
            @Nullable byte[] hdrStaticInfo) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.hdrStaticInfo = hdrStaticInfo;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact runtime class, and Arrays.equals compares bytes, so two null arrays
        // count as equal while null and an empty array do not.
        if (obj == null || ColorInfo.class != obj.getClass()) {
            return false;
        }
        ColorInfo other = (ColorInfo) obj;
        return colorSpace == other.colorSpace
                && colorRange == other.colorRange
                && colorTransfer == other.colorTransfer
                && Arrays.equals(hdrStaticInfo, other.hdrStaticInfo);
    }

    // Lazily initialized hashcode.
    private int hashCodeCache;

    @Override
    public int hashCode() {
        // Zero doubles as the not-yet-computed marker, so an object whose hash really comes out as
        // 0 recomputes it on every call.
        if (hashCodeCache == 0) {
            int result = 17;
            result = 31 * result + colorSpace;
            result = 31 * result + colorRange;
            result = 31 * result + colorTransfer;
            result = 31 * result + Arrays.hashCode(hdrStaticInfo);
            hashCodeCache = result;
        }
        return hashCodeCache;
    }

    @Override
    public String toString() {
        return "ColorInfo("
                + colorSpace
                + ", "
                + colorRange
                + ", "
                + colorTransfer
                + ", "
                + (hdrStaticInfo != null)
                + ")";
    }

    // Bundleable implementation.

    private static final int FIELD_COLOR_SPACE = 0;
    /**
     * These indices become Bundle keys through keyForField, so renumbering them changes the keys
     * that toBundle writes and CREATOR reads.
     */
    private static final int FIELD_COLOR_RANGE = 1;
    private static final int FIELD_COLOR_TRANSFER = 2;
    private static final int FIELD_HDR_STATIC_INFO = 3;

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(keyForField(FIELD_COLOR_SPACE), colorSpace);
        bundle.putInt(keyForField(FIELD_COLOR_RANGE), colorRange);
        bundle.putInt(keyForField(FIELD_COLOR_TRANSFER), colorTransfer);
        bundle.putByteArray(keyForField(FIELD_HDR_STATIC_INFO), hdrStaticInfo);
        return bundle;
    }

    /** Object that can restore {@code ColorInfo} from a {@link Bundle}. */
    public static final Creator<ColorInfo> CREATOR = bundle -> new ColorInfo(
            bundle.getInt(keyForField(FIELD_COLOR_SPACE), -1),
            bundle.getInt(keyForField(FIELD_COLOR_RANGE), -1),
            bundle.getInt(keyForField(FIELD_COLOR_TRANSFER), -1),
            bundle.getByteArray(keyForField(FIELD_HDR_STATIC_INFO)));

    /**
     * Renders the index in base 36 (Character.MAX_RADIX), so 0 to 3 become "0" to "3"; CREATOR
     * falls back to -1 for any missing int key.
     */
    private static String keyForField(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }
}
