/*
 * Turns byte counts into strings scaled by 1024 and parses strings made only of digits, returning
 * 0 for any other input.
 */
package unnamed

import android.text.TextUtils

class FileSizeFormat {

    companion object FileSizeHelper {
        fun format(length: Long): String {
            // Values under 1024 are returned as the bare number with no suffix.
            if (length < 1024) return length.toString()
            val size = length / 1024

            if (size < 1024) {
                return "$size" + StringDecoder.decode("")
            }

            // All division here is integer division and truncates. For example, 1,572,864 gives
            // size 1536, size1 1 and size2 512, so the fraction is 512*100/1024 = 50 and the
            // result is "1.50".
            val size2 = size % 1024
            val size1 = size / 1024
            val result: String
            if (size1 < 1024) {
                result = (size1 * 100 / 100).toString() + "." + (size2 * 100 / 1024 % 100).toString().padStart(2, '0') + StringDecoder.decode("")
            } else {
                // At or above 1024 of the size1 unit, size2 is dropped and size1 is scaled
                // instead. For example, size1 1536 gives scaled 150, printed as "1.50".
                val scaled = size1 * 100 / 1024
                result = (scaled / 100).toString() + "." + (scaled % 100).toString().padStart(2, '0') + StringDecoder.decode("")
            }
            return result
        }

        /**
         * string to long
         */
        fun parseLong(str: String): Long {
            try {
                // isDigitsOnly rejects signs and points, so "-5" or "1.2" returns 0. Empty input
                // also returns 0.
                if (!TextUtils.isEmpty(str) && !TextUtils.isDigitsOnly(str)) {
                    return 0
                }
                return if (!TextUtils.isEmpty(str)) str.toLong() else 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }


        /**
         * string to int
         */
        fun parseInt(str: String): Int {
            try {
                if (!TextUtils.isEmpty(str) && !TextUtils.isDigitsOnly(str)) {
                    return 0
                }
                // "2147483648" is all digits but overflows Int, so it ends in the catch and
                // returns 0.
                return if (!TextUtils.isEmpty(str)) str.toInt() else 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

        /**
         * maps the codes 0 to 5 to their labels; other values give an empty string
         */
        fun describeCode(integer: Int?): String {
            // A null code matches no branch, so it also returns the empty string.
            var name = ""
            when (integer) {
                0 -> name = StringDecoder.decode("")
                1 -> name = StringDecoder.decode("")
                2 -> name = StringDecoder.decode("")
                3 -> name = StringDecoder.decode("")
                4 -> name = StringDecoder.decode("")
                5 -> name = StringDecoder.decode("")
            }
            return name
        }

        /**
         * get last digit
         */
        fun lastDigit(str: String?): Int {
            // The string goes through parseInt first, so null or non-numeric input yields "0" and
            // the result 0. For example, "1234" gives 4.
            val lastNumber = parseInt(str ?: "").toString()
            val number = lastNumber.substring(lastNumber.length - 1, lastNumber.length)
            return number.toInt()
        }

    }
}
