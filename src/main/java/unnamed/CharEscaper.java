package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.escape.ElementTypesAreNonnullByDefault;

import javax.annotation.CheckForNull;

/**
 * An {@link Escaper} that converts literal text into a format safe for inclusion in a particular
 * context, one character at a time.
 *
 * <p>This class is suitable for escapers that are designed to escape Strings to Strings, and
 * therefore always return a non-{@code null} value from {@link #escape(String)}.
 */
@ElementTypesAreNonnullByDefault
@Beta
@GwtCompatible
public abstract class CharEscaper extends Escaper {

  /**
   * Higher performance escaping using a char[] buffer pool.
   *
   * @see Escaper#escape(String)
   */
  @Override
  public String escape(String string) {
    Checks.checkNotNull(string);
    int length = string.length();
    for (int index = 0; index < length; index++) {
      if (escapeChar(string.charAt(index)) != null) {
        return escapeFrom(string, index);
      }
    }
    return string;
  }

  /**
   * Returns the escaped form of the given character.
   *
   * @param c the literal char value to be escaped
   * @return the replacement char array, or {@code null} if no escaping was needed
   */
  @CheckForNull
  public abstract char[] escapeChar(char c);

  private static final int GROWTH_FACTOR = 2;

  /** Copies the chars already written into a new buffer of the given size. */
  private static char[] growBuffer(char[] currentBuffer, int charsAlreadyCopied, int newSize) {
    if (newSize < 0) {
      throw new AssertionError("Cannot increase internal buffer any further");
    }
    char[] output = new char[newSize];
    if (charsAlreadyCopied > 0) {
      System.arraycopy(currentBuffer, 0, output, 0, charsAlreadyCopied);
    }
    return output;
  }

  /**
   * Escapes a {@code String} starting at a given index.
   *
   * @param string the literal string to be escaped
   * @param startIndex the index to start escaping from
   * @return the escaped form of {@code string}
   */
  public final String escapeFrom(String string, int startIndex) {
    int strLength = string.length();
    char[] buffer = CharBufferPool.acquire();
    int bufferLength = buffer.length;
    int destIndex = 0;
    int lastEscLocation = 0;

    for (int i = startIndex; i < strLength; ++i) {
      char[] escaped = escapeChar(string.charAt(i));

      if (escaped == null) {
        continue;
      }

      int escapedLength = escaped.length;
      int charsSkipped = i - lastEscLocation;

      // Check if the expanded buffer will fit into the current
      // array still, otherwise allocate a bigger array.
      int sizeNeeded = destIndex + charsSkipped + escapedLength;

      if (bufferLength < sizeNeeded) {
        // Grow to the size needed now plus twice the length of the input still to process.
        bufferLength = sizeNeeded + GROWTH_FACTOR * (strLength - i);
        buffer = growBuffer(buffer, destIndex, bufferLength);
      }

      // Copy the last section of original string to the output buffer.
      if (charsSkipped > 0) {
        int endIndex = destIndex + charsSkipped;
        string.getChars(lastEscLocation, i, buffer, destIndex);
        destIndex = endIndex;
      }

      // Copy the escaped character to the output buffer.
      if (escapedLength > 0) {
        System.arraycopy(escaped, 0, buffer, destIndex, escapedLength);
        destIndex += escapedLength;
      }
      lastEscLocation = i + 1;
    }

    // Copy any trailing chars from the original string to the output.
    int charsLeft = strLength - lastEscLocation;
    if (charsLeft > 0) {
      int endIndex = destIndex + charsLeft;
      if (bufferLength < endIndex) {
        buffer = growBuffer(buffer, destIndex, endIndex);
      }
      string.getChars(lastEscLocation, strLength, buffer, destIndex);
      destIndex = endIndex;
    }
    return new String(buffer, 0, destIndex);
  }
}
