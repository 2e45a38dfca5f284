/*
 * Holds one avatar choice for a multi-type list. Each setter sets itemType and clears the field
 * that kind of avatar does not use.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
class DesktopAudioAvatarBean constructor(
        var filePath: String = "",
        var resName: String = "",
        override var itemType: Int,
) : MultiItemEntity {

    fun picture(filePath: String) {
        itemType = 0
        this.filePath = filePath
        resName = ""
    }

    fun defaultAvatar(filePath: String, resName: String) {
        itemType = 1
        this.filePath = filePath
        this.resName = resName
    }

    fun otherResource(resName: String) {
        itemType = 2
        filePath = ""
        this.resName = resName
    }

    /**
     * Only the type changes to -1. filePath and resName keep their earlier values.
     */
    fun disable() {
        itemType = -1
    }

}
