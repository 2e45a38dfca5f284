package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Tap effects shown over the desktop (the air conditioner blows [Cold]); [resId] is the effect's picture. */
enum class SpecialEffects(val effectName: String, val resId: Int) {
    Cold("cold", R.mipmap.img_widget_special_effect_cold),
    Hot("hot", R.mipmap.img_widget_special_effect_hot)
}
