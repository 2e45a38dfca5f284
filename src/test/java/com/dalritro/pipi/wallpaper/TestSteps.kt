package com.dalritro.pipi.wallpaper

import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsReporter
import unnamed.AppConfig2
import unnamed.EventBuilderHost
import unnamed.StringCrypto

/** Runs the main looper until [probe] answers (network answers come from other threads), for up to 20 s. */
fun <T> waitFor(what: String, probe: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        probe()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/**
 * The launcher's REQUEST_MAIN_TAB step (LauncherPresenter.requestMainTab), which chooses the skin: the launcher itself
 * stops before it here (README), so the tests that open the main screen take this step first.
 */
fun fetchMainTabAsTheLauncherDoes(): MainTabBean {
    AnalyticsReporter().fetchMainTab(object : EventBuilderHost.JsonCallback {
        override fun onSuccess(response: JSONObject?) = AppConfig2.setMainTab(
            GsonUtils.fromJson(response!!.optString(StringCrypto.decrypt("")), MainTabBean::class.java))

        override fun onFailure(response: JSONObject?) = Unit
    })
    return waitFor("the main-tab answer") { AppConfig2.getMainTab() }
}
