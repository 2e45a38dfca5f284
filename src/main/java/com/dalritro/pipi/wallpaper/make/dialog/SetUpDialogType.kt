package com.dalritro.pipi.wallpaper.make.dialog

/** Outcome a wallpaper set-up dialog reports. */
enum class SetUpDialogType {
    success,
    failure
}
