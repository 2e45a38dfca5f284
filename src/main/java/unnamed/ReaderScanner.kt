/*
 * Tokenizes text from a Reader through a char buffer that is refilled in place. A refill slides
 * the unread tail to the front and resets position to 0, so any index held across ensureBuffered
 * or ensureAvailable must be replaced by the one ensureAvailable returns. The token readers share
 * the inherited position; some read the sequence view and others read the raw buffer, and the two
 * hold the same chars until setSequence swaps the view.
 */
package unnamed

import java.io.InputStream
import java.io.Reader
import java.nio.charset.Charset

class ReaderScanner(
    private val reader: Reader,
    buffer: CharArray = CharArray(16384)
) : AbstractScanner() {

    private var buffer = buffer
    private var sequence: CharSequence = CharArraySequence(buffer)
    /**
     * A refill happens once 128 or fewer unread chars remain. This becomes -1 at end of input, so
     * the free count always exceeds it and ensureBuffered never refills again.
     */
    private var refillThreshold = 128

    init {
        refill(0)
    }

    constructor(
        inputStream: InputStream,
        charset: Charset = CharsetDefaults.defaultCharset
    ) : this(inputStream.reader(charset).buffered(262144))

    // Moves the unread tail to the front and fills the rest from the reader;
    // at end of input the buffer is trimmed and no further refills happen.
    private fun refill(offset: Int) {
        System.arraycopy(buffer, position, buffer, 0, offset)
        var i = offset
        var read: Int
        while (i != buffer.size) {
            read = reader.read(buffer, i, buffer.size - i)
            if (read == -1) {
                buffer = buffer.copyOf(i)
                sequence = CharArraySequence(buffer)
                refillThreshold = -1
                break
            }
            i += read
        }
        position = 0
    }

    override fun hasNextToken(): Boolean {
        ensureBuffered()
        var pos = position
        while (true) {
            pos = ensureAvailable(pos)
            if (pos == -1) {
                position = pos
                return false
            }
            val char = sequence[pos]
            // Space, newline, carriage return and tab are skipped. Position is left on the first
            // other char, so the caller reads the token from there.
            if (char == ' ' || char == '\n' || char == '\r' || char == '\t') {
                pos++
                continue
            }
            position = pos
            return isTokenStart(char)
        }
    }

    override fun nextTokenType(): Byte {
        ensureBuffered()
        val buffer = sequence
        var pos = position
        var type: Byte
        do {
            val prevPos = ensureAvailable(pos)
            if (prevPos == -1) {
                position = prevPos
                // End of input yields type 10 and leaves position at -1.
                return 10
            }
            pos = prevPos + 1
            // Chars classified as 3 are skipped, and position ends one past the char whose type is
            // returned.
            type = CharClassifier.classify(buffer[prevPos])
        } while (type == 3.toByte())

        position = pos
        return type
    }

    fun setSequence(sequence: CharSequence) {
        this.sequence = sequence
    }

    override fun ensureAvailable(position: Int): Int {
        if (position < sequence.length) return position
        // Past the end of the data, the position is recorded and a refill is tried. A refill
        // resets position to 0 and the caller continues from the returned 0; no refill, or an
        // empty buffer, means end of input and -1.
        this.position = position
        ensureBuffered()
        return if (this.position != 0 || sequence.isEmpty()) -1 else 0
    }

    override fun ensureBuffered() {
        val free = buffer.size - position
        // For example, with 16384 chars and position 16300, free is 84, so those 84 chars move to
        // the front and the rest of the buffer is read in.
        if (free > refillThreshold) return
        refill(free)
    }

    override fun indexOfChar(startChar: Char, startPos: Int): Int {
        val buffer = buffer
        val size = buffer.size
        // Scans the raw buffer rather than the sequence view, up to its end, and returns -1 when
        // startPos is already past the end or the char is absent.
        var i = startPos
        if (i >= size) return -1
        while (true) {
            val c = buffer[i]
            i++
            if (c == startChar) {
                return i - 1
            }
            if (i >= size) return -1
        }
    }

    override fun getSequence(): CharSequence = sequence

    override fun substring(startPos: Int, endPos: Int): String {
        val buffer = buffer
        return String(buffer, startPos, endPos - startPos)
    }

    override fun appendRange(fromIndex: Int, toIndex: Int) {
        stringBuilder.append(buffer, fromIndex, toIndex - fromIndex)
    }

    override fun consumeComma(): Boolean {
        val pos = skipWhitespace()
        val sequence = sequence
        if (pos >= sequence.length || pos == -1 || sequence[pos] != ',') return false
        position++
        return true
    }

    override fun readQuotedString(): String {
        expectChar('"')
        var start = position
        // Fast path: when the closing quote is in the buffer and no backslash comes before it,
        // position moves past that quote and the chars between the quotes are returned. For
        // example, with start 1 and the quote at 3, the result is chars 1 to 2 and position
        // becomes 4.
        var end = indexOfChar('"', start)
        if (end == -1) {
            start = ensureAvailable(start)
            if (start != -1) {
                return sequence.sliceString(this.position, start)
            }
            reportError(1)
        }
        if (start < end) {
            var i = start
            do {
                if (sequence[i] == '\\') {
                    return sequence.sliceString(position, i)
                }
                i++
            } while (i < end)
        }

        position = end + 1
        return substring(startPos = start, endPos = end)
    }
}
