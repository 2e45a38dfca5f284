package com.dalritro.pipi.wallpaper.widget

import unnamed.StringCrypto

/** Request codes of the pin-widget callbacks AddWidgetReceiver gets, with the name reported to tracking. */
enum class AddWidgetRequestCode(val code: Int, val des: String) {
    PUSH(1, StringCrypto.decrypt("")),
    QUICK_ENTRY(2, StringCrypto.decrypt("")),
    WEEK(3, StringCrypto.decrypt("")),
    ICON(4, StringCrypto.decrypt(""))
}
