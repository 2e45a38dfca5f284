package unnamed

/** 壁纸播放器的媒体项：即 ExoPlayer 的 MediaItem */
typealias MediaItem = com.google.android.exoplayer2.MediaItem
