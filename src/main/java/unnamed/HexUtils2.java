package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Provides a padded fixed length hexadecimal representation of a byte.
 */
public final class HexUtils2 {

  public static final byte[] HEX_CHARS =
      new byte[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  /**
   * Returns a padded fixed length hexadecimal string of a byte, e.g.
   * toHexPadded((byte) 255, 4) = 00ff
   */
  public static String toHexPadded(byte b, int length) {

    byte[] normalHex = new byte[] {HEX_CHARS[(b & 0xFF) >>> 4], HEX_CHARS[b & 0x0F]};
    try {
      String hexString = new String(normalHex, "ASCII");
      StringBuilder builder = new StringBuilder();
      if (hexString.length() < length) {
        int required = length - hexString.length();
        while (required > 0) {
          builder.append('0');
          required--;
        }
      }
      return builder.append(hexString).toString();
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException(e);
    }
  }

}
