/*
 * Adds chainable append helpers for any Appendable. The file-level suppression lets the private
 * helpers use the library-internal InlineOnly annotation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

/**
 * Appends each value in order and returns the receiver for chaining. With no arguments, the
 * receiver comes back unchanged.
 */
public fun <T : Appendable> T.appendAll(vararg value: CharSequence): T { for (it in value) append(it); return this }

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
public fun <T : Appendable> T.appendRange(value: CharSequence, startIndex: Int, endIndex: Int): T = append(value, startIndex, endIndex) as T

@SinceKotlin("1.4")
@InlineOnly
private inline fun Appendable.appendLineChar(value: Char): Appendable = append(value).append('\n')

@SinceKotlin("1.4")
@InlineOnly
private inline fun Appendable.appendNewLine(): Appendable = append('\n')

/**
 * Branch order matters: a transform always wins. A null element matches the nullable CharSequence
 * branch, so the Appendable writes "null".
 */
public fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

@SinceKotlin("1.4")
@InlineOnly
private inline fun Appendable.appendLine(value: CharSequence): Appendable = append(value).appendNewLine()
