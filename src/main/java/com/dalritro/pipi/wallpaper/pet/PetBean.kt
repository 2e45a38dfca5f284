package com.dalritro.pipi.wallpaper.pet

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/** A desktop pet from the pet library; its Lottie files are kept under a folder named by [id]. */
@Keep
class PetBean : BaseBean() {
    var id = 0
    var wallpaperName: String? = null
    var previewImage: String? = null
    var vipFeatures = 0

    override fun getExecId(): String = id.toString()

    override fun getExecVipFeatures(): Int = vipFeatures
}
