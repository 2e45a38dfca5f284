/*
 * Builds a centred popup whose content and tracking depend on sceneType, the SetSuccessScene it
 * was opened for. onCreate reports an exposure event, and for scenes other than charge animation,
 * text lock and multiclass also a StatsReporter request. It then shows or hides the voice switch,
 * wires the click handlers and loads a flow ad into flAd. The voice buttons repaint the switch
 * through updateVoiceSwitch and store the choice with the manager for the current scene. Every
 * exit goes through dismiss, which fires CloseCallback unless the multiclass page was opened; in
 * that case the callback moves to that page's destroy hook.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity

import org.greenrobot.eventbus.EventBus

import unnamed.AdContainer
import unnamed.AdItem2
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.ChargeVoiceEvent
import unnamed.EventTracker3
import unnamed.PageTagResolver
import unnamed.ReportSource
import unnamed.ResourceRequest
import unnamed.StatsReporter
import unnamed.StringCrypto.decrypt
import unnamed.Token
import unnamed.WallpaperVoiceEvent

/**
 * activity is used both for PageTagResolver lookups and as the context for loading the ad and
 * starting MulticlassWallpaperAct; bean supplies execId for tracking and, when it is a
 * WallPaperBean, the wallpaper handed to the multiclass page.
 */
