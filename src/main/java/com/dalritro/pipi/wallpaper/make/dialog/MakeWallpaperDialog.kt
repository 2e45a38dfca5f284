/*
 * Shows a bottom popup with a three-column grid of wallpaper-making options, where each option
 * leads to a different editor activity. A tap goes through a permission request, then
 * handleMenuItem opens the media picker for that option's editor. ResultListener receives the
 * picker's result, and startMakeActivities starts the editor once for each picked item and then
 * closes the dialog. The grid's adapter is built lazily from dataList, so dataList must be in its
 * final state before onCreate first reads adapter.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog.Adapter.MenuItem
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity
import unnamed.MediaPicker
import unnamed.MediaTypes
import unnamed.PermissionRequester2
import unnamed.ResultCallback2
import unnamed.StringCrypto

class MakeWallpaperDialog(
    var activity: Activity
) : BaseBottomPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_wallpaper
    }

    /**
     * The order here is the grid order, six entries in two rows of three. Each label is also the
     * key that handleMenuItem matches on, so a label changed here must be changed there too.
     */
    var dataList: List<Adapter.MenuItem> = arrayListOf(
        MenuItem(StringCrypto.decrypt(""), R.mipmap.ic_make_dongtai),
        MenuItem(StringCrypto.decrypt(""), R.mipmap.ic_make_qq),
        MenuItem(StringCrypto.decrypt(""), R.mipmap.ic_make_jingtai),
        MenuItem(StringCrypto.decrypt(""), R.mipmap.ic_make_gravity),
        MenuItem(StringCrypto.decrypt(""), R.mipmap.ic_make_finger),
        MenuItem(StringCrypto.decrypt(""), R.mipmap.ic_make_battery),
    )

    /**
     * Builds the adapter and fills it with dataList on first access only. Assigning a new list to
     * dataList afterwards does not reach the adapter.
     */
    private val adapterLazy = lazy {
        Adapter().apply {
            setList(dataList)
        }
    }

    val adapter by adapterLazy


    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rcvList).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@MakeWallpaperDialog.adapter
        }
        // The lambda's own adapter parameter is not used. The item is read from this dialog's
        // adapter instead.
        adapter.setOnItemClickListener { adapter, view, position ->
            // 判断权限
            try {
                // Reads from the adapter's own data, which is what the grid shows. Any exception,
                // such as an out-of-range position, is caught and the tap does nothing.
                val item = this@MakeWallpaperDialog.adapter.data[position]
                requestMenuItem(item)
            } catch (e: Exception) {

            }


        }
    }

    private fun requestMenuItem(item: MenuItem) {
        // handleMenuItem is reached only through onGranted. A denial ends the flow without any
        // action.
        PermissionRequester2.instance.request(activity, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                handleMenuItem(item)
            }

            override fun onDenied() {

            }

        })
    }

    private fun handleMenuItem(item: MenuItem) {
        // The first branch whose label equals the item name wins, and a name that matches no
        // branch does nothing. Some branches call selectMedia and others requestMedia. Each one
        // passes its own editor class and a new ResultListener.
        when (item.name) {
            StringCrypto.decrypt("") -> {
                MediaPicker.instance.selectMedia(
                    StringCrypto.decrypt(""),
                    activity,
                    MakeChargeoActivity::class.java,
                    ResultListener(),
                )

            }
            StringCrypto.decrypt("") -> {
                MediaPicker.instance.selectMedia(
                    StringCrypto.decrypt(""),
                    activity,
                    MakeVideoActivity::class.java,
                    ResultListener(),
                )

            }
            StringCrypto.decrypt("") -> {
                MediaPicker.instance.requestMedia(
                    StringCrypto.decrypt(""),
                    activity,
                    MakeMagicActivity::class.java,
                    ResultListener(),
                )
            }
            StringCrypto.decrypt("") -> {
                MediaPicker.instance.requestMedia(
                    StringCrypto.decrypt(""),
                    activity,
                    MakeLandingActivity::class.java,
                    ResultListener(),
                )
            }
            StringCrypto.decrypt("") -> {
                MediaPicker.instance.requestMedia(
                    StringCrypto.decrypt(""),
                    activity,
                    MakePictureActivity::class.java,
                    ResultListener(),
                )
            }
            StringCrypto.decrypt("") -> {
                MediaPicker.instance.selectMedia(
                    StringCrypto.decrypt(""),
                    activity,
                    MakeWeChatActivity::class.java,
                    ResultListener(),
                )
            }
        }
    }
    /**
     * Inner so that it can reach the dialog's activity and dismiss. It passes the selection's
     * type, target class and media list straight through.
     */
    inner class ResultListener : ResultCallback2<MediaPicker.MediaSelection> {

        override fun call(selection: MediaPicker.MediaSelection) {
            startMakeActivities(selection.type, selection.elementClass, selection.mediaList)
        }
    }

    private fun startMakeActivities(
        type: Int,
        activityCls: Class<*>,
        list: ArrayList<LocalMedia>
    ) {
        val context = activity
        // Only the video and image types start activities, and both branches build the same
        // parameters. Three selected media start three editor activities, each with its own extra.
        // Any other type starts nothing.
        if (type == MediaTypes.getVideoType()) {
            list.forEach { media ->
                val parameters = MakeWallpaperParameters().apply {
                    // The numeric media id is stored as a string, while buildFileName receives the
                    // raw Long.
                    this.id = media.id.toString()
                    this.path = media.path
                    this.name = buildFileName(media.id, media.mimeType)
                    this.size = media.size
                    this.mimeType = media.mimeType
                }
                val wpIntent = Intent(context, activityCls)
                wpIntent.putExtra(StringCrypto.decrypt(""), parameters)
                context.startActivity(wpIntent)
            }

        } else if (type == MediaTypes.getImageType()) {
            list.forEach { media ->
                val parameters = MakeWallpaperParameters().apply {
                    this.id = media.id.toString()
                    this.path = media.path
                    this.name = buildFileName(media.id, media.mimeType)
                    this.size = media.size
                    this.mimeType = media.mimeType
                }
                val wpIntent = Intent(context, activityCls)
                wpIntent.putExtra(StringCrypto.decrypt(""), parameters)
                context.startActivity(wpIntent)
            }
        }
        // Runs on every call, even when the list is empty or the type matched neither branch.
        dismiss()
    }

    /**
     * The name is the media id and an underscore, then the device id, a decrypted separator, the
     * current time in milliseconds, a second decrypted separator and the extension. For example,
     * id 42 with "image/png" yields "42_", the device id, the separator, the millis, the separator
     * and "png". Because the millis differ between calls, repeated picks of the same media get
     * different names.
     */
    private fun buildFileName(id: Long, mimeType: String): String {
        val mimeTypeMap = MimeTypeMap.getSingleton()
        // getExtensionFromMimeType returns null for a MIME type it does not know. StringBuffer
        // then appends the text "null" in place of an extension.
        val fileName = mimeTypeMap.getExtensionFromMimeType(mimeType)
        return StringBuffer()
            .append("${id}_")
            .append(DeviceInformation.instance.id)
            .append(StringCrypto.decrypt(""))
            .append(System.currentTimeMillis())
            .append(StringCrypto.decrypt(""))
            .append(fileName)
            .toString()
    }


    class Adapter : BaseQuickAdapter<Adapter.MenuItem, BaseViewHolder>(R.layout.item_make_wallpaper_dialog_list) {
        /**
         * Called for each grid cell. It sets that entry's icon resource and shows its name as the
         * label.
         */
        override fun convert(helper: BaseViewHolder, item: MenuItem) {
            helper.itemView.findViewById<ImageView>(R.id.imgIcon).run {
                setImageResource(item.resId)
            }
            helper.itemView.findViewById<TextView>(R.id.tvDes).run {
                text = item.name
            }
        }

        /**
         * As a data class, two entries with the same name and icon compare equal.
         */
        data class MenuItem(
            var name: String,
            var resId: Int
        )
    }

}
