/*
 * Payment scenes; info returns the constant's name as the tracking value.
 */
package com.dalritro.pipi.wallpaper.base.enum_class

/**
 * 支付场景，info 为埋点值
 */
enum class PayScene {
    PAY_VIEW,
    PAY_DIALOG,
    SINGLE_PAY,
    PAY_FAILED_DETAIN_DIALOG;

    val info: String get() = name
}
