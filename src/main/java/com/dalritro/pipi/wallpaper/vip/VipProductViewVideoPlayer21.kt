package com.dalritro.pipi.wallpaper.vip

import com.google.android.exoplayer2.Player

// Relies on the default (no-op) implementations of all listener callbacks.
class VipProductViewVideoPlayer21 : Player.Listener
