package unnamed

/** ExoPlayer's media item, under the name the video previews use. */
typealias AdRequestInfo2 = com.google.android.exoplayer2.MediaItem
