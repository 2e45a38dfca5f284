/*
 * Base of a character-by-character JSON reader. Subclasses supply the characters, buffering,
 * string reading and comma handling, while this class keeps the shared read offset in position and
 * a reusable StringBuilder. expectChar first calls ensureBuffered, then skipWhitespace. That walks
 * from position through ensureAvailable past spaces, newlines, carriage returns and tabs, stores
 * where it stopped (or -1 at the end) back into position, and returns it. A mismatch throws;
 * otherwise position moves one past the character.
 */
package unnamed

/**
 * 逐字符读取 JSON 文本的扫描器基类：记录读取位置，子类提供字符来源
 */
abstract class AbstractScanner {

    var position = 0

    val stringBuilder = StringBuilder()

    abstract fun getSequence(): CharSequence

    abstract fun hasNextToken(): Boolean

    abstract fun nextTokenType(): Byte

    abstract fun ensureAvailable(position: Int): Int

    open fun ensureBuffered() {}

    abstract fun indexOfChar(startChar: Char, startPos: Int): Int

    abstract fun substring(startPos: Int, endPos: Int): String

    abstract fun appendRange(fromIndex: Int, toIndex: Int)

    abstract fun consumeComma(): Boolean

    abstract fun readQuotedString(): String

    // 跳过空白，返回下一个有效字符的位置，没有时为 -1
    fun skipWhitespace(): Int {
        var pos = position
        while (true) {
            pos = ensureAvailable(pos)
            if (pos == -1) break
            val c = getSequence()[pos]
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t') pos++ else break
        }
        position = pos
        return pos
    }

    fun isTokenStart(c: Char): Boolean = !(c == '}' || c == ']' || c == ':' || c == ',')

    fun expectChar(expected: Char) {
        ensureBuffered()
        val pos = skipWhitespace()
        // At the end pos is -1, so reportError(-1) throws before position could become 0.
        if (pos == -1 || getSequence()[pos] != expected) reportError(pos)
        position = pos + 1
    }

    fun reportError(at: Int): Nothing = throw IllegalStateException(at.toString())

    fun CharSequence.sliceString(startPos: Int, endPos: Int): String = subSequence(startPos, endPos).toString()
}

/** 直接以字符数组作为字符序列 */
class CharArraySequence(private val chars: CharArray) : CharSequence {
    override val length: Int get() = chars.size
    override fun get(index: Int): Char = chars[index]
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence = String(chars, startIndex, endIndex - startIndex)
    override fun toString(): String = String(chars)
}

object CharsetDefaults {
    val defaultCharset = Charsets.UTF_8
}

/** 字符的记号类别：0 其他，1 字符串，2 转义，3 空白，4 逗号，5 冒号，6/7 对象起止，8/9 数组起止，10 结束 */
object CharClassifier {
    /**
     * Example: classify('{') gives 6 and classify('a') gives 0; every character not listed maps to
     * 0.
     */
    fun classify(c: Char): Byte = when (c) {
        '"' -> 1
        '\\' -> 2
        ' ', '\n', '\r', '\t' -> 3
        ',' -> 4
        ':' -> 5
        '{' -> 6
        '}' -> 7
        '[' -> 8
        ']' -> 9
        else -> 0
    }
}
