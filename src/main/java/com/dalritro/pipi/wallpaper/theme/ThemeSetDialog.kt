/*
 * A bottom popup offering four actions for one theme: close, set wallpaper, set icon and set
 * widget. Each tap, and each showing, sends an EventTracker.track2 event whose contentId is
 * themeBean.id. The result goes back through customCallBack: 100 for set-wallpaper and 0 on
 * cancel. updateSetWallpaperButton looks up views, so it is only useful once the layout has been
 * inflated.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import unnamed.DialogBuilder
import unnamed.EventTracker
import unnamed.ExecutableAction
import unnamed.ResultCallback
import unnamed.StringCrypto

class ThemeSetDialog(
    var mContext: AppCompatActivity, var themeBean: ThemeBean,
    var customCallBack: ResultCallback<@JvmSuppressWildcards Int>
) : BaseBottomPopupView(mContext), ExecutableAction {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_set
    }

    /**
     * Runs the four setup hooks in order. Only initListeners has a body, and it depends on the
     * layout returned by getImplLayoutId already being inflated.
     */
    override fun onCreate() {
        super.onCreate()
        this.populateTabs()
        this.setupViewPager()
        this.initListeners()
        this.initData()
    }

    /**
     * Sends one tracking event each time the popup is shown, tagged with the theme id.
     */
    override fun onShow() {
        super.onShow()
        EventTracker.track2(
            StringCrypto.decrypt(""),
            EventTracker.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""), contentId = themeBean.id.toString())
        )
    }

    override fun populateTabs() {
    }

    override fun setupViewPager() {
    }

    override fun initData() {
    }

    /**
     * Closing dismisses the popup without calling customCallBack directly.
     */
    override fun initListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            EventTracker.track2(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), contentId = themeBean.id.toString())
            )
            this.dismiss()
        }
        // Setting the wallpaper does not dismiss the popup. It only reports 100, so the caller
        // decides what happens next, such as calling updateSetWallpaperButton.
        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {
            EventTracker.track2(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), contentId = themeBean.id.toString())
            )
            customCallBack.onResult(100)
        }

        findViewById<TextView>(R.id.tvSetIcon).setOnClickListener {
            EventTracker.track2(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), contentId = themeBean.id.toString())
            )
            // Icon and widget open the same ThemeSetIconAndWidgetDialog. The widget version passes
            // an extra argument of 1.
            DialogBuilder.Builder(mContext).destroyOnDismiss(true).asCustom(ThemeSetIconAndWidgetDialog(mContext as AppCompatActivity,themeBean)).show()
        }

        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener {
            EventTracker.track2(
                StringCrypto.decrypt(""),
                EventTracker.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), contentId = themeBean.id.toString())
            )
            DialogBuilder.Builder(mContext).destroyOnDismiss(true).asCustom(ThemeSetIconAndWidgetDialog(mContext as AppCompatActivity,themeBean,1)).show()
        }
    }

    /**
     * Simply calls ExecutableAction's default execute.
     */
    override fun execute() {
        super<ExecutableAction>.execute()
    }

    /**
     * Reports 0, which lets the caller tell a cancel apart from the 100 sent by set-wallpaper.
     */
    override fun onCancel() {
        super.onCancel()
        customCallBack.onResult(0)
    }

    /**
     * With isSet false nothing changes, so this never re-enables the button. The safe call skips a
     * missing view.
     */
    fun updateSetWallpaperButton(isSet: Boolean) {
        if (isSet) {
            val setWallBtn = findViewById<TextView>(R.id.tvSetWallpaper)
            setWallBtn?.apply {
                isClickable = false
                text = StringCrypto.decrypt("")
                setBackgroundResource(R.drawable.bg_f4f5f6_c35)
                setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            }
        }
    }
}
