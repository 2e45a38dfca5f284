/*
 * Keeps the root view plus the author name and avatar views, found once in the constructor so
 * VipBannerAdapter.onBindView can set them directly.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.kmbz.R

class VipBannerHolder : RecyclerView.ViewHolder {
    var rootView: View
    var nameView: TextView
    var photoView: ImageView

    constructor(rootView: View) : super(rootView) {
        this.rootView = rootView
        nameView = rootView.findViewById(R.id.tvAuthorName)
        photoView = this.rootView.findViewById(R.id.imgAuthorPhoto)
    }


}
