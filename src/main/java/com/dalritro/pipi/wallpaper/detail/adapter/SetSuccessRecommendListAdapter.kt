/*
 * Binds recommendation rows for either wallpapers or themes, and the current mode drives most of
 * what each row shows. On each bind, convert sets the preview height, hides the play badge for VIP
 * users and picks the button label. It then loads the cover image, clears both lock overlays and
 * re-applies them for the mode. Because mode is read fresh on every bind, changing it takes effect
 * on rows bound after the change.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import unnamed.AppConfig
import unnamed.ImageLoader3 as ImageLoader
import unnamed.StringCrypto

/**
 * Rows inflate item_set_success_recommend_list, and the adapter is built with no initial data
 * list, so items are supplied later.
 */
class SetSuccessRecommendListAdapter(mode: String) : BaseQuickAdapter<BaseBean, BaseViewHolder>(
    R.layout.item_set_success_recommend_list, null
) {
    /**
     * Mutable so callers can switch modes; rows already on screen keep their old look until they
     * are rebound.
     */
    var mode: String = mode
    override fun convert(holder: BaseViewHolder, item: BaseBean) {
        //动态改变高度
        holder.itemView.findViewById<ImageView>(R.id.imgPreView).layoutParams.height = if (mode == StringCrypto.decrypt("")) {
            context.resources.getDimension(R.dimen.pipi_dp_347).toInt()
        } else {
            context.resources.getDimension(R.dimen.pipi_dp_287).toInt()
        }


        // Any VIP status hides the play badge; users without VIP see it.
        holder.itemView.findViewById<ImageView>(R.id.imgPlay).visibility = if (AppConfig.hasAnyVip()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        //按模式设置按钮文字
        holder.itemView.findViewById<TextView>(R.id.tvSet).text = when (mode) {
            StringCrypto.decrypt("") -> {
                StringCrypto.decrypt("")
            }
            StringCrypto.decrypt("") -> {
                StringCrypto.decrypt("")
            }
            StringCrypto.decrypt("") -> {
                StringCrypto.decrypt("")
            }
            StringCrypto.decrypt("") -> {
                StringCrypto.decrypt("")
            }
            else -> {
                StringCrypto.decrypt("")
            }
        }
        // Only these two bean types load an image; any other BaseBean leaves whatever image the
        // recycled view last held.
        when (item) {
            is WallPaperBean -> {
                ImageLoader.with(context)
                    .load(item.reSizeImg)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
            }

            is ThemeBean -> {
                ImageLoader.with(context)
                    .load(item.coverImg)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
            }
        }


        // Alpha and both overlays are reset before the mode check so a recycled row never carries
        // a lock from a previously bound item.
        holder.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 1f
        holder.itemView.findViewById<ImageView>(R.id.imgWechat).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.imgTextLock).visibility = View.GONE
        //按模式显示锁定标识
        when (mode) {
            // The first locked mode shows imgWechat and dims the preview to 60% opacity, the
            // second shows imgTextLock, and every other mode keeps the reset state.
            StringCrypto.decrypt("") -> {

                holder.itemView.findViewById<ImageView>(R.id.imgWechat).visibility = View.VISIBLE

                holder.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 0.6f
            }

            StringCrypto.decrypt("") -> {
                holder.itemView.findViewById<ImageView>(R.id.imgTextLock).visibility = View.VISIBLE
            }
        }
    }
}
