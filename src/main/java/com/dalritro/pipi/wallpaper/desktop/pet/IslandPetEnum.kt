package com.dalritro.pipi.wallpaper.desktop.pet

/** The pets of the desktop island: id, icon, and the Lottie file and image folder in assets. [Null] is no pet. */
enum class IslandPetEnum(val petId: String, val petIconId: Int, val lottieFileName: String, val lottieImageAssets: String) {
    Null("", 0, "", "");

    /** The pet's widget code, which is its id. */
    val widgetCode: String get() = petId
}
