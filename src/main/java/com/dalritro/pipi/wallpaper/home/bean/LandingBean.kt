/*
 * Holds a wallpaper entry built from grouped elements; it extends BaseBean and implements
 * MultiItemEntity, and reports type as its item type. The BaseBean overrides return id as a
 * string, no author photo, and vipFeatures. elementGroup starts as an empty list rather than null,
 * so callers can iterate it without a null check. make has a private setter, so only this class
 * can change it, while userMake is freely writable.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import java.util.ArrayList
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringCrypto

@Keep
class LandingBean(var type: Int = 0) : BaseBean(),
    MultiItemEntity {
    var id
            = 0
    var downloadCount
            = 0
    var likeCount
            = 0
    var previewImage
            : String? = null
    var elementGroup = ArrayList<LandingElementGroupBean>()
    var wallpaperName: String? = null
    var auhor: String? = null
    override fun getExecId(): String {
        return id.toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    override val itemType: Int get() {
        return type
    }

    var sourceImage
            : String? = null
    var vipFeatures = 0

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    var size = 0
    var userMake = false
    var make = false
        private set

    /**
     * Prints type, auhor, downloadCount, elementGroup, id, likeCount, previewImage, sourceImage,
     * size, vipFeatures, wallpaperName, userMake and make in that order, each after a
     * StringCrypto.decrypt result.
     */
    override fun toString(): String {
        return "${StringCrypto.decrypt("")}$type${StringCrypto.decrypt("")}$auhor${StringCrypto.decrypt("")}$downloadCount${StringCrypto.decrypt("")}$elementGroup${StringCrypto.decrypt("")}$id${StringCrypto.decrypt("")}$likeCount${StringCrypto.decrypt("")}$previewImage${StringCrypto.decrypt("")}$sourceImage${StringCrypto.decrypt("")}$size${StringCrypto.decrypt("")}$vipFeatures${StringCrypto.decrypt("")}$wallpaperName${StringCrypto.decrypt("")}$userMake${StringCrypto.decrypt("")}$make)"
    }
}
