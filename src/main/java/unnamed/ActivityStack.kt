package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.dalritro.pipi.wallpaper.main.MainActivity

/**
 * The app's page stack: closing the pages opened on the way to a purchase (back to the main screen), and, for the
 * lists, pausing image loading while a list scrolls.
 */
object ActivityStack {
    /** Finishes every page except the top one (which finishes itself) and the main screen. */
    fun finishAll() {
        val pages = ActivityUtils.getActivityList()
        val top = pages.firstOrNull()
        pages.filter { it !== top && it !is MainActivity }.forEach { it.finish() }
    }

    fun finishOthers() = finishAll()
    fun clearTop() = finishAll()

    /** Pauses the list's image requests while it scrolls and resumes them when it stops. */
    fun attach(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val requests = Glide.with(recyclerView)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) requests.resumeRequests() else requests.pauseRequests()
            }
        })
    }

    fun register(recyclerView: RecyclerView) = attach(recyclerView)
    fun track(recyclerView: RecyclerView) = attach(recyclerView)
    fun attachView(recyclerView: RecyclerView) = attach(recyclerView)
    fun bindRecyclerView(recyclerView: RecyclerView) = attach(recyclerView)
    fun bindAutoStat(recyclerView: RecyclerView) = attach(recyclerView)
}

/** The theme list's name for [ActivityStack]'s list binding. */
typealias ListStatHelper = ActivityStack
