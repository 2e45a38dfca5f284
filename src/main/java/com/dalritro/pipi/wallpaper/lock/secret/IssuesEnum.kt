/*
 * Six questions, each holding its question text as key. values() returns them in declaration
 * order.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import unnamed.StringCrypto

/** 密保问题（问题文字即 key） */
enum class IssuesEnum(val key: String) {
    issues_1(StringCrypto.decrypt("")),
    issues_2(StringCrypto.decrypt("")),
    issues_3(StringCrypto.decrypt("")),
    issues_4(StringCrypto.decrypt("")),
    issues_5(StringCrypto.decrypt("")),
    issues_6(StringCrypto.decrypt(""))
}
