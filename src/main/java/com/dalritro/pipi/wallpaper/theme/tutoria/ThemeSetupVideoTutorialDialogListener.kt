package com.dalritro.pipi.wallpaper.theme.tutoria

import com.google.android.exoplayer2.Player

// Player listener that keeps every default callback.
class ThemeSetupVideoTutorialDialogListener : Player.Listener
