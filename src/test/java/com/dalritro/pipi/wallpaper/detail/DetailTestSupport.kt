package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.waitFor
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.DetailLaunchArgs

/** What the detail-page tests share: opening the detail as a list does, finding popups. */
object DetailTestSupport {

    /** A wallpaper as the content server lists it; its file is one of the server's images. */
    fun wallpaper(baseUrl: String, id: Int, type: Int, name: String = "Wallpaper $id") = WallPaperBean().apply {
        this.id = id
        this.type = type
        wallpaperName = name
        designer = "Studio"
        wallpaperImg = "${baseUrl}img/orange.png"
        previewImage = wallpaperImg
        downloadUrl = wallpaperImg
        videoImg = wallpaperImg
        collectNum = 3
        likeNum = 10
    }

    /** Opens the detail the way the home list does (DetailPresenter.launch), lays out the page and returns it. */
    fun openDetail(beans: List<WallPaperBean>, wallpaperType: Int, position: Int = 0): DetailActivity {
        val app = RuntimeEnvironment.getApplication()
        DetailPresenter.launch(app, DetailLaunchArgs(beans, position), pageTag = PageTag.MAIN, tabType = wallpaperType)
        return showDetail(shadowOf(app).nextStartedActivity)
    }

    /** Builds the detail from the intent the program started and lays it out. */
    fun showDetail(intent: Intent): DetailActivity {
        assertEquals(DetailActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        layout(activity)
        return activity
    }

    fun layout(activity: Activity) {
        val root = activity.window.decorView
        layOut(root, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The item view of the page shown in the detail list. */
    fun currentItem(activity: Activity): View = waitFor("the detail page's item") {
        layout(activity)
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).getChildAt(0)
    }

    /** The popups now shown over the activity. */
    fun popups(activity: Activity): List<BasePopupView> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>()
            .filter { it.isShow }
    }

    /** The next activity started for a result that asks the system to preview the app's VideoWallpaperService. */
    fun waitForLiveWallpaperPreview(activity: Activity): Intent {
        val service = android.content.ComponentName(activity, com.dalritro.pipi.wallpaper.core.VideoWallpaperService::class.java)
        return waitFor("the live-wallpaper preview") {
            generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent }
                .firstOrNull { i -> i.extras?.let { e -> e.keySet().any { e.get(it) == service } } == true }
        }
    }

    inline fun <reified T : BasePopupView> popup(activity: Activity): T =
        waitFor("a ${T::class.java.simpleName}") { popups(activity).filterIsInstance<T>().firstOrNull() }
}
