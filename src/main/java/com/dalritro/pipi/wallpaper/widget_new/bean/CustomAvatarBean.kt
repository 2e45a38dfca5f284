/*
 * itemType, required by MultiItemEntity, marks the kind of entry: picture sets 0 with a file path,
 * otherResource sets 1 with a resource name, and disable sets -1. Each of these setters clears the
 * other source field.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
open class CustomAvatarBean(
    var filePath: String = "",
    var resName: String = "",
    var resId: Int = 0,
    override var itemType: Int
) : MultiItemEntity {

    fun otherResource(resName: String) {
        this.itemType = 1
        this.filePath = ""
        this.resName = resName
    }

    fun disable() {
        this.itemType = -1
        this.filePath = ""
        this.resName = ""
    }

    fun picture(filePath: String) {
        this.itemType = 0
        this.filePath = filePath
        this.resName = ""
    }
}
