/*
 * ImageLoader3 picks a Glide RequestManager for a context, fragment, view or activity.
 * ImageRequests starts a request either by model or by output type. ImageRequest wraps each
 * RequestBuilder step in a new wrapper until into hands back Glide's target. The many alias names
 * all end in the three with overloads, and Glide ties each manager to the lifecycle of what it was
 * created from.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import java.io.File

/** The app's image loading, over Glide: `with(...)` gives the requests of a context, fragment or view. */
object ImageLoader3 {
    @JvmStatic
    fun with(context: Context) = ImageRequests(Glide.with(context))

    @JvmStatic
    fun with(fragment: Fragment) = ImageRequests(Glide.with(fragment))

    @JvmStatic
    fun with(view: View) = ImageRequests(Glide.with(view))

    fun withContext(context: Context) = with(context)

    fun forContext(context: Context) = with(context)

    fun withFragment(fragment: Fragment) = with(fragment)

    fun requestFor(context: Context) = with(context)

    fun requestFor(fragment: Fragment) = with(fragment)

    /** The requests of an activity, for pausing and resuming them. */
    fun requestManager(activity: Activity) = ImageRequests(Glide.with(activity))
}

/** The requests of one context; the names of the load calls tell the kind of model. */
class ImageRequests(private val manager: RequestManager) {
    /**
     * Goes through asDrawable, so the result is a drawable request whatever the model is.
     */
    fun load(model: Any?) = asDrawable().load(model)

    /**
     * Loads resId as the image itself; a placeholder is set with ImageRequest.placeholder.
     */
    fun placeholder(resId: Int) = loadResource(resId)

    fun loadResource(resId: Int) = ImageRequest(manager.load(resId))

    fun loadDrawable(drawable: Drawable?) = ImageRequest(manager.load(drawable))

    fun loadFile(file: File?) = ImageRequest(manager.load(file))

    fun loadUri(uri: Uri?) = ImageRequest(manager.load(uri))

    /**
     * asBitmap and asDrawable fix the output type first; load is then called on the returned
     * ImageRequest.
     */
    fun asBitmap() = ImageRequest(manager.asBitmap())

    fun asDrawable() = ImageRequest(manager.asDrawable())

    /**
     * pause and resume stop and restart this manager's requests.
     */
    fun pause() = manager.pauseRequests()

    fun resume() = manager.resumeRequests()
}

/** One request over Glide's RequestBuilder. */
class ImageRequest<T>(private val builder: RequestBuilder<T>) {
    /**
     * Smart casts make each branch pick Glide's typed overload. For example, 5 as an Int goes to
     * load(Integer) as a resource id, and an unmatched type goes to load(Object).
     */
    fun load(model: Any?) = ImageRequest(
        when (model) {
            is Int -> builder.load(model)
            is String -> builder.load(model)
            is Uri -> builder.load(model)
            is File -> builder.load(model)
            is Drawable -> builder.load(model)
            is Bitmap -> builder.load(model)
            else -> builder.load(model)
        }
    )

    fun placeholder(resId: Int) = ImageRequest(builder.placeholder(resId))

    fun apply(options: BaseRequestOptions<*>) = ImageRequest(builder.apply(options))

    /**
     * The same as apply, under another name.
     */
    fun applyOptions(options: BaseRequestOptions<*>) = apply(options)

    fun transform(transformation: Transformation<Bitmap>) = ImageRequest(builder.transform(transformation))

    /**
     * Starts the load and returns Glide's view target; the generic into returns the very target
     * passed in.
     */
    fun into(view: ImageView): ViewTarget<ImageView, T> = builder.into(view)

    fun <Y : Target<T>> into(target: Y): Y = builder.into(target)

    fun <Y : Target<T>> intoTarget(target: Y): Y = builder.into(target)
}
