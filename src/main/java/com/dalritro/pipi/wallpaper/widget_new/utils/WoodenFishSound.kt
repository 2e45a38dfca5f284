package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Sounds of the wooden-fish widget; [Crisp] is the default. [resId] is the raw sound played on a tap. */
enum class WoodenFishSound(val soundName: String, val resId: Int) {
    Crisp("crisp", R.raw.widget_wooden_fish_crisp),
    Deep("deep", R.raw.widget_wooden_fish_deep)
}
