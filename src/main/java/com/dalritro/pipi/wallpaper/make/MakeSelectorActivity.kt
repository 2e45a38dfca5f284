/*
 * Presents a screen of six wallpaper-making tiles and a close button, where each tile opens a
 * media picker that leads to its own editing activity. A tile tap first asks PermissionRequester2
 * for permission, and only on grant does MediaPicker run, given the target activity class and a
 * ResultCallback. That callback hands the picked list to handleResult, which wraps each item in a
 * MakeWallpaperParameters with a generated file name and starts the target class once per item.
 * Showing the screen and pressing the close button each also send an EventTracker3 event.
 */
package com.dalritro.pipi.wallpaper.make

import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.util.OnResultCallbackListener
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity
import unnamed.EventTracker3
import unnamed.MediaPicker
import unnamed.MediaTypes
import unnamed.PermissionRequester2
import unnamed.ResultCallback2
import unnamed.StringCrypto

/**
 * Layout, tile binding, listener binding and result handling are all supplied as overrides of
 * OnResultCallbackListener hooks. The activity keeps no fields of its own, so its state lives in
 * the views and in the picker callbacks.
 */
class MakeSelectorActivity : OnResultCallbackListener<Any>() {

    override fun getLayoutId(): Int = R.layout.activity_make_selector

    /**
     * Every tile root holds children with the same ids, makeIcon and makeName. Each lookup is
     * therefore scoped to its tile view first, since searching from the activity would return one
     * match for all six tiles.
     */
    override fun bindMakeItems() {
        findViewById<View>(R.id.makeVideo).background = applicationContext.getDrawable(R.drawable.bg_fffcea04_c12)
        findViewById<View>(R.id.makeVideo).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_video_logo)
        findViewById<View>(R.id.makeVideo).findViewById<TextView>(R.id.makeName).text = StringCrypto.decrypt("")

