package unnamed

import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale

/** Formats log messages; URL-encodes a download's url into one file name, and back. */
object MessageFormatter {
    @JvmStatic
    fun format(msg: String, vararg args: Any?): String = if (args.isEmpty()) msg else String.format(Locale.ENGLISH, msg, *args)

    fun encode(url: String): String = URLEncoder.encode(url, "UTF-8")
    fun decode(url: String): String = URLDecoder.decode(url, "UTF-8")
}
