/*
 * Per-key counters kept in the default SPUtils store.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * 挽留弹窗按名计数（存于 SP）
 */
object DetainCounter {
    private const val PREFIX = "detain_count_"

    /**
     * Keys never seen count as 0, so a first increment stores 1.
     */
    fun count(key: String): Int = SPUtils.getInstance().getInt(PREFIX + key, 0)

    fun increment(key: String) {
        SPUtils.getInstance().put(PREFIX + key, count(key) + 1)
    }
}