class SettingSuccessfulDialog(
        var activity: Activity,
        var sceneType: SetSuccessScene,
        var callback: CloseCallback? = null,
        var bean: AdItem2? = null
) : BaseCenterPopupView(activity) {

    /**
     * Holds views looked up through findCachedView, keyed by view id, so repeated repaints of the
     * switch reuse the first lookup instead of searching the hierarchy again.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Called at most once per dismiss, and only while closeState is 0; with the multiclass path it
     * is invoked from MulticlassWallpaperAct's destroy callback instead.
     */
    interface CloseCallback {
        fun close()
    }

    // Set to 1 once the multiclass page is opened; the callback then fires when that page goes away
    var closeState = 0

    /**
     * One layout serves every scene; onCreate toggles the voice switch and clMulti sections to fit
     * sceneType.
     */
    override fun getImplLayoutId(): Int = R.layout.layout_dialog_setting_callback

    /**
     * Tracking runs before the view setup, so the exposure event is sent even if a later step
     * inside the try block fails.
     */
    override fun onCreate() {
        super.onCreate()
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(
                        decrypt(""),
                        decrypt(""),
                        action = decrypt(""),
                        execId = bean?.execId ?: "",
                        scene = decrypt("")))
            }

            SetSuccessScene.TEXT_LOCK -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(
                        decrypt(""),
                        decrypt(""),
                        action = decrypt(""),
                        execId = bean?.execId ?: "",
                        source = PageTagResolver.resolve(activity).info))
            }

            SetSuccessScene.MULTICLASS_WALLPAPER -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(
                        decrypt(""),
                        decrypt(""),
                        action = decrypt("")))
            }

            else -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(
                        decrypt(""),
                        decrypt(""),
                        action = decrypt(""),
                        categoryName = DetailPresenter.category()?.name ?: "",
                        execId = bean?.execId ?: "",
                        sex = AppConfig2.sex,
                        source = PageTagResolver.resolve(activity).info,
                        scene = sceneType.info))
                // Only scenes that reach this else branch send a ResourceRequest; its three parts
                // are execId (or "" without a bean), a token picked from sceneType.code and the
                // current ReportSource.
                StatsReporter.report(ResourceRequest(
                        bean?.execId ?: "",
                        when (sceneType.code) {
                            // The token depends on the numeric code, not on the enum constant:
                            // codes 0, 1, 3, 7 and 8 each get their own factory, so a scene with
                            // code 3 gets createThird while a code such as 2 falls to createEmpty.
                            0 -> Token.createFirst()
                            1 -> Token.createSecond()
                            3 -> Token.createThird()
                            7 -> Token.createFourth()
                            8 -> Token.createFifth()
                            else -> Token.createEmpty()
                        },
                        ReportSource.current()).apply {
                    // The key comes from whichever screen owns the current category: static and
                    // dynamic wallpapers use DetailPresenter's category id as text (id 12 becomes
                    // "12"), magic and gravity use their activity's category code, and a null
                    // category or any other scene gives "".
                    cacheKey = when (sceneType) {
                        SetSuccessScene.STATIC_WALLPAPER,
                        SetSuccessScene.DYNAMIC_WALLPAPER -> DetailPresenter.category()?.let { it.id.toString() } ?: ""

                        SetSuccessScene.MAGIC_WALLPAPER -> MagicPreviewActicity.category()?.code ?: ""
                        SetSuccessScene.GRAVITY_WALLPAPER -> LandingPreviewActivity.category()?.code ?: ""
                        else -> ""
                    }
                    // header and body are filled from AppConfig2 as strings, so a firstDayValue of
                    // 1 is sent as "1".
                    header = AppConfig2.firstDayValue.toString()
                    body = AppConfig2.sex.toString()
                })
            }
        }

        // An exception in any step below skips the steps after it, but onCreate still returns
        // normally and the popup stays up.
        try {
            when (sceneType) {
                SetSuccessScene.CHARGE_ANIM -> {
                    findCachedView<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvVoiceHint).text = decrypt("")
                    // The initial switch state for the charge animation comes from ChargeManager,
                    // so reopening the popup shows the voice choice saved last time.
                    updateVoiceSwitch(ChargeManager.isVoiceEnabled())
                    findViewById<TextView>(R.id.tvHint).apply {
                        visibility = View.VISIBLE
                        SpanUtils.with(this)
                                .append(decrypt(""))
                                .setForegroundColor(Color.parseColor(decrypt("")))
                                .append(decrypt(""))
                                .setForegroundColor(Color.parseColor(decrypt("")))
                                .append(decrypt(""))
                                .setForegroundColor(Color.parseColor(decrypt("")))
                                .create()
                    }
                }

                // Text lock and static wallpaper share one branch and both take their initial
                // switch state from TextLockManager.isDismissed.
                SetSuccessScene.TEXT_LOCK,
                SetSuccessScene.STATIC_WALLPAPER -> {
                    findCachedView<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvVoiceHint).text = decrypt("")
                    updateVoiceSwitch(TextLockManager.isDismissed())
                }

                SetSuccessScene.DYNAMIC_WALLPAPER -> {
                    findCachedView<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvVoiceHint).text = decrypt("")
                    // The switch state is the negation of isSettingEnabled, so a true setting
                    // shows the close side selected.
                    updateVoiceSwitch(!WallPaperModuleHelper.isSettingEnabled())
                    // clMulti is made visible only here, so the multiclass button can be seen only
                    // for dynamic wallpapers; handleMulticlassClick checks the scene again
                    // regardless.
                    findCachedView<ConstraintLayout>(R.id.clMulti).visibility = View.VISIBLE
                }

                else -> {
                    // Scenes without a voice option hide the whole switch row; the open and close
                    // listeners below are still attached but cannot be tapped.
                    findCachedView<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.GONE
                }
            }

            // Every listener is attached whatever the scene; each handler branches on sceneType
            // itself.
            findViewById<TextView>(R.id.tvSetCallSure).setOnClickListener { handleSureClick(it) }
            findViewById<FrameLayout>(R.id.flOpenVoice).setOnClickListener { handleOpenVoiceClick(it) }
            findViewById<FrameLayout>(R.id.flCloseVoice).setOnClickListener { handleCloseVoiceClick(it) }
            findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener { handleCloseClick(it) }
            findCachedView<TextView>(R.id.tvSetMulticlass).setOnClickListener { handleMulticlassClick(it) }

            // The ad code comes from the scene: text lock and multiclass use fixed AdTag codes,
            // and the other scenes pick their own code, with a fallback for unlisted scenes.
            AdSlot2.AdSlotBuilder(when (sceneType) {
                SetSuccessScene.CHARGE_ANIM -> decrypt("")
                SetSuccessScene.TEXT_LOCK -> AdTag.AD_33032.adCode
                SetSuccessScene.DYNAMIC_WALLPAPER -> decrypt("")
                SetSuccessScene.MULTICLASS_WALLPAPER -> AdTag.AD_33034.adCode
                SetSuccessScene.WALLPAPER_3D -> decrypt("")
                else -> decrypt("")
            }, decrypt(""), AdType.FLOW)
                    .enableAutoShow()
                    .withAdView(AdContainer().apply { attach(findViewById(R.id.flAd)) })
                    .build()
                    .load(activity)
        } catch (e: Exception) {
        }
    }

    /**
     * Sends a close event chosen by scene, adding sceneType.info only in the fallback branch, then
     * leaves through dismiss so CloseCallback still fires.
     */
    private fun handleCloseClick(it: View) {
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt("")))
            }
            SetSuccessScene.TEXT_LOCK -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt("")))
            }
            SetSuccessScene.MULTICLASS_WALLPAPER -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt("")))
            }
            else -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt(""),
                        scene = sceneType.info))
            }
        }
        dismiss()
    }

    /**
     * Mirrors handleCloseClick with its own events; confirming and closing both end in dismiss.
     */
    private fun handleSureClick(it: View) {
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt("")))
            }
            SetSuccessScene.TEXT_LOCK -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt("")))
            }
            SetSuccessScene.MULTICLASS_WALLPAPER -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt("")))
            }
            else -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt(""),
                        scene = sceneType.info))
            }
        }
        dismiss()
    }

    /**
     * The switch is repainted first, then the choice is stored; unlike opening, turning voice off
     * sends no tracking event.
     */
    private fun handleCloseVoiceClick(it: View) {
        updateVoiceSwitch(false)
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                ChargeManager.disableVoice()
                EventBus.getDefault().post(ChargeVoiceEvent(false))
            }
            // For text lock, turning voice off changes only the switch look; TextLockManager is
            // written only when voice is turned on.
            SetSuccessScene.TEXT_LOCK -> {
            }
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                WallPaperModuleHelper.setNeedRefresh(true)
                EventBus.getDefault().post(WallpaperVoiceEvent())
            }
            else -> {

            }
        }
    }


    /**
     * Each scene pairs its tracking event with a matching store: ChargeManager plus a
     * ChargeVoiceEvent for the charge animation, TextLockManager for text lock, and setNeedRefresh
     * plus a WallpaperVoiceEvent for dynamic wallpapers.
     */
    private fun handleOpenVoiceClick(it: View) {
        updateVoiceSwitch(true)
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt("")))
                ChargeManager.enableVoice()
                EventBus.getDefault().post(ChargeVoiceEvent(true))
            }
            SetSuccessScene.TEXT_LOCK -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt("")))
                TextLockManager.setDismissed()
            }
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt("")))
                // Opening passes false to setNeedRefresh and closing passes true, matching the
                // negated isSettingEnabled read in onCreate.
                WallPaperModuleHelper.setNeedRefresh(false)
                EventBus.getDefault().post(WallpaperVoiceEvent())
            }
            else -> {
            }
        }
    }

    /**
     * true selects the open side: tv22 takes the bg_common_button colour, img22 the green open
     * icon and flOpenVoice the highlighted background, while the close side goes back to black
     * text and the plain background; false does the reverse.
     */
    private fun updateVoiceSwitch(b: Boolean) {
        if (b) {
            findCachedView<TextView>(R.id.tv21).setTextColor(ContextCompat.getColor(context, R.color.black))
            findCachedView<TextView>(R.id.tv22).setTextColor(ContextCompat.getColor(context, R.color.bg_common_button))
            findCachedView<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close)
            findCachedView<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open_green)
            findViewById<FrameLayout>(R.id.flOpenVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_28d4cf)
            findViewById<FrameLayout>(R.id.flCloseVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
        } else {
            findCachedView<TextView>(R.id.tv21).setTextColor(ContextCompat.getColor(context, R.color.bg_common_button))
            findCachedView<TextView>(R.id.tv22).setTextColor(ContextCompat.getColor(context, R.color.black))
            findCachedView<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close_green)
            findCachedView<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open)
            findViewById<FrameLayout>(R.id.flOpenVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<FrameLayout>(R.id.flCloseVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_28d4cf)
        }
    }

    /**
     * Runs only for dynamic wallpapers with a WallPaperBean; any other tap is ignored without
     * tracking.
     */
    private fun handleMulticlassClick(it: View) {
        if (bean is WallPaperBean && sceneType == SetSuccessScene.DYNAMIC_WALLPAPER) {
            EventTracker3.track2(decrypt(""), EventTracker3.buildParams(decrypt(""), decrypt(""), decrypt(""), decrypt("")))
            // closeState must become 1 before dismiss is called, or dismiss would fire
            // CloseCallback at once, before the multiclass page even opens.
            closeState = 1
            dismiss()

            // The callback is handed to the multiclass page so it fires when that page is
            // destroyed, not when this popup closes.
            MulticlassWallpaperAct.setDestroyCallback {
                callback?.close()
            }
            MulticlassWallpaperAct.start(activity, bean as WallPaperBean)
        }
    }

    /**
     * super.dismiss runs before the callback, so the popup has started closing by the time the
     * caller reacts.
     */
    override fun dismiss() {
        super.dismiss()
        // Once closeState has been set to 1, no later dismiss of this popup fires the callback.
        if (closeState == 0) callback?.close()
    }

    /**
     * The first lookup of an id is stored in viewCache and later calls return it; the cast to T is
     * unchecked, so a caller asking for the wrong view type fails only where the result is used.
     */
    private fun <T : View> findCachedView(viewId: Int): T {
        return viewCache.getOrPut(viewId) { findViewById<T>(viewId) } as T
    }
}
