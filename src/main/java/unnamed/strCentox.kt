package unnamed

/** The hidden-string reader (StringDecoder) under the name two widget renderers use. */
typealias strCentox = StringDecoder
