@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.regex.Pattern

/** Returns [Regex] copy of this [Pattern]. */
@kotlin.internal.InlineOnly
private inline fun Pattern.toRegex(): Regex = Regex(this)
