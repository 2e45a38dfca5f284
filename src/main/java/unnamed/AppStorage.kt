/*
 * Asks SPUtils for its default instance on every call; nothing is cached here.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/** 应用的默认本地存储 */
object AppStorage {
    fun sharedPreferences(): SPUtils = SPUtils.getInstance()
}
