package com.dalritro.pipi.wallpaper.avatar

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** An avatar picture of an avatar category; [vipFeatures] 1 means VIP only. */
@Keep
class AvatarBean : BaseBean() {
    var id = 0
    var previewImage: String? = null
    var vipFeatures = 0

    override fun getExecId(): String = id.toString()

    override fun getExecVipFeatures(): Int = vipFeatures
}
