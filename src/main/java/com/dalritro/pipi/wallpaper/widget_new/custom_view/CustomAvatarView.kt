/*
 * A horizontal avatar picker shows a list of CustomAvatarBean items in a RecyclerView and writes
 * the user's choice into the EditConfig.CustomAvatar given to setAvatarData. Item type -1 disables
 * the avatar, type 0 opens image picking and cropping at the size from setSize, and type 1 chooses
 * a named resource. After each completed choice, the adapter moves its single selection marker and
 * the listener receives that same CustomAvatar object. Call setAvatarData before clicks can change
 * the config, and call setSize before a picture is picked.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import kotlinx.android.synthetic.main.widget_detail_custom_avatar.view.*

import unnamed.ImageLoader3
import unnamed.WidgetHelper2

class CustomAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Stays null until setAvatarData is called. While it is null, a click still moves the
     * selection, but nothing is written and the listener is not called.
     */
    private var customAvatar: EditConfig.CustomAvatar? = null

    /**
     * Gives the crop width and height passed to pickAndCropImage. It stays 1x1 until setSize is
     * called.
     */
    private var size: Size = Size(1, 1)

    private val avatarAdapter = AvatarAdapter()

    private fun handleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        // The position comes from the adapter's click callback, so it indexes the adapter's
        // current data list.
        onAvatarItemClicked(adapter, view, position, avatarAdapter.data[position])
    }

    interface OnAvatarSelectListener {
        fun onAvatarSelected(avatar: EditConfig.CustomAvatar)
    }

    var listener: OnAvatarSelectListener? = null

    private fun notifyListener() {
        customAvatar?.let {
            listener?.onAvatarSelected(it)
        }
    }

    private fun onAvatarItemClicked(
        adapter: BaseQuickAdapter<*, *>, view: View?, position: Int, bean: CustomAvatarBean
    ) {
        // The bean's itemType chooses the action. Any other type is ignored, so the selection and
        // the config stay unchanged.
        when (bean.itemType) {
            -1 -> {
                customAvatar?.customAvatarBean?.disable()
                avatarAdapter.setSelectedPosition(position)
                notifyListener()
            }
            0 -> {
                // Picking runs asynchronously. The selection and notification happen only in the
                // callback, only when at least one path comes back, and only the first path is
                // used.
                WidgetHelper2.pickAndCropImage(context, 1, size.width, size.height, object :
                    WidgetHelper2.PathsCallback {
                    override fun onPathsSelected(paths: List<String>) {
                        if (paths.isNotEmpty()) {
                            customAvatar?.customAvatarBean?.picture(paths[0])
                            avatarAdapter.setSelectedPosition(position)
                            notifyListener()
                        }
                    }
                })
            }
            1 -> {
                customAvatar?.customAvatarBean?.otherResource(bean.resName)
                avatarAdapter.setSelectedPosition(position)
                notifyListener()
            }
            else -> {

            }
        }

    }

    /**
     * Decides which list item matches the configured bean when the selection is restored. Any two
     * -1 items match, and any two 0 items match whatever picture was chosen. Type 1 items match
     * only by resName, so type 1 "a" against type 1 "b" gives false, and mixed types never match.
     */
    private fun isSameAvatar(
        default: CustomAvatarBean,
        other: CustomAvatarBean
    ): Boolean {
        return if (default.itemType == -1 && other.itemType == -1) {
            true
        } else if (default.itemType == 0 && other.itemType == 0) {
            true
        } else if (default.itemType == 1 && other.itemType == 1) {
            default.resName == other.resName
        } else {
            false
        }
    }

    fun setSize(size: Size) {
        this.size = size
    }

    fun setAvatarData(customAvatar: EditConfig.CustomAvatar, data: ArrayList<CustomAvatarBean>) {
        this.customAvatar = customAvatar
        avatarAdapter.setList(data)

        // indexOfFirst gives -1 when no item matches.
        val currentImageSelectedPosition = avatarAdapter.data.indexOfFirst {
            isSameAvatar(it, customAvatar.customAvatarBean)
        }

        // 未找到匹配项时默认选中第一项
        val selectedPos = if (currentImageSelectedPosition >= 0) currentImageSelectedPosition else 0

        // The adapter keeps its previous selectedPosition across calls, so the old row is also
        // rebound here.
        avatarAdapter.setSelectedPosition(selectedPos)
        tvTitle.text=customAvatar.title
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_avatar, this)
        rvAvatar.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvAvatar.adapter = avatarAdapter
        // Clicks go through handleItemClick, so the bean is read from the adapter's own data.
        avatarAdapter.setOnItemClickListener { adapter, view, position ->
            handleItemClick(adapter, view, position)
        }
    }

    class AvatarAdapter() :
        BaseMultiItemQuickAdapter<CustomAvatarBean, BaseViewHolder>(null) {

        /**
         * -1 means nothing is selected. Only one position is marked at a time.
         */
        private var selectedPosition: Int = -1

        fun setSelectedPosition(position: Int) {

            // The previous index is kept so that both rows are rebound. For example, moving from 2
            // to 5 notifies 2 and then 5, and negative indexes are skipped.
            val notifyPos = selectedPosition

            selectedPosition = position

            if (notifyPos >= 0) {
                notifyItemChanged(notifyPos)
            }

            if (position >= 0) {
                notifyItemChanged(position)
            }

        }

        init {
            // Maps each itemType to a row layout. The values -1, 0 and 1 must agree with the cases
            // in onAvatarItemClicked and isSameAvatar.
            addItemType(
                -1,
                R.layout.item_widget_config_for_desktop_audio_avatar_disable
            )
            addItemType(
                0,
                R.layout.item_widget_config_for_desktop_audio_avatar_picture
            )
            addItemType(
                1,
                R.layout.item_widget_config_for_desktop_audio_avatar
            )
        }

        /**
         * Only type 1 rows are bound here. Rows of type -1 and 0 keep their inflated layout, and
         * convert does not update a selection marker for them.
         */
        override fun convert(holder: BaseViewHolder, item: CustomAvatarBean) {
            when (item.itemType) {
                1 -> {
                    val ivAvatar: ImageView = holder.itemView.findViewById(R.id.ivAvatar)
                    // filePath takes priority over resName. When both are empty, the image is
                    // cleared so that a recycled row does not keep a previous avatar.
                    if (item.filePath.isNotEmpty()) {
                        ImageLoader3.with(context).load(item.filePath)
                            .into(ivAvatar)
                    } else if (item.resName.isNotEmpty()) {
                        ImageLoader3.with(context).load(item.resId)
                            .into(ivAvatar)
                    } else {
                        ivAvatar.setImageDrawable(null)
                    }

                    // Uses layoutPosition, so the marker follows the row's current place after
                    // notifyItemChanged.
                    if (selectedPosition == holder.layoutPosition) {
                        holder.itemView.findViewById<View>(R.id.vSelected).visibility = View.VISIBLE
                        holder.itemView.findViewById<ImageView>(R.id.ivSelected).visibility =
                            View.VISIBLE
                    } else {
                        holder.itemView.findViewById<View>(R.id.vSelected).visibility = View.GONE
                        holder.itemView.findViewById<ImageView>(R.id.ivSelected).visibility =
                            View.GONE
                    }
                }
            }
        }
    }

}