        findViewById<View>(R.id.makeLanding).background = applicationContext.getDrawable(R.drawable.bg_fffdf2ee_c12)
        findViewById<View>(R.id.makeLanding).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_landing_logo)
        findViewById<View>(R.id.makeLanding).findViewById<TextView>(R.id.makeName).text = StringCrypto.decrypt("")

        findViewById<View>(R.id.makeMagic).background = applicationContext.getDrawable(R.drawable.bg_fff9edfa_c12)
        findViewById<View>(R.id.makeMagic).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_magic_logo)
        findViewById<View>(R.id.makeMagic).findViewById<TextView>(R.id.makeName).text = StringCrypto.decrypt("")

        findViewById<View>(R.id.makeWeChat).background = applicationContext.getDrawable(R.drawable.bg_ffe7ffe5_c12)
        findViewById<View>(R.id.makeWeChat).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_wechat_logo)
        findViewById<View>(R.id.makeWeChat).findViewById<TextView>(R.id.makeName).text = StringCrypto.decrypt("")

        findViewById<View>(R.id.makeCharge).background = applicationContext.getDrawable(R.drawable.bg_ffe7f1fe_c12)
        findViewById<View>(R.id.makeCharge).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_charge_logo)
        findViewById<View>(R.id.makeCharge).findViewById<TextView>(R.id.makeName).text = StringCrypto.decrypt("")

        findViewById<View>(R.id.makePicture).background = applicationContext.getDrawable(R.drawable.bg_fff7f1e6_c12)
        findViewById<View>(R.id.makePicture).findViewById<ImageView>(R.id.makeIcon).setBackgroundResource(R.mipmap.make_picture_logo)
        findViewById<View>(R.id.makePicture).findViewById<TextView>(R.id.makeName).text = StringCrypto.decrypt("")
    }

    override fun bindClickListeners() {
        // Inside these lambdas, this is the activity and the tapped view is it, which is why the
        // companion handlers receive the activity as that.
        findViewById<View>(R.id.makeVideo).setOnClickListener { onVideoClicked(this, it) }
        findViewById<View>(R.id.makePicture).setOnClickListener { onPictureClicked(this, it) }
        findViewById<View>(R.id.makeCharge).setOnClickListener { onChargeClicked(this, it) }
        findViewById<View>(R.id.makeWeChat).setOnClickListener { onWeChatClicked(this, it) }
        findViewById<View>(R.id.makeMagic).setOnClickListener { onMagicClicked(this, it) }
        findViewById<View>(R.id.makeLanding).setOnClickListener { onLandingClicked(this, it) }
        findViewById<ImageView>(R.id.makeClose).setOnClickListener { onCloseClicked(this, it) }
    }

    /**
     * Sends one EventTracker3 event each time the activity is started, which includes coming back
     * to it from another screen, not only its first creation.
     */
    override fun onStart() {
        super.onStart()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                extra = StringCrypto.decrypt("")
            )
        )
    }

    /**
     * requestCode is the type field of the picker's MediaSelection. Only the video and image type
     * codes are handled, and any other code is ignored without starting anything. Each picked item
     * launches its own activity of targetClass, so picking three items starts three activities in
     * order, and an empty list starts none.
     */
    override fun handleResult(requestCode: Int, targetClass: Class<*>, mediaList: ArrayList<LocalMedia>) {
        if (requestCode == MediaTypes.videoType()) {
            for (i in mediaList.indices) {
                val data = MakeWallpaperParameters()
                data.id = mediaList[i].id.toString()
                // availablePath becomes the path carried in the extra. The id is stored here as a
                // string, but its Long value is what goes into buildFileName.
                data.path = mediaList[i].availablePath
                data.name = buildFileName(mediaList[i].id, mediaList[i].mimeType)
                data.size = mediaList[i].size
                data.mimeType = mediaList[i].mimeType
                val intent = Intent(this@MakeSelectorActivity, targetClass)
                // Both branches use the same extra key, so target activities get the parameters
                // the same way whatever the media type.
                intent.putExtra(StringCrypto.decrypt(""), data)
                startActivity(intent)
            }
        } else if (requestCode == MediaTypes.imageType()) {
            for (i in mediaList.indices) {
                // Same construction as the video branch; only the requestCode match differs.
                val data = MakeWallpaperParameters()
                data.id = mediaList[i].id.toString()
                data.path = mediaList[i].availablePath
                data.name = buildFileName(mediaList[i].id, mediaList[i].mimeType)
                data.size = mediaList[i].size
                data.mimeType = mediaList[i].mimeType
                val intent = Intent(this@MakeSelectorActivity, targetClass)
                intent.putExtra(StringCrypto.decrypt(""), data)
                startActivity(intent)
            }
        }
    }

    override fun onCancel() {
        // 取消。不做事情处理
    }

    /**
     * 生成新文件名称
     */
    private fun buildFileName(id: Long, mimeType: String): String {
        // An unknown MIME type gives a null extension. StringBuffer.append then writes the text
        // null, so the name still ends with the separator followed by null.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        // Builds the name as id, underscore, device id, a separator, the current millisecond time,
        // another separator and the extension. For id 42 and video/mp4, the name starts with 42_
        // and ends with mp4, with the device id and clock value in between. Names from one pick
        // still differ by their media id even when they fall within the same millisecond.
        return StringBuffer()
            // Media文件ID
            .append(id.toString() + "_")
            // 手机的硬件ID
            .append(DeviceInformation.deviceId())
            .append(StringCrypto.decrypt(""))
            // 时间戳
            .append(System.currentTimeMillis())
            // 文件扩展名
            .append(StringCrypto.decrypt(""))
            .append(extension)
            .toString()
    }

    /**
     * Because it is an inner class, it needs an activity instance, hence that.ResultCallback() in
     * the companion handlers. call just forwards the selection's type, element class and list to
     * handleResult.
     */
    inner class ResultCallback : ResultCallback2<MediaPicker.MediaSelection> {
        override fun call(t: MediaPicker.MediaSelection) {
            handleResult(t.type, t.elementClass, t.mediaList)
        }
    }

    /**
     * These handlers live without an instance, so each receives the activity as that. The media
     * handlers share one shape: request permission, and on grant open the picker for the target
     * activity. On denial nothing further happens.
     */
    companion object {
        /**
         * 微信美化按钮
         */
        private fun onWeChatClicked(that: MakeSelectorActivity, view: View) {
            PermissionRequester2.requestPermission(that, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // The WeChat, charge and video tiles call selectMedia, while the landing,
                    // picture and magic tiles call requestMedia; each passes its own target class.
                    MediaPicker.selectMedia(StringCrypto.decrypt(""), that, MakeWeChatActivity::class.java, that.ResultCallback())
                }

                override fun onDenied() {}
            })
        }

        /**
         * 充电按钮
         */
        private fun onChargeClicked(that: MakeSelectorActivity, view: View) {
            PermissionRequester2.requestPermission(that, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    MediaPicker.selectMedia(StringCrypto.decrypt(""), that, MakeChargeoActivity::class.java, that.ResultCallback())
                }

                override fun onDenied() {}
            })
        }

        /**
         * 视频按钮
         */
        private fun onVideoClicked(that: MakeSelectorActivity, view: View) {
            PermissionRequester2.requestPermission(that, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    MediaPicker.selectMedia(StringCrypto.decrypt(""), that, MakeVideoActivity::class.java, that.ResultCallback())
                }

                override fun onDenied() {}
            })
        }

        /**
         * Landing按钮
         */
        private fun onLandingClicked(that: MakeSelectorActivity, view: View) {
            PermissionRequester2.requestPermission(that, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // This uses requestMedia rather than selectMedia, but the result still arrives
                    // through the same ResultCallback and handleResult path.
                    MediaPicker.requestMedia(StringCrypto.decrypt(""), that, MakeLandingActivity::class.java, that.ResultCallback())
                }

                override fun onDenied() {}
            })
        }

        /**
         * 图片按钮
         */
        private fun onPictureClicked(that: MakeSelectorActivity, view: View) {
            PermissionRequester2.requestPermission(that, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    MediaPicker.requestMedia(StringCrypto.decrypt(""), that, MakePictureActivity::class.java, that.ResultCallback())
                }

                override fun onDenied() {}
            })
        }

        /**
         * 制作壁纸页面关闭按钮
         */
        private fun onCloseClicked(that: MakeSelectorActivity, view: View) {
            // finish only schedules the close, so the tracking call after it still runs within
            // this same click.
            that.finish()
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    extra = StringCrypto.decrypt(""),
                )
            )
        }

        /**
         * Magic按钮
         */
        private fun onMagicClicked(that: MakeSelectorActivity, view: View) {
            PermissionRequester2.requestPermission(that, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // As with landing and picture, a grant opens the picker through requestMedia
                    // with the magic activity as target.
                    MediaPicker.requestMedia(StringCrypto.decrypt(""), that, MakeMagicActivity::class.java, that.ResultCallback())
                }

                override fun onDenied() {}
            })
        }
    }
}
