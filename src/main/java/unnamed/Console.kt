@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.nio.charset.Charset

fun readLine(): String? = LineReader.readLine(System.`in`, Charset.defaultCharset())

/**
 * Reads from the standard input a line of text entered by the user.
 *
 * @return the line entered by the user, or `null` if the standard input has reached EOF.
 */
@SinceKotlin("1.6")
public fun readlnOrNull(): String? = readLine()

/**
 * Reads from the standard input a line of text entered by the user.
 *
 * @return the line entered by the user.
 *
 * @throws ReadAfterEOFException if the standard input has reached EOF.
 */
@SinceKotlin("1.6")
public fun readln(): String = readlnOrNull() ?: throw ReadAfterEOFException("EOF has already been reached")

/**
 * Prints the string representation of the [Any] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun print(p: Any?) {
    System.out.print(p)
}

/**
 * Prints the string representation of the [Int] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun print(p: Int) {
    System.out.print(p)
}

/**
 * Prints the string representation of the [Byte] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun print(p: Byte) {
    System.out.print(p)
}

/**
 * Prints the string representation of the [Long] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun print(p: Long) {
    System.out.print(p)
}

/**
 * Prints the string representation of the [Short] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun print(p: Short) {
    System.out.print(p)
}

/**
 * Prints the string representation of the [Char] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun print(p: Char) {
    System.out.print(p)
}

/**
 * Prints the string representation of the [Float] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun print(p: Float) {
    System.out.print(p)
}

/**
 * Prints the string representation of the [Double] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun print(p: Double) {
    System.out.print(p)
}

/**
 * Prints the string representation of the [CharArray] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun print(message: CharArray) {
    System.out.print(message)
}

/**
 * Prints the string representation of the [Boolean] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun print(p: Boolean) {
    System.out.print(p)
}

/**
 * Prints the string representation of the [Any] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun println(p: Any?) {
    System.out.println(p)
}

/**
 * Prints the string representation of the [Int] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun println(p: Int) {
    System.out.println(p)
}

/**
 * Prints the string representation of the [Byte] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun println(p: Byte) {
    System.out.println(p)
}

/**
 * Prints the string representation of the [Long] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun println(p: Long) {
    System.out.println(p)
}

/**
 * Prints the string representation of the [Short] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun println(p: Short) {
    System.out.println(p)
}

/**
 * Prints the string representation of the [Char] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun println(p: Char) {
    System.out.println(p)
}

/**
 * Prints the string representation of the [Float] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun println(p: Float) {
    System.out.println(p)
}

/**
 * Prints the string representation of the [Double] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun println(p: Double) {
    System.out.println(p)
}

/**
 * Prints the string representation of the [CharArray] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun println(message: CharArray) {
    System.out.println(message)
}

/**
 * Prints the string representation of the [Boolean] that is passed as an argument.
 */
@kotlin.internal.InlineOnly
public inline fun println(p: Boolean) {
    System.out.println(p)
}

/**
 * Prints an empty line to the output.
 */
@kotlin.internal.InlineOnly
public inline fun println() {
    System.out.println()
}
