package unnamed

import android.content.Context

/** Gaussian blur for Glide: the served glide-transformations blur, taking the context like its older form did. */
class BlurTransformation(context: Context, radius: Int, sampling: Int) :
    jp.wasabeef.glide.transformations.BlurTransformation(radius, sampling)
