/*
 * Disables change animations only when the item animator is a SimpleItemAnimator; any other
 * animator, or none, is left alone.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/** 列表通用设置：刷新单项时不做闪烁动画 */
object RecyclerViewUtil {
    fun configure(recyclerView: RecyclerView) {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}
