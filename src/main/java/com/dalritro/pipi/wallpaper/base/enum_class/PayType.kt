package com.dalritro.pipi.wallpaper.base.enum_class

import unnamed.StringCrypto

/**
 * 支付方式
 */
enum class PayType(val code: Int, val des: String) {
    ALI(1, StringCrypto.decrypt("")),
    WX(2, StringCrypto.decrypt(""))
}
