/*
 * Int extensions that turn dp into pixels through DensityUtil, either rounded or as a float.
 */
package unnamed

import android.content.Context

/** Some callers name [DensityUtil] "SizeUtil". */
typealias SizeUtil = DensityUtil

fun Int.dpToPx(context: Context): Int = DensityUtil.dpToPx(this, context)

fun Int.dpToPxFloat(context: Context): Float = DensityUtil.dpToPxF(this, context)
