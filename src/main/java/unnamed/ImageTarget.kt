package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget

/**
 * A Glide target that is not a view. Subclasses override Glide's callbacks, or the two under the names
 * [onImageLoaded] and [onCleared], to which Glide's callbacks lead.
 */
abstract class ImageTarget<T : Any> : CustomTarget<T>() {
    override fun onResourceReady(resource: T, transition: ResourceTransition<in T>?) =
        @Suppress("UNCHECKED_CAST")
        onImageLoaded(resource, transition as ResourceTransition<in T?>?)

    open fun onImageLoaded(resource: T, transition: ResourceTransition<in T?>?) {}

    override fun onLoadCleared(placeholder: Drawable?) = onCleared(placeholder)

    open fun onCleared(placeholder: Drawable?) {}
}
