/*
 * Packs and masks small bit fields in an int: bits 0–2, bits 3–4, and single bits 5, 6 and 7.
 */
package unnamed;

import android.annotation.SuppressLint;

public final class BitFlags2 {


    public static int defaultFlags(int flags) {
        return createFlags(flags, 0, 0);
    }

    /**
     * ORs the three arguments and always sets bit 7 (128), so defaultFlags(5) gives 133.
     */
    public static int createFlags(int first, int i, int third) {
        return orFlags(first, i, third, 0, 128);
    }

    /**
     * Masks bits 0–2, so 133 yields 5; the lint suppression lets a raw int pass where a typed
     * constant is expected.
     */
    @SuppressLint({"WrongConstant"})
    public static int getLowBits(int flags) {
        return flags & 7;
    }

    @SuppressLint({"WrongConstant"})
    public static int getMiddleBits(int flags) {
        return flags & 24;
    }

    @SuppressLint({"WrongConstant"})
    public static int getFlag20(int flags) {
        return flags & 32;
    }

    @SuppressLint({"WrongConstant"})
    public static int orFlags(int first, int i, int third, int fourth, int fifth) {
        return first | i | third | fourth | fifth;
    }

    @SuppressLint({"WrongConstant"})
    public static int getFlag40(int flags) {
        return flags & 64;
    }

    @SuppressLint({"WrongConstant"})
    public static int getFlag80(int flags) {
        return flags & 128;
    }
}
