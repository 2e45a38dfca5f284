package unnamed

/** ExoPlayer's video size, under the name the video previews use. */
typealias VideoSizeInfo = com.google.android.exoplayer2.video.VideoSize
