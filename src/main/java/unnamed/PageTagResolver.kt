/*
 * Stores only the tag's numeric id as an int extra, and maps it back by scanning PageTag's values
 * for a match.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag

/**
 * 页面来源标记：随意图带到目标页，目标页从自己的意图读出
 */
object PageTagResolver {
    private const val KEY = "page_tag"

    fun putPageTag(intent: Intent, tag: PageTag) {
        intent.putExtra(KEY, tag.id)
    }

    fun resolve(context: Context?): PageTag {
        // A non-Activity context, a missing extra, and an id that matches no tag all fall back to
        // UNKNOWN.
        val id = (context as? Activity)?.intent?.getIntExtra(KEY, PageTag.UNKNOWN.id) ?: PageTag.UNKNOWN.id
        return PageTag.values().firstOrNull { it.id == id } ?: PageTag.UNKNOWN
    }

    fun getPageTag(context: Context?): PageTag = resolve(context)
}
