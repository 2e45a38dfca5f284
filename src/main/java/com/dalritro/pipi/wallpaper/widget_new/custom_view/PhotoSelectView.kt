/*
 * Shows a tappable photo slot that opens WidgetHelper2's pick-and-crop flow for one image at the
 * current aspectRatio, then hands the first returned path to listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import unnamed.WidgetHelper2

class PhotoSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Read at click time, so a change made through updateAspectRatio applies to the next pick;
     * defaults to square.
     */
    var aspectRatio : Size = Size(1, 1)
    var listener: PhotoSelectListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_quick_start_photo_select, this)

        setOnClickListener {
            WidgetHelper2.pickAndCropImage(
                context, 1,
                aspectRatio.width,
                aspectRatio.height,
                object : WidgetHelper2.PathsCallback {
                    override fun onPathsSelected(paths: List<String>) {
                        // An empty path list reports nothing; otherwise only the first path is
                        // passed on, and nothing happens if no listener is set.
                        if (paths.isNotEmpty()) {
                            this@PhotoSelectView.listener?.onPhotoSelected(paths[0])
                        }
                    }
                })
        }
    }

    fun updateAspectRatio(aspectRatio: Size?) {
        // A null ratio is ignored and the previous one is kept.
        if (aspectRatio == null) return
        this.aspectRatio = aspectRatio
    }



    interface PhotoSelectListener {
        fun onPhotoSelected(path: String)
    }
}
