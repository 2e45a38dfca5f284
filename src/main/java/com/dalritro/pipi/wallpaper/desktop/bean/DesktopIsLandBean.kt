/*
 * Holds the island area's mutable position, size and scale; toString puts a decrypted label before
 * each field value and ends with a closing parenthesis.
 */
package com.dalritro.pipi.wallpaper.desktop.bean

import androidx.annotation.Keep

import unnamed.StringCrypto

/**
 * 灵动岛区域bean类
 */
@Keep
data class DesktopIsLandBean(
    var x:Float,
    var y:Float,
    var width:Int,
    var height:Int,
    var scale:Float){
    override fun toString(): String {
        return StringCrypto.decrypt("") + x +
                StringCrypto.decrypt("") + y +
                StringCrypto.decrypt("") + width +
                StringCrypto.decrypt("") + height +
                StringCrypto.decrypt("") + scale + ")"
    }
}
