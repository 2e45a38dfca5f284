package com.dalritro.pipi.wallpaper.detail

import android.app.WallpaperInfo
import android.app.WallpaperManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands for Robolectric's own WallpaperManager shadow, which cannot load here (4.18's refers to an SDK 36 class that
 * the SDK 35 runtime lacks): no live wallpaper is active, as on a device whose user has not chosen the app's yet.
 */
@Implements(WallpaperManager::class)
class NoLiveWallpaperShadow {
    @Implementation
    fun getWallpaperInfo(): WallpaperInfo? = null
}
