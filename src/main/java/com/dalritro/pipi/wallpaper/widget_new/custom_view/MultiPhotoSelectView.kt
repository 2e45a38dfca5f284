/*
 * Shows groups of photo slots for a multi-photo widget config. An outer vertical list has one row
 * per MultiPhotoListBean, and each row holds its own horizontal PhotoSelectAdapter. That adapter's
 * first entry is a "+" tile (itemType 1), followed by the group's photos. Tapping "+" opens
 * WidgetHelper2's pick-and-crop, limited to the group's remaining capacity and using that group's
 * entry in aspectRatios. Picked photos are appended to both the row's list and the config's group
 * list, and deletions remove from both. The selectedListener is told the group index after each
 * change.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.ImageLoader3
import unnamed.StringCrypto
import unnamed.WidgetHelper2

class MultiPhotoSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Declared above the init block because Kotlin runs initializers in source order; placed
     * below, the RecyclerView would be handed an adapter that is not yet set.
     */
    private val photoAdapter = MultiPhotoSelectAdapter()

    /**
     * groupIndex is the outer row position; pos counts only photos, so the "+" tile is not
     * included.
     */
    interface OnPhotoSelectedListener {
        fun onPhotoClick(groupIndex: Int, pos: Int)
        fun onPhotoRemoved(groupIndex: Int)
    }

    init {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.widget_detail_mutli_photo_select, this)
        findViewById<RecyclerView>(R.id.rvMultiPhotos).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = photoAdapter
        }
    }

    var selectedListener: OnPhotoSelectedListener? = null
    private var multiPhotoSelect: EditConfig.MultiPhotoSelect? = null
    /**
     * Filled by findCachedView; clearViewCache must be called when the inflated views change, or
     * stale views are returned.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Indexed by group position; a group with no entry here is cropped at 1:1.
     */
    var aspectRatios: MutableList<Size> = ArrayList()

    /**
     * Clears and refills the existing list instead of replacing the reference.
     */
    fun updateAspectRatios(list: List<Size>) {
        aspectRatios.clear()
        aspectRatios.addAll(list)
    }

    fun setConfig(config: EditConfig.MultiPhotoSelect) {
        multiPhotoSelect = config
        // Passes the config's own list, so each item bound in convert is the same object the
        // config holds.
        photoAdapter.setNewInstance(config.photos)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // Only found views are cached; a missing id is searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    inner class MultiPhotoSelectAdapter : BaseQuickAdapter<MultiPhotoListBean, BaseViewHolder>(R.layout.item_widget_detail_mutli_photo_select_list) {

        private val titles = mutableListOf<String>()

        /**
         * Titles exist only for groups of exactly 2 or 3; any other count leaves titles empty.
         */
        override fun setNewInstance(data: MutableList<MultiPhotoListBean>?) {
            titles.clear()
            if (data?.size == 3) {
                titles.add(StringCrypto.decrypt(""))
                titles.add(StringCrypto.decrypt(""))
                titles.add(StringCrypto.decrypt(""))
            }else if(data?.size == 2){
                titles.add(StringCrypto.decrypt(""))
                titles.add(StringCrypto.decrypt(""))
            }
            super.setNewInstance(data)
        }

        override fun convert(holder: BaseViewHolder, item: MultiPhotoListBean) {
            val tvTitle = holder.getView<TextView>(com.vellalia.kmbz.R.id.tvTitle)
            val tvRightTitle = holder.getView<TextView>(R.id.tvRightTitle)
            val position = holder.bindingAdapterPosition
            // Rows past the end of titles get an empty right title.
            val titleText = if (position < titles.size) titles[position] else ""
            tvTitle.text = StringCrypto.decrypt("")
            tvRightTitle.setText(titleText)
            
            val tvSubTitle = holder.getView<TextView>(com.vellalia.kmbz.R.id.tvSubTitle)
            val rvItemList = holder.getView<RecyclerView>(R.id.rvItemList)

            // A new layout manager and inner adapter are built on every bind, so a recycled row
            // rebuilds its list from item.photos.
            rvItemList.apply {
                layoutManager = LinearLayoutManager(this@MultiPhotoSelectAdapter.context, RecyclerView.HORIZONTAL, false)
            }

            val photoAdapter = PhotoSelectAdapter().apply {
                rvItemList.adapter = this

                // 处理图片点击事件
                setOnItemClickListener { _, _, i ->
                    val bean = this@apply.getItem(i) as? MultiPhotoBean ?: return@setOnItemClickListener
                    // Read at click time rather than bind time, so the index matches the row's
                    // current position.
                    val groupPosition = holder.bindingAdapterPosition

                    // The "+" tile sits at index 0, so photo indices shift down by one; for
                    // example, a click at i = 3 reports pos 2.
                    if (bean.itemType == 1) {
                        // 处理添加图片
                        openPicker(tvSubTitle, groupPosition, item, this@apply)
                    } else {
                        // 回调图片点击，下标去掉首位“+”按钮
                        selectedListener?.onPhotoClick(groupPosition, i - 1)
                    }
                }

                // 处理删除按钮点击事件
                setOnDeleteListener(object : PhotoSelectAdapter.OnDeleteListener {
                    override fun onDelete(adapter: BaseQuickAdapter<*, *>, i: Int) {
                        // The position comes from the delete view's holder at click time, so it is
                        // range-checked before use.
                        if (i in 0 until adapter.data.size) {
                            val bean = adapter.getItem(i) as? MultiPhotoBean ?: return
                            // The photo is removed from the row first, then the counter is
                            // refreshed, then the equal bean is dropped from the config group.
                            adapter.removeAt(i)
                            updateCounter(tvSubTitle, item, this@apply)

                            // 更新数据
                            val groupIndex = holder.bindingAdapterPosition
                            removePhoto(groupIndex, bean)
                            selectedListener?.onPhotoRemoved(groupIndex)
                        }
                    }
                })
            }


            // 初始化数据，添加“+”按钮
            val data = arrayListOf(MultiPhotoBean(itemType = 1))
            // The row's list is a copy that starts with the "+" tile, so item.photos is separate
            // from it; addPhotos and removePhoto keep the config in step.
            data.addAll(item.photos)
            photoAdapter.setNewInstance(data)

            // 初始化计数器
            updateCounter(tvSubTitle, item, photoAdapter)
        }

        private fun updateCounter(tvSubTitle: TextView, item: MultiPhotoListBean, adapter: PhotoSelectAdapter) {
            // The count excludes the "+" tile and is clamped to 0 for an empty list. For example,
            // data size 4 with maxNum 9 shows "3/9".
            val selected = if (adapter.data.size - 1 < 0) 0 else adapter.data.size - 1
            tvSubTitle.text = "$selected/${item.maxNum}"
        }

        private fun openPicker(tvSubTitle: TextView, position: Int, item: MultiPhotoListBean, adapter: PhotoSelectAdapter) {
            // For example, maxNum 5 with data size 3 (the "+" tile and 2 photos) gives remaining
            // 3.
            val remaining = item.maxNum - (adapter.data.size - 1) // 剩余可选择数量

            // 如果剩余可选择数量小于等于0，直接返回
            if (remaining <= 0) {
                return
            }

            // 如果图片数量大于等于最大数量，直接返回
            if (adapter.data.size >= item.maxNum + 1) {
                return
            }

            // 获取当前图片预览的宽高比
            val (width, height) = if (aspectRatios.size > position) {
                // The group's Size width and height are passed as the crop ratio.
                aspectRatios[position].let { Pair(it.width.toFloat(), it.height.toFloat()) }
            } else {
                Pair(1f, 1f) // 默认 1:1 比例
            }

            // 调用 WidgetHelper2 选择图片
            WidgetHelper2.instance.pickAndCropImage(
                context,
                remaining, // 使用剩余可选择数量作为最大选择数量
                width,
                height,
                object : WidgetHelper2.PathsCallback {
                    override fun onPathsSelected(paths: List<String>) {
                        // Each path becomes a photo bean; addData appends them after the existing
                        // items, keeping "+" at index 0.
                        val newPhotos = paths.map { MultiPhotoBean(it) }

                        // 更新列表
                        adapter.addData(newPhotos)

                        // 更新计数器
                        updateCounter(tvSubTitle, item, adapter)

                        // 更新数据
                        addPhotos(position, newPhotos)
                        selectedListener?.onPhotoRemoved(position)
                    }
                }
            )
        }

    }

    /**
     * getOrNull turns an out-of-range group index into a no-op; remove drops the first bean equal
     * to photo.
     */
    private fun removePhoto(position: Int, photo: MultiPhotoBean) {
        multiPhotoSelect?.photos?.getOrNull(position)?.photos?.remove(photo)
    }

    private fun addPhotos(position: Int, photos: List<MultiPhotoBean>) {
        multiPhotoSelect?.photos?.getOrNull(position)?.photos?.addAll(photos)
    }

    /**
     * Item type 0 is a photo and 1 is the "+" tile; the layout for each row is chosen by the
     * bean's itemType.
     */
    class PhotoSelectAdapter : BaseMultiItemQuickAdapter<MultiPhotoBean, BaseViewHolder>() {

        init {
            // 0: 图片，1: “+”按钮
            addItemType(0, R.layout.item_widget_detail_multi_photo_selected)
            addItemType(1, R.layout.item_widget_detail_multi_photo_selected_add)
        }

        private var onDeleteListener: OnDeleteListener? = null

        interface OnDeleteListener {
            fun onDelete(adapter: BaseQuickAdapter<*, *>, pos: Int)
        }

        fun setOnDeleteListener(listener: OnDeleteListener?) {
            this.onDeleteListener = listener
        }

        fun getOnDeleteListener(): OnDeleteListener? = onDeleteListener

        /**
         * Only photo rows need binding; the "+" layout has no data.
         */
        override fun convert(holder: BaseViewHolder, item: MultiPhotoBean) {
            when (item.itemType) {
                0 -> {
                    holder.getView<ImageView>(R.id.ivPhoto).also {
                        ImageLoader3.with(context).load(item.fileUrl).into(it)
                    }
                    val deleteView = holder.getView<ImageView>(R.id.ivDelete)
                    // The click listener is reattached on each bind, so a recycled view always
                    // reports its current holder.
                    deleteView.setOnClickListener { onDeleteClick(holder, it) }
                }
            }
        }

        private fun onDeleteClick(holder: BaseViewHolder, view: View) {
            // Passes the holder's position at click time; the outer onDelete checks that it is in
            // range before using it.
            onDeleteListener?.onDelete(this, holder.bindingAdapterPosition)
        }
    }
}
