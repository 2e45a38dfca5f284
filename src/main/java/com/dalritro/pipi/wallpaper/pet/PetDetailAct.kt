/*
 * Shows one pet taken from a shared static slot and lets the user add it, sometimes after a
 * rewarded ad. start stores the PetBean in the companion, initData reads it to render the pet and
 * set the open button, and onDestroy clears it, so start must run before the activity is created.
 * A tap on the open button checks two flags, then either shows a support dialog that leads to a
 * rewarded ad or unlocks at once. Unlocking stores a per-pet preference flag, reports the open and
 * asks PetManager to add the pet. When PetManager answers, the page reports again, disables the
 * button, binds the pet and loads an interstitial ad.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.BitmapFileHelper
import unnamed.EventTracker3
import unnamed.InfoProvider
import unnamed.ModuleCallback
import unnamed.PetDisplay
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.ReportSource
import unnamed.ResourceRequest
import unnamed.ResultCallback2
import unnamed.ResultCallback3
import unnamed.StatsReporter
import unnamed.StringCrypto
import unnamed.Token

class PetDetailAct : BaseActivity() {

    /**
     * Holds the pet in a single slot shared by every instance, so the latest start call decides
     * which pet any open detail page reads.
     */
    companion object PetDetailLauncher {
        private var currentPet: PetBean? = null

        var pet: PetBean?
            get() = currentPet
            set(value) { currentPet = value }

        /**
         * 启动宠物详情页，页面标识默认为未知。
         */
        fun start(context: Context, bean: PetBean, tag: PageTag = PageTag.UNKNOWN) {
            // Stored before startActivity so it is in place when initData runs in the new
            // activity; the page tag travels inside the intent through InfoProvider.
            pet = bean
            val intent = Intent(context, PetDetailAct::class.java)
            InfoProvider.putPageTag(intent, tag)
            context.startActivity(intent)
        }
    }

    /**
     * Set only when PetDisplay reports success, so taps are ignored until the pet has been
     * rendered.
     */
    private var canOpen = false
    /**
     * Tracks the open button's state: true while the pet is not owned, false once it is owned or
     * has just been added.
     */
    private var buttonEnabled = false

    override fun getLayoutId(): Int {
        return R.layout.activity_pet_detail
    }

    override fun initData() {
        super.initData()
        // With no stored pet nothing is rendered, canOpen stays false and buttonEnabled keeps its
        // false default, so every tap is dropped.
        val bean = currentPet ?: return
        AppConfig2.trackAction(StringCrypto.decrypt(""))
        PetDisplay(bean, object : ResultCallback3<PetBean, PetBean> {
            override fun onSuccess(bean: PetBean) {
                AppConfig2.loginInfo()
                canOpen = true
                // post runs the update after the view is attached. The bean bound here is the one
                // passed to onSuccess, which shadows the outer bean.
                findViewById<PetView4Act>(R.id.petView).post {
                    findViewById<PetView4Act>(R.id.petView).apply {
                        visibility = View.VISIBLE
                        bindBean(bean)
                    }
                }
            }

            override fun onFailure(bean: PetBean) {
                AppConfig2.loginInfo()
                // On failure canOpen stays false, so the open button never works for this
                // instance.
                ToastUtils.showShort(StringCrypto.decrypt(""))
            }

        }).show()

        // The button state depends only on ownership; canOpen is set separately by the display
        // callback above.
        if (PetManager.hasPet(bean)) {
            disableOpenButton()
        } else {
            enableOpenButton()
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvOpenPet).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both flags are required. For example, a pet that is already owned leaves
                // buttonEnabled false, so the tap ends here before any tracking.
                if (!buttonEnabled || !canOpen) return

                val type = StringCrypto.decrypt("")
                val page = StringCrypto.decrypt("")
                val location = StringCrypto.decrypt("")
                val element = StringCrypto.decrypt("")
                val action = StringCrypto.decrypt("")
                val secondaryPageId = currentPet?.wallpaperName ?: ""
                val params = EventTracker3.buildParams(
                    type = page,
                    page = location,
                    element = element,
                    action = action,
                    secondaryPageId = secondaryPageId,
                    pageInfo = pageInfo().info
                )
                EventTracker3.track2(type, params)
                // The ad path needs all three: ads allowed, no monthly VIP and no stored unlock
                // flag for this pet. If any one fails, the pet unlocks directly, so a pet unlocked
                // earlier never shows the ad again.
                if (AdManager.canShowAd() && !AppConfig2.isMonthVip() && !hasUnlockedPet()) {
                    showRewardedAd()
                    return
                }
                // This direct path calls the same unlock as the ad callbacks, so both paths store
                // the flag and report the same way.
                unlockOnUiThread()
            }
        })

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { finish() }
    }

    /**
     * Loaded only after a pet has been added; the listener ignores every callback, so nothing else
     * depends on whether this ad shows.
     */
    private fun showInterstitialAd() {
        AdSlot2.AdSlotBuilder(AdTag.AD_22012)
            .enableAutoShow()
            .withAdView(AdContainer())
            .withListener(object : AdCallbackAdapter() {
                override fun onAdShown(adSlot: AdSlot2) {}

                override fun onAdFailed(adSlot: AdSlot2) {}

                override fun onAdCompleted(adSlot: AdSlot2) {}

                override fun onAdClosed(adSlot: AdSlot2) {}
            })
            .build()
            .load(this)
    }

    private fun showRewardedAd() {
        // Gives the support dialog the current pet; actionType and fromPage are passed on as
        // given.
        val eventHelper = EventHelper().apply {
            bean = currentPet
            actionType = 10
            fromPage = StringCrypto.decrypt("")
        }
        // Nothing more happens unless the user confirms, because the rewarded ad is built and
        // loaded only inside onConfirm.
        WallPaperModuleHelper.showSupportAuthorDialog(this, eventHelper, object : ModuleCallback {
            override fun onConfirm() {
                AppConfig2.trackAction(StringCrypto.decrypt(""), 1)
                AdSlot2.AdSlotBuilder(AdTag.AD_44020)
                    .enableAutoShow()
                    .withAdView(AdContainer())
                    .withListener(object : AdCallbackAdapter() {
                        override fun onAdShown(adSlot: AdSlot2) {
                            AppConfig2.loginInfo()
                        }

                        // A failed ad still unlocks, so an ad error never blocks the pet.
                        override fun onAdFailed(adSlot: AdSlot2) {
                            unlockOnUiThread()
                        }

                        // completeUnlock writes the unlock flag before reporting, and the check in
                        // onAdClosed reads that flag.
                        override fun onAdCompleted(adSlot: AdSlot2) {
                            AppConfig2.loginInfo()
                            unlockOnUiThread()
                        }

                        override fun onAdClosed(adSlot: AdSlot2) {
                            val type = StringCrypto.decrypt("")
                            val page = StringCrypto.decrypt("")
                            val location = StringCrypto.decrypt("")
                            val element = StringCrypto.decrypt("")
                            val action = StringCrypto.decrypt("")
                            val params = EventTracker3.buildParams(
                                type = type,
                                page = page,
                                element = location,
                                action = element,
                                secondaryPageId = action
                            )
                            EventTracker3.track2(StringCrypto.decrypt(""), params)
                            // 看完广告时已在 onAdCompleted 解锁，关闭时不再重复解锁
                            if (!hasUnlockedPet()) unlockOnUiThread()
                        }

                        override fun onAdClicked(adSlot: AdSlot2) {
                            val type = StringCrypto.decrypt("")
                            val page = StringCrypto.decrypt("")
                            val location = StringCrypto.decrypt("")
                            val element = StringCrypto.decrypt("")
                            val params = EventTracker3.buildParams(
                                type = type,
                                page = page,
                                action = location,
                                secondaryPageId = element
                            )
                            EventTracker3.track2(StringCrypto.decrypt(""), params)
                        }
                    })
                    .build()
                    .load(this@PetDetailAct)
            }

        })
    }

    /**
     * runOnUiThread runs the block at once on the main thread and posts it from any other thread,
     * so ad callbacks can call this without knowing their thread.
     */
    private fun unlockOnUiThread() {
        runOnUiThread { completeUnlock() }
    }

    /**
     * Sends an open report, then asks PetManager to add the pet. The second report, the tracking
     * and the UI changes wait for PetManager's callback.
     */
    private fun reportPetOpen() {
        StatsReporter.report(
            ResourceRequest(
                resourceId = currentPet?.id?.toString() ?: "",
                token = Token.getToken(),
                source = ReportSource.getOpenSource()
            ).apply {
                header = AppConfig2.firstDayValue.toString()
                body = AppConfig2.sex.toString()
            }
        )
        // With the slot already cleared, no add request is made, but the open report above is
        // still sent with an empty resource id.
        val bean = currentPet
        if (bean != null) {
            PetManager.requestAddPet(this, bean, object : ResultCallback2<Any> {
                override fun call(o: Any) {
                    // The result arrives as Any and is cast to Number; a value of any other type
                    // throws ClassCastException here.
                    onAddPetResult((o as Number).toInt())
                }

                fun onAddPetResult(i: Int) {
                    val type = StringCrypto.decrypt("")
                    val page = StringCrypto.decrypt("")
                    val location = StringCrypto.decrypt("")
                    val element = StringCrypto.decrypt("")
                    val action = StringCrypto.decrypt("")
                    val secondaryPageId = currentPet?.wallpaperName ?: ""
                    val params = EventTracker3.buildParams(
                        type = page,
                        page = location,
                        element = element,
                        action = action,
                        secondaryPageId = secondaryPageId,
                        pageInfo = pageInfo().info
                    )
                    EventTracker3.track2(type, params)
                    StatsReporter.report(
                        ResourceRequest(
                            resourceId = currentPet?.id?.toString() ?: "",
                            token = Token.getToken(),
                            source = ReportSource.getSetSource()
                        ).apply {
                            header = AppConfig2.firstDayValue.toString()
                            body = AppConfig2.sex.toString()
                        }
                    )
                    // Disabling the button makes any later tap stop at the buttonEnabled check.
                    // After that the pet is bound and the interstitial loads.
                    disableOpenButton()
                    PetPresenter.bindPet(bean)
                    showInterstitialAd()
                }
            })
        }
    }

    /**
     * Runs each time the activity becomes visible, so the view event and the start report can be
     * sent more than once for one page.
     */
    override fun onStart() {
        super.onStart()
        val type = StringCrypto.decrypt("")
        val page = StringCrypto.decrypt("")
        val location = StringCrypto.decrypt("")
        val element = StringCrypto.decrypt("")
        val secondaryPageId = currentPet?.wallpaperName ?: ""
        val params = EventTracker3.buildParams(
            type = page,
            page = location,
            action = element,
            secondaryPageId = secondaryPageId,
            pageInfo = pageInfo().info
        )
        EventTracker3.track2(type, params)
        StatsReporter.report(
            ResourceRequest(
                resourceId = currentPet?.id?.toString() ?: "",
                token = Token.getToken(),
                source = ReportSource.getStartSource()
            ).apply {
                header = AppConfig2.firstDayValue.toString()
                body = AppConfig2.sex.toString()
            }
        )
    }

    override fun initView() {
        super.initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared slot, so from now on any instance, and any launch made without start,
        // reads no pet.
        currentPet = null
    }

    /**
     * enableOpenButton and disableOpenButton are the only writers of buttonEnabled, which keeps
     * the flag and the background image in step.
     */
    private fun enableOpenButton() {
        buttonEnabled = true
        findViewById<TextView>(R.id.tvOpenPet).setBackgroundResource(R.mipmap.img_open_pet)
    }

    private fun disableOpenButton() {
        buttonEnabled = false
        findViewById<TextView>(R.id.tvOpenPet).setBackgroundResource(R.mipmap.button_open_pet_disable)
    }

    /**
     * The flag is stored first so that hasUnlockedPet already returns true while the report runs
     * and for any later ad callback.
     */
    private fun completeUnlock() {
        markPetUnlocked()
        reportPetOpen()
    }

    private fun hasUnlockedPet(): Boolean {
        // The key is the decrypted prefix plus the pet id. With no pet held, Kotlin writes the
        // null id as the text null, so all such calls share one key; a missing key reads as false.
        return BitmapFileHelper.getSpUtils().getBoolean(StringCrypto.decrypt("") + currentPet?.id, false)
    }

    private fun markPetUnlocked() {
        // Writes the same key that hasUnlockedPet reads. Nothing in this class clears it, so the
        // unlock stays in the preferences after the page closes.
        BitmapFileHelper.getSpUtils().put(StringCrypto.decrypt("") + currentPet?.id, true)
    }

}
