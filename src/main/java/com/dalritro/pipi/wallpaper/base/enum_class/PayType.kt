package com.dalritro.pipi.wallpaper.base.enum_class

import unnamed.StringCrypto

/**
 * 支付方式; code is the pay type the SDK's pay takes (InnerBuyManager.pay: 1 WeChat, 2 Alipay)
 */
enum class PayType(val code: Int, val des: String) {
    ALI(2, StringCrypto.decrypt("")),
    WX(1, StringCrypto.decrypt(""))
}
