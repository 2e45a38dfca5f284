package unnamed

/** Net's response converter, under the name the app's converter implements. */
typealias Converter = com.drake.net.convert.NetConverter
