package unnamed

/** The byte conversions name kotlin's UByte "UnsignedByte". */
typealias UnsignedByte = UByte
