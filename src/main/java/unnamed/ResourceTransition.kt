package unnamed

/** Glide's transition, under the name the image targets use. */
typealias ResourceTransition<R> = com.bumptech.glide.request.transition.Transition<R>
