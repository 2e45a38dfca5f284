package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A list item with a view type, as BaseMultiItemQuickAdapter (BRVAH v3) asks of its items. */
typealias MultiItemType = MultiItemEntity
