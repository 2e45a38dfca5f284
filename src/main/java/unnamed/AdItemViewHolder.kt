package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/** The view of a list item's native ad of style 51: a frame in the item's ad slot that the ad fills. */
class AdItemViewHolder(context: Context, parent: ViewGroup) {
    val itemView = FrameLayout(context).also { parent.addView(it) }
}
