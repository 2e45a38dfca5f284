/*
 * Only the day-recommend page id maps to its own activity; every other id, unknown ones included,
 * opens MainActivity. The intent carries no flags, so the caller adds NEW_TASK when it needs one.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity

/**
 * 固定页跳转：按页面 id 生成打开该页面的 Intent，未知的页面回到主页
 */
object PageRouter {
    fun createPageIntent(context: Context, pageId: Int): Intent {
        val target = when (pageId) {
            PageTag.DAY_RECOMMEND.id -> DayRecommendActivity::class.java
            else -> MainActivity::class.java
        }
        return Intent(context, target)
    }
}
