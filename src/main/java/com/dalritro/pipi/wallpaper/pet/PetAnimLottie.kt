package com.dalritro.pipi.wallpaper.pet

/** The four walking animations of a pet, each its own Lottie file. */
enum class PetAnimLottie {
    UP_ANIM, DOWN_ANIM, LEFT_ANIM, RIGHT_ANIM
}
