/*
 * Holds one magic wallpaper entry for a multi-type list adapter: the constructor's _type becomes
 * type, and itemType returns it to pick the row layout. It also fills BaseBean's getExec hooks
 * with vipFeatures, the id as text and no author photo.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.magic.element.ElementBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringCrypto

@Keep
class MagicBean(_type: Int = 0) : BaseBean(), MultiItemEntity {
    var auhor: String? = null
    var downloadCount = 0
    var elementGroup: ArrayList<ElementBean> = ArrayList()
    var id = 0
    var likeCount = 0
    var make = false
    var previewImage: String? = null
    var size = 0
    /**
     * Defaults to 0 when constructed without an argument.
     */
    var type: Int = _type
    var sourceImage: String? = null
    var vipFeatures = 0
    var wallpaperName: String? = null
    var userMake = false
    override fun toString(): String {
        // Joins a decrypted label piece before each field in turn and closes with ")";
        // elementGroup adds its list's own string form.
        return StringCrypto.decrypt("")+type+
                StringCrypto.decrypt("")+auhor+
                StringCrypto.decrypt("")+downloadCount+
                StringCrypto.decrypt("")+elementGroup+
                StringCrypto.decrypt("")+id+
                StringCrypto.decrypt("")+likeCount+
                StringCrypto.decrypt("")+previewImage+
                StringCrypto.decrypt("")+sourceImage+
                StringCrypto.decrypt("")+size+
                StringCrypto.decrypt("")+vipFeatures+
                StringCrypto.decrypt("")+wallpaperName+
                StringCrypto.decrypt("")+userMake+
                StringCrypto.decrypt("")+make+")" }
    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    /**
     * Turns the Int id into text, so an unset id gives "0".
     */
    override fun getExecId(): String {
        return id.toString()
    }

    override val itemType: Int get() {
        return type
    }
    /**
     * Always null, so callers of this hook never get a photo for this bean.
     */
    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }
}
