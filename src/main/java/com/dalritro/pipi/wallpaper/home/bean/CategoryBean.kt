/*
 * Serializable category record kept by the @Keep annotation. Every field is mutable and starts at
 * zero, false or an empty string. Its only behaviour is a toString that joins all fields in a
 * fixed order.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCrypto

@Keep
class CategoryBean : Serializable {
    var defaultShow = false
    var parentId
            = 0
    var wallpaperType
            = 0
    var id
            = 0
    var name
            : String? = ""
    var beforeIcon
            : String? = ""
    var code
            : String? = ""
    var tabPos
            = 0

    /**
     * Each field follows its own StringCrypto.decrypt result, in the order name, id, parentId,
     * wallpaperType, defaultShow, beforeIcon, code, tabPos, and a closing parenthesis ends the
     * text. Null strings print as null.
     */
    override fun toString(): String {
        return "${StringCrypto.decrypt("")}$name" +
                "${StringCrypto.decrypt("")}$id" +
                "${StringCrypto.decrypt("")}$parentId" +
                "${StringCrypto.decrypt("")}$wallpaperType" +
                "${StringCrypto.decrypt("")}$defaultShow" +
                "${StringCrypto.decrypt("")}$beforeIcon" +
                "${StringCrypto.decrypt("")}$code" +
                "${StringCrypto.decrypt("")}$tabPos)"
    }
}
