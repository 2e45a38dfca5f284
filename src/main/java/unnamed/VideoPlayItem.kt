package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** One row of a video play list: its view holder, the video's [url] and the file it is cached in. */
class VideoPlayItem(val viewHolder: BaseViewHolder, val url: String, val filePath: String)
