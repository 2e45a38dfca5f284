package unnamed

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** 圆角变换（圆角半径，像素） */
typealias CornerRadiusTransform = RoundedCorners
