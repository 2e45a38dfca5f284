/*
 * A selectable background entry for a multi-item list adapter, holding either a color string or a
 * drawable resource id, plus a file path. The companion factories build an entry with index and
 * itemType of -1 and fill in one source. Each alias function delegates to fromColor or fromResId.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringCrypto

@Keep
class BackgroundColorChoose(
    var index: Int,
    override val itemType: Int = -1
) : MultiItemEntity {
    //color
    var color: String? = StringCrypto.decrypt("")
    //pic
    var resId = -1
    var filePath: String? = ""

    override fun toString(): String {
        return "${StringCrypto.decrypt("")}$index${StringCrypto.decrypt("")}$itemType${StringCrypto.decrypt("")}$color${StringCrypto.decrypt("")}$resId${StringCrypto.decrypt("")}$filePath)"
    }

    companion object {

        fun fromColor(color: String): BackgroundColorChoose {
            // Only color is set, so resId stays at -1 and filePath stays empty.
            var backgroundColorChoose = BackgroundColorChoose(-1, -1)
            backgroundColorChoose.color = color
            return backgroundColorChoose
        }

        /**
         * Only resId is set, so color keeps its initial value and filePath stays empty.
         */
        fun fromResId(resId: Int): BackgroundColorChoose {
            var backgroundColorChoose = BackgroundColorChoose(-1, -1)
            backgroundColorChoose.resId = resId
            return backgroundColorChoose
        }

        // the callers name these factories in several ways
        fun fromString(color: String) = fromColor(color)
        fun fromColorString(color: String) = fromColor(color)
        fun ofName(color: String) = fromColor(color)
        fun fromResource(resId: Int) = fromResId(resId)
        fun fromImage(resId: Int) = fromResId(resId)
        fun fromImageRes(resId: Int) = fromResId(resId)
        fun ofImageRes(resId: Int) = fromResId(resId)
        fun fromColorRes(resId: Int) = fromResId(resId)
    }
}
