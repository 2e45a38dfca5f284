/*
 * Sets up a video wallpaper as a chat decoration for WeChat and/or QQ, built on the base
 * video-making activity. Dragging the bar stores an opacity in progress and applies it live to the
 * preview TextureView, and the radio group swaps the preview image between the two apps. Saving
 * needs at least one app checkbox ticked, and then either existing overlay plus accessibility
 * access or a successful permission request, before it hands off to the base save. uploadWallpaper
 * passes the checkbox choices, the opacity and a generated file name to AccessibilityHelper, then
 * shows a success dialog.
 */
package com.dalritro.pipi.wallpaper.make.wechat

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import unnamed.AccessibilityHelper
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.ResultCallback2
import unnamed.StringCrypto

class MakeWeChatActivity : MakeVideoActivity() {

    /**
     * Backing flag for isReady/setReady. It starts false, so isReady reports false until
     * setReady(true) is called.
     */
    private var makeEnabled = false

    /**
     * The default of 100 is what uploadWallpaper passes on if the bar is never dragged.
     */
    @set:JvmName("setAlphaProgress") // Activity.setProgress(int) is final
    var progress: Int = 100

    /**
     * True only on API 23 or higher when overlay drawing is granted and the accessibility service
     * is enabled. Below that level it is always false, so saveWallpaper always takes the
     * requestPermission path.
     */
    private fun hasOverlayPermission(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                PermissionUtils.isGrantedDrawOverlays() && AccessibilityHelper.isServiceEnabled(this)
    }

    override fun initViews() {
        super.initViews()
        findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
    }

    override fun setupListeners() {
        // The nullable lookup means no listener is set if the layout has no llBackTitle. Otherwise
        // a tracking event with the page title is sent before the activity finishes.
        findViewById<LinearLayout?>(R.id.llBackTitle)?.setOnClickListener {
            //点击返回
            val params = EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                getPageTitle(),
                StringCrypto.decrypt(""), StringCrypto.decrypt("")
            )
            EventTracker3.track2(StringCrypto.decrypt(""), params)
            finish()
        }

        findViewById<com.dalritro.pipi.wallpaper.base.custom.DragProgressBar>(R.id.dragProgress)
            .setProgressCallBack(object :
                com.dalritro.pipi.wallpaper.base.custom.DragProgressBar.ProgressCallback {
                override fun onProgressChanged(progress: Int) {
                    // The qualified this is needed because the parameter shadows the property.
                    // Storing the value here lets uploadWallpaper read the latest opacity later.
                    this@MakeWeChatActivity.progress = progress
                    val progressString = "%s%%".format(progress)
                    // Posts the view updates to the UI thread, or runs them at once if the
                    // callback is already on it.
                    runOnUiThread {
                        findViewById<TextView>(R.id.tvAlphaNum).text = progressString
                        // progress 0..100 maps to an alpha of 0.4..0.8
                        val alpha = (progress) / 100f * 0.4f + 0.4f
                        findViewById<TextureView>(R.id.makeWeChatPlayerView).alpha = alpha
                        Log.e(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt("") + findViewById<TextureView>(R.id.makeWeChatPlayerView).alpha
                        )
                    }
                }
            })

        findViewById<ImageView>(R.id.imgSwitchDetail).setOnClickListener {
            startActivity(Intent(this@MakeWeChatActivity, AppSwitchActivity::class.java))
        }
        // Only rbQq and rbWx change the preview image. Any other checked id leaves it as it is.
        findViewById<RadioGroup>(R.id.rgDecorate).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbQq -> {
                    findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_qq)
                }
                R.id.rbWx -> {
                    findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_wx)
                }
            }
        }

    }

    override fun getSourceId(): String {
        return StringCrypto.decrypt("")
    }

    override fun setupPlayer() {
        super.setupPlayer()
        // Runs after the base setup so the player exists, then sends its output to this layout's
        // TextureView.
        player.setVideoTextureView(findViewById(R.id.makeWeChatPlayerView))
    }

    override fun isReady(): Boolean = makeEnabled

    /**
     * Reads the checkbox states when it runs, not when saveWallpaper passed its check. The bean is
     * marked as user-made and keyed by buildFileName() before it is saved.
     */
    override fun uploadWallpaper() {
        with(AccessibilityHelper) {
            setWxChoose(findViewById<CheckBox>(R.id.cbWxChoose).isChecked)
            setQqChoose(findViewById<CheckBox>(R.id.cbQqChoose).isChecked)
            setAlphaProgress(progress)
            val wallpaperBean = WallPaperBean()
            wallpaperBean.userMakeWallpaper = true
            wallpaperBean.userMakeWallpaperId = buildFileName()
            saveDecorateBean(this@MakeWeChatActivity, wallpaperBean)
        }
        DialogBuilder.Builder(this@MakeWeChatActivity)
            .setCancelable(false)
            .setContent(
                MakeWallpaperSetUpDialog(this@MakeWeChatActivity, SetUpDialogType.success, null, getSourceId())
            )
            .show()
    }

    override fun setReady(ready: Boolean) {
        makeEnabled = ready
    }

    override fun getLayoutId(): Int = R.layout.activity_make_wechat

    /**
     * Steps run in order: require a chosen app, take the fast path if permissions are already
     * held, otherwise ask for them.
     */
    override fun saveWallpaper() {
        if (!findViewById<CheckBox>(R.id.cbWxChoose).isChecked &&
            !findViewById<CheckBox>(R.id.cbQqChoose).isChecked
        ) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        if (hasOverlayPermission()) {
            super.saveWallpaper()
            return
        }
        AccessibilityHelper.requestPermission(
            this@MakeWeChatActivity,
            object : ResultCallback2<Int> {
                override fun call(result: Int) {
                    // A result of 1 counts as granted. Any other value shows a toast and a
                    // non-cancelable failure dialog, which gets no source id.
                    if (result == 1) {
                        // The super@ qualifier reaches the base implementation from inside the
                        // anonymous object. Calling saveWallpaper() here would run this override's
                        // checks again.
                        super@MakeWeChatActivity.saveWallpaper()
                    } else {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                        DialogBuilder.Builder(this@MakeWeChatActivity)
                            .setCancelable(false)
                            .setContent(
                                MakeWallpaperSetUpDialog(
                                    this@MakeWeChatActivity,
                                    SetUpDialogType.failure,
                                    null
                                )
                            )
                            .show()
                    }
                }
            }
        )
    }
}
