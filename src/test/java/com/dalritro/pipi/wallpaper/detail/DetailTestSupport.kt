package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.layOut
import com.dalritro.pipi.wallpaper.waitFor
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.DetailLaunchArgs
import java.io.File

/** What the detail-page tests share: opening the detail as a list does, finding popups, binding a static detail row. */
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

    /**
     * A row of [makeAdapter]'s static detail shown for the second picture, then the first, then the second again (in
     * memory by now) before the first arrives, as a row reused while scrolling is: it keeps the second picture.
     */
    fun assertReusedRowKeepsItsPicture(makeAdapter: (AppCompatActivity) -> BaseDetailAdapter) {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = makeAdapter(host)
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        adapter.setList(listOf(30, 60).map { w ->
            val file = File(host.cacheDir, "${adapter.javaClass.simpleName}$w.png")
            file.outputStream().use { Bitmap.createBitmap(w, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            WallPaperBean().apply { wallpaperImg = file.absolutePath }
        })
        fun width(row: BaseViewHolder) = (row.itemView.findViewById<ImageView>(R.id.ivDetail).drawable as? BitmapDrawable)?.bitmap?.width
        val row = adapter.createViewHolder(list, 0)
        val other = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(row, 1)
        waitFor("the second picture") { width(row)?.takeIf { it == 60 } }
        adapter.bindViewHolder(row, 0)
        adapter.bindViewHolder(other, 0)
        adapter.bindViewHolder(row, 1)
        waitFor("the first picture in the other row") { width(other)?.takeIf { it == 30 } }
        assertEquals(60, width(row))
    }

    inline fun <reified T : BasePopupView> popup(activity: Activity): T =
        waitFor("a ${T::class.java.simpleName}") { popups(activity).filterIsInstance<T>().firstOrNull() }
}
