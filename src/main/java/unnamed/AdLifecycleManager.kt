/*
 * Tracks started and stopped activities across the whole app to tell when it goes to the
 * background and comes back, and shows a full-screen ad on that return. When the started count
 * drops to zero, onAppBackground arms a main-thread message that marks an ad as due after
 * delayMillis; coming back before then cancels it. On return, onActivityForeground runs a chain of
 * checks (suppression flag, activity in BaseActivity's stack, the activity's ad flag, a
 * wallpaper-lock case) before loading the ad or posting a refresh event. Nothing runs unless the
 * object is registered as the Application's lifecycle callbacks.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.jpush.android.api.JPushInterface
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendActivity
import org.greenrobot.eventbus.EventBus

object AdLifecycleManager : Application.ActivityLifecycleCallbacks {

    /**
     * The only message code the handler acts on.
     */
    private const val MSG_AD_CHECK = 0x10001

    /**
     * Background time needed before an ad is due: with 5000, returning after 3 s cancels the
     * message and shows no ad, while returning after 6 s finds fullScreenAdPending set and loads
     * one.
     */
    var delayMillis = 5000L
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; zero or below is read as the
     * app having left the foreground.
     */
    var startedActivityCount = 0
    /**
     * Set on going to background and cleared on the next return; the ad callbacks read it to skip
     * refresh events if the app left again while the ad was up.
     */
    var returnedToForeground = false
    var fullScreenAdPending = false
    /**
     * When set, stops the delayed message from marking an ad due and makes the next return clear
     * both flags without an ad; each alias below sets it.
     */
    private var adCheckPending = false

    fun markAdCheckPending() { adCheckPending = true }
    fun onExternalSettingsOpen() = markAdCheckPending()
    fun suppressAds() = markAdCheckPending()
    fun onLeaveApp() = markAdCheckPending()
    fun resetAdState() = markAdCheckPending()
    fun skipNextResumeAd() = markAdCheckPending()
    val instance: AdLifecycleManager get() = this

    /** Whether the app has a started activity (services may be started from the foreground only). */
    fun isAdAvailable() = startedActivityCount > 0

    /** Whether a full-screen ad is due on return to the foreground (detail video waits for it). */
    fun isAdAllowed() = fullScreenAdPending

    // Fires once the app has stayed in the background for delayMillis
    private var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The suppression flag is read when the message fires, so setting it during the wait
            // still blocks the ad.
            if (msg.what == MSG_AD_CHECK && !adCheckPending) {
                fullScreenAdPending = true
                Tag.tag(StringCrypto.decrypt(""))
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Counted before the foreground check, so the count is already positive when the ad path
        // runs.
        startedActivityCount++
        Tag.tag(StringCrypto.decrypt("") + activity.localClassName)
        // The first start after launch skips this, since returnedToForeground starts false.
        if (returnedToForeground) onActivityForeground(activity)
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        Tag.tag(StringCrypto.decrypt("") + activity.localClassName)
        // Uses <= so a count driven below zero still reads as background.
        if (startedActivityCount <= 0) {
            onAppBackground(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Destroying a matching activity sends the app back to its launcher when the remote flag
        // allows it.
        if (matchesRestartTarget(activity)) {
            AppConfig2.restartToLauncher()
        }
    }

    private fun onAppBackground(activity: Activity) {
        returnedToForeground = true
        Tag.tag(StringCrypto.decrypt(""))
        // Clearing first keeps a single pending check and restarts the countdown on each trip to
        // the background.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(MSG_AD_CHECK, delayMillis)
    }

    private fun onActivityForeground(activity: Activity) {
        returnedToForeground = false
        Tag.tag(StringCrypto.decrypt("") + activity.localClassName)
        // Cancels the countdown if it has not fired yet, which is why a short absence shows no ad.
        handler.removeCallbacksAndMessages(null)

        if (adCheckPending) {
            resetFlags(); return
        }

        // Returns without clearing the flags, so they carry over to the next return.
        if (!isInStack(activity)) return

        // Activities not derived from BaseActivity, or without its ad flag, drop the due ad.
        if (!isAdAllowed(activity)) {
            resetFlags(); return
        }

        if (isMainActivity(activity)) {
            Tag.tag(StringCrypto.decrypt(""))
            MainActivityAdManage.setSuppressNextAd(false)
        }

        // Both PopularRecommendActivity flags must be true for this return to be skipped and the
        // flags cleared.
        val shouldSkip = PopularRecommendActivity.IS_WALLPAPER_LOAD_SUCCESS
            && PopularRecommendActivity.SET_GIRL_WALLPAPER_LOCKED
        if (shouldSkip) { resetFlags(); return }

        val badgeNum = 0
        // Clears the launcher badge count on every return that gets this far.
        JPushInterface.setBadgeNumber(activity.applicationContext, badgeNum)

        // Flags are cleared before loading, so the due ad is used up even if the load then fails.
        if (fullScreenAdPending) {
            resetFlags()
            Tag.tag(StringCrypto.decrypt(""))
            showFullScreenAd(activity)
        } else {
            postMainEventIfNeeded()
        }
    }

    private fun resetFlags() {
        adCheckPending = false
        fullScreenAdPending = false
    }

    private fun isInStack(activity: Activity): Boolean {
        // Matches by localClassName, so any instance of the same class in the stack counts.
        for (candidate in BaseActivity.activities()) {
            if (candidate.localClassName == activity.localClassName) return true
        }
        return false
    }

    private fun isAdAllowed(activity: Activity): Boolean {
        // Unlike the public no-argument isAdAllowed, this checks the activity's type and ad flag,
        // not whether an ad is due.
        return activity is BaseActivity && (activity as BaseActivity).hasAdFlag()
    }

    private fun isMainActivity(activity: Activity): Boolean {
        return activity.javaClass.name == MainActivity::class.java.name
    }

    private fun matchesRestartTarget(activity: Activity?): Boolean {
        return activity?.javaClass?.name == StringCrypto.decrypt("")
            && RemoteConfig.get().restartEnabled()
    }

    private fun showFullScreenAd(activity: Activity) {
        // Kept outside the listener so the fail, dismiss and close callbacks can remove the
        // overlay added in onAdLoaded; if loading fails first, both are still null and removal
        // does nothing.
        var container: ViewGroup? = null
        var view: View? = null
        val slot = AdSlot2
            .AdSlotBuilder(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                AdType.FULL
            )
            .withListener(object : AdCallbackAdapter() {
                override fun onAdLoaded(slot: AdSlot) {
                    try {
                        container = activity.window.decorView as ViewGroup
                        // Inflated without a parent, so match-parent params are passed to addView
                        // to cover the whole decor view.
                        view = LayoutInflater.from(activity)
                            .inflate(R.layout.layout_ad_full_screen, null)
                        container?.addView(view,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT))
                        val adContainer = AdContainer().apply {
                            setRootView(view?.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAdRoot))
                        }
                        // The ad renders into flAdRoot inside the overlay just attached.
                        slot.show(activity, adContainer)
                    } catch (e: Exception) {
                        // ignore
                    }
                }

                override fun onAdFailed(slot: AdSlot) {
                    container?.removeView(view)
                    // Skipped when returnedToForeground is true again, meaning the app went to the
                    // background while the ad was showing.
                    if (!returnedToForeground) EventBus.getDefault().post(AdapterRefreshEvent())
                }

                override fun onAdImpression(slot: AdSlot) {
                    AdPolicy.reportImpression()
                }

                override fun onAdDismissed(slot: AdSlot) {
                    container?.removeView(view)
                    if (!returnedToForeground) EventBus.getDefault().post(AdapterRefreshEvent())
                }

                override fun onAdClosed(slot: AdSlot) {
                    container?.removeView(view)
                    if (!returnedToForeground) EventBus.getDefault().post(AdapterRefreshEvent())
                    postMainEventIfNeeded()
                }

                override fun onAdComplete(slot: AdSlot) {
                    if (!returnedToForeground) EventBus.getDefault().post(AdapterRefreshEvent())
                    postMainEventIfNeeded()
                }
            })
            .build()
        // Nothing is attached to the window until onAdLoaded runs.
        slot.load(activity)
    }

    private fun postMainEventIfNeeded() {
        // Only a MainActivity on top gets the RefreshEvent.
        if (BaseActivity.currentActivity() is MainActivity) {
            EventBus.getDefault().post(RefreshEvent())
        }
    }
}
