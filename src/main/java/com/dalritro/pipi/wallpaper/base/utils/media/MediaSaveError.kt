package com.dalritro.pipi.wallpaper.base.utils.media

/** 保存到相册失败 */
class MediaSaveError(val message: String? = null)
