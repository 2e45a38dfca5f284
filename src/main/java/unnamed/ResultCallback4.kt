package unnamed

/** PictureSelector's result listener, under the name the media pickers use. */
typealias ResultCallback4<T> = com.luck.picture.lib.interfaces.OnResultCallbackListener<T>
