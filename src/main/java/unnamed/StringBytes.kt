package unnamed

// Packs the chars of all strings, in order, into one byte array (low byte of each char).
fun strings_to_string_bytes(strings: Array<String>): ByteArray {
        var count = 0
        for (str in strings) {
            count += str.length
        }
        val result = ByteArray(count)
        var index = 0
        for (str in strings) {
            for (element in str) {
                result[index++] = element.code.toByte()
            }
        }
        return result
    }
