/*
 * getFlavor returns a constant, so every caller sees the same flavor.
 */
package unnamed

/**
 * 构建渠道风味：本构建只有一个，名为空
 */
object AppFlavor {
    fun getFlavor(): String = ""
}
