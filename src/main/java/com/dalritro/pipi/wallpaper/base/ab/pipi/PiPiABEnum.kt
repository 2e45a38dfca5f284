/*
 * Has a single request type, All, whose code is a decrypted string.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import unnamed.StringCrypto

/**
 * AB 请求类型，code 为请求参数
 */
enum class PiPiABEnum(val code: String) {
    All(StringCrypto.decrypt(""))
}
