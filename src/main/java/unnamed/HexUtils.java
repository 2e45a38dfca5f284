/*
 * Formats bytes as two hex digits each, lowercase by default, and passes null through as null.
 */
package unnamed;

/** Hex text of a digest, as Md5Utils writes it. */
public final class HexUtils {
    private HexUtils() {
    }

    public static String toHex(byte[] bytes) {
        return toHex(bytes, true);
    }

    public static String toHex(byte[] bytes, boolean lowerCase) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xFF turns the signed byte into 0..255, so -1 prints as "ff".
            sb.append(String.format(lowerCase ? "%02x" : "%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
