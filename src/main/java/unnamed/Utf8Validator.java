/*
 * Checks that a byte range is well-formed UTF-8, giving 0 when valid and complete, -1 when
 * malformed, or a nonzero packed state when the range ends inside a multi-byte sequence.
 * validateUtf8 skips ASCII quickly and hands the rest to validateMultiByte, which packs a cut-off
 * tail through validateTruncated; partialValidate takes that state back with the next chunk,
 * finishes the pending sequence and resumes the scan.
 */
package unnamed;

public final class Utf8Validator {

    private static int validateThreeByteSeq(int b0, int b1, int b2) {
        // Bytes are signed, so > -65 means above 0xBF, not a continuation byte, and > -12 means
        // above 0xF4, a lead that can never start a sequence.
        if (b0 > -12 || b1 > -65 || b2 > -65) {
            return -1;
        }
        return b0 ^ (b1 << 8) ^ (b2 << 16);
    }

    private static int validateTwoByteSeq(int b0, int b1) {
        if (b0 > -12 || b1 > -65) {
            return -1;
        }
        // Sign extension leaves the complement of b1 in byte 1 with zeros above: lead -30 and -126
        // give 32226, and partialValidate recovers -126 as (byte) ~(32226 >> 8).
        return b0 ^ (b1 << 8);
    }

    private static int validateLeadByte(int b0) {
        return b0 > -12 ? -1 : b0;
    }

    public static int validateUtf8(byte[] buf, int pos, int limit) {

        // Optimize for the ascii case
        while (pos < limit) {
            int b = buf[pos++];
            // Any nonnegative byte is ASCII; at the first negative byte pos is one past it, hence
            // pos - 1 below.
            while (b >= 0) {
                if (pos == limit) {
                    return 0;
                }
                b = buf[pos++];
            }
            return validateMultiByte(buf, pos - 1, limit);
        }
        return 0;
    }

    private static int validateMultiByte(byte[] buf, int pos, int limit) {

        while (pos < limit) {
            int b = buf[pos++];
            if (b < 0) {
                // -32 is 0xE0, so this branch is a two-byte lead or a stray continuation byte; -62
                // (0xC2) rejects continuation bytes and the overlong leads 0xC0 and 0xC1.
                if (b < -32) {
                    if (pos >= limit) {
                        return b;
                    }
                    if (b < -62 || buf[pos++] > -65) {
                        return -1;
                    }

                    continue;
                }
                if (b < -16) {
                    if (pos >= limit - 1) {
                        return validateTruncated(buf, pos, limit);
                    }
                    int b2 = buf[pos++];
                    if (b2 > -65) {
                        return -1;
                    }
                    // 0xE0 needs a second byte of at least 0xA0 (-96) to avoid overlong forms, and
                    // 0xED needs one below 0xA0 to exclude surrogate code points.
                    if ((b == -32 && b2 < -96)
                            || (b == -19 && b2 >= -96) || buf[pos++] > -65) {
                        return -1;
                    }
                    continue;
                }

                if (pos >= limit - 2) {
                    return validateTruncated(buf, pos, limit);
                }
                int b2 = buf[pos++];
                if (b2 > -65) {
                    return -1;
                }

                // Combines the lead's low bits with the second byte so a single shift test is zero
                // only for allowed four-byte lead and second-byte pairs.
                if (((b << 28) + b2 + 112) >> 30 != 0) {
                    return -1;
                }
                if (buf[pos++] > -65 || buf[pos++] > -65) {
                    return -1;
                }
            }
        }

        return 0;
    }

    private static int validateTruncated(byte[] buf, int pos, int limit) {
        byte b = buf[pos - 1];
        // pos is just past the lead and at most two bytes follow, so the case picks how many bytes
        // are packed into the state.
        switch (limit - pos) {
            case 0:
                return validateLeadByte(b);
            case 1:
                return validateTwoByteSeq(b, buf[pos]);
            case 2:
                return validateThreeByteSeq(b, buf[pos], buf[pos + 1]);
            default:
                throw new AssertionError();
        }
    }

    public static boolean isWellFormed(byte[] buf) {
        return isWellFormed(buf, 0, buf.length);
    }

    // A non-zero state holds the bytes of a sequence left incomplete by an earlier call
    public static int partialValidate(int state, byte[] buf, int pos, int limit) {
        switch (state) {
            case 0:
                break;
            default: { // finish the pending sequence first
                if (pos >= limit) {
                    return state;
                }
                byte b0 = (byte) state;
                if (b0 < -32) {
                    if (b0 < -62) {
                        return -1;
                    }
                    if (buf[pos++] > -65) {
                        return -1;
                    }

                } else if (b0 < -16) {
                    // A recovered byte of 0 means only the lead was stored, since a stored b1 is
                    // always at most -65.
                    byte b1 = (byte) ~(state >> 8);
                    if (b1 == 0) {
                        b1 = buf[pos++];
                        if (pos >= limit) {
                            return validateTwoByteSeq(b0, b1);
                        }
                    }

                    if (b1 > -65
                            || ((b0 == -32) && b1 < -96)
                            || ((b0 == -19) && b1 >= -96)) {
                        return -1;
                    }
                    if (buf[pos++] > -65) {
                        return -1;
                    }
                } else {

                    int b1 = (byte) ~(state >> 8);
                    byte b2 = 0;
                    if (b1 == 0) {
                        b1 = buf[pos++];
                        if (pos >= limit) {
                            return validateTwoByteSeq(b0, b1);
                        }
                    } else {
                        b2 = (byte) (state >> 16);
                    }
                    if (b2 == 0) {
                        b2 = buf[pos++];
                        if (pos >= limit) {
                            return validateThreeByteSeq(b0, b1, b2);
                        }
                    }
                    if (b1 > -65) return -1;
                    if (((b0 << 28) + b1 + 112) >> 30 != 0) {
                        return -1;
                    }
                    if (b2 > -65) return -1;
                    if (buf[pos++] > -65) {
                        return -1;
                    }
                }
            }
        }
        // Once the pending sequence is finished, the rest of the chunk is scanned as a fresh
        // range.
        return Utf8Validator.validateUtf8(buf, pos, limit);
    }

    public static boolean isWellFormed(byte[] buf, int pos, int limit) {
        return validateUtf8(buf, pos, limit) == 0;
    }
}
