/*
 * Opens a media picker set up through chained builder calls on kz0 and hands the results to the
 * caller. selectMedia and requestMedia first record a tracking event carrying the caller's type
 * string. They then wrap a non-empty pick in a MediaSelection with an Int code from tz0.
 * openGallery instead gives the picker a crop engine, built by cropLauncher and startCrop, that
 * runs a square UCrop session, and passes its callback straight through. No state is kept between
 * calls.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ConvertUtils
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine

object MediaPicker {
    /**
     * Lets callers, including Java code, reach the singleton through an instance property.
     */
    val instance: MediaPicker get() = this



    /**
     * 选择媒体，并把所选结果连同类型回调出去
     */
    fun selectMedia(type:String,activity: Activity,
                    elementClass: Class<*>,
                    callback: ResultCallback2<MediaSelection>) {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildEvent(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                content = type
            )
        )
        // This local shadows the type parameter: the caller's string goes only into the tracked
        // event, while MediaSelection receives this Int from tz0.
        val type = tz0.想畅畅畅转()
        kz0.想想想想畅转转玩玩转(activity)
            .玩玩玩畅转想想想转玩(tz0.想畅畅畅转())
            .setMaxVideoSelectNum(1)
            .isGif(false)
            .isWithSelectVideoImage(true)
            .想畅想畅玩玩想想转畅(ImageEngines.glide())
            .玩想想想玩玩想想(false)
            .玩玩畅畅玩想玩(true)
            .玩玩转想玩想想畅转(1)
            .转畅转畅玩玩玩想畅(object : ResultCallback4<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty pick is dropped, so the callback never fires, and cancelling
                    // likewise does nothing.
                    if (!result.isNullOrEmpty()) {
                        callback.call(MediaSelection(type, elementClass, result))
                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * 选择媒体，并按1:1比例裁剪
     */
    fun openGallery(activity: Activity,callback: ResultCallback4<LocalMedia>){
        kz0.想想想想畅转转玩玩转(activity)
            .玩玩玩畅转想想想转玩(tz0.玩畅畅想畅转畅畅想转())
            .想畅玩转想(1)
            .isGif(false)
            .想畅想畅玩玩想想转畅(ImageEngines.glide())
            .玩想想想玩玩想想(false)
            .玩玩畅畅玩想玩(true)
            .isOriginalControl(false)
            .玩玩转想玩想想畅转(1)
            .玩畅畅想想畅(cropLauncher())
            .转畅转畅玩玩玩想畅( callback )


    }

    /**
     * Adapts startCrop to the picker's CropFileEngine interface, forwarding all five arguments
     * unchanged.
     */
    private fun cropLauncher(): CropFileEngine {
        return CropFileEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
            startCrop(fragment,srcUri, destinationUri, dataSource, requestCode)
        }
    }

    private fun startCrop(
        fragment: Fragment,
        originUri: Uri?,
        destUri: Uri?,
        dataSource: ArrayList<String>,
        requestCode: Int
    ) {
        // Throws NullPointerException if the picker supplies a null source or destination Uri.
        val cropRequest = UCrop.of(originUri!!, destUri!!, dataSource!!)

        cropRequest.withAspectRatio(
            1f,
            1f
        )

        // Caps output at 156 dp converted to pixels for the current screen, for example 468 px per
        // side at density 3.0.
        cropRequest.withMaxResultSize(
            ConvertUtils.dp2px(156f),
            ConvertUtils.dp2px(156f)
        )

        cropRequest.setImageEngine(object : UCropImageEngine {
            override fun loadImage(
                context: Context?,
                url: String?,
                imageView: ImageView?
            ) {
                // Loads through the fragment's context rather than the passed one, and a null
                // ImageView throws.
                ImageLoader3.with(fragment.requireContext()).load(url)
                    .into(imageView!!)
            }

            override fun loadImage(
                context: Context?,
                url: Uri?,
                maxWidth: Int,
                maxHeight: Int,
                call: UCropImageEngine.OnCallbackListener<Bitmap>?
            ) {

            }
        })
        // Starting with the fragment and requestCode sends the crop result back to that fragment.
        cropRequest.start(fragment.requireActivity(), fragment, requestCode)
    }

    /**
     * 选择媒体，并把所选结果连同类型回调出去
     */
    fun requestMedia(type:String,activity: Activity,elementClass: Class<*>,
                    callback: ResultCallback2<MediaSelection>) {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildEvent(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                content = type
            )
        )
        // Unlike selectMedia, this path uses a different tz0 code and calls 想畅玩转想(1) instead of
        // the video-selection limits.
        val type = tz0.玩畅畅想畅转畅畅想转()
        kz0.想想想想畅转转玩玩转(activity)
            .玩玩玩畅转想想想转玩(tz0.玩畅畅想畅转畅畅想转())
            .想畅玩转想(1)
            .isGif(false)
            .想畅想畅玩玩想想转畅(ImageEngines.glide())
            .玩想想想玩玩想想(false)
            .玩玩畅畅玩想玩(true)
            .玩玩转想玩想想畅转(1)
            .转畅转畅玩玩玩想畅(object : ResultCallback4<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (!result.isNullOrEmpty()) {
                        callback.call(MediaSelection(type, elementClass, result))
                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Result of a pick: the Int code from tz0, the caller's class, and the non-empty media list.
     */
    data class MediaSelection(
        val type:Int, var elementClass:Class<*>, var mediaList:ArrayList<LocalMedia>
    )


}
