/*
 * Holds one pet entry with its ad-unlock flag and optional widget data, and serves it as an
 * AdItem2 keyed by the pet's icon resource.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import java.io.Serializable
import unnamed.AdItem2

@Keep
class IslandPetBean : Serializable, AdItem2 {
    var pet: IslandPetEnum = IslandPetEnum.Null

    var petAdUnlock = false

    /**
     * The icon resource id as text, so two beans for the same pet share one id.
     */
    override fun getExecId(): String =
        pet.petIconId.toString()
    override fun getExecAuthorPhoto(): AuthorBean? =
        null

    override fun getExecVipFeatures(): Int =
        0

    var widgetInfoBean: WidgetInfoBean?=null

    companion object {
        /**
         * Same state as the plain constructor, since pet already defaults to Null.
         */
        fun createDefault(): IslandPetBean {
            return IslandPetBean().apply {
                pet = IslandPetEnum.Null
            }
        }
    }

}
