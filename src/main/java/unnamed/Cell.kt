/*
 * Hit-testing treats each cell as a circle around its centre.
 */
package unnamed

/** 文字锁的一个格子：下标、行列、圆心与半径、格子文字、是否已被连到 */
data class Cell(
    val index: Int,
    val column: Int,
    val row: Int,
    val x: Float,
    val y: Float,
    val radius: Float,
    var isHit: Boolean = false,
    var text: String = ""
) {
    fun contains(touchX: Float, touchY: Float): Boolean {
        val dx = x - touchX
        val dy = y - touchY
        // Comparing squared distances avoids a square root: an offset of (6,8) with radius 10
        // gives 100 <= 100, which counts as a hit.
        return dx * dx + dy * dy <= radius * radius
    }
}
