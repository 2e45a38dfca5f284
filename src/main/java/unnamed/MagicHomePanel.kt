/*
 * Runs the home screen's live-wallpaper entry section: it wires clicks, asks the presenter for
 * wallpaper data, and fills a horizontal list when the presenter calls back. Call init once after
 * construction, because it registers the click handlers and then starts the request. Tapping
 * "more" opens the full list screen. Tapping an item opens a preview screen that carries the
 * chosen MagicBean. Both taps log a tracking event first.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicActivity
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import com.dalritro.pipi.wallpaper.magic.interact.MagicHeadAdapter

/**
 *    desc   : 首页 动态壁纸入口
 */
class MagicHomePanel(
    val context: Context,
    val view: View
) : MagicHomeView {

    /**
     * The presenter calls back into this panel through the MagicHomeView methods once loadData has
     * registered it.
     */
    private var presenter = HomePresenter()

    private var adapter: MagicHeadAdapter = MagicHeadAdapter()

    /**
     * Handlers are bound before data loads, so the adapter already has its item listener when
     * showMagicList attaches it.
     */
    fun init() {
        bindListeners()
        loadData()
    }

    private fun bindListeners() {
        view.findViewById<TextView>(R.id.moreMagicHome).setOnClickListener {
            EventTracker.track(
                StringCrypto.decrypt(""), EventTracker.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),  StringCrypto.decrypt("")))
            context.startActivity(Intent(context, MagicActivity::class.java))
        }
        // The adapter's data is cast to MagicBean by position, so the list must hold only
        // MagicBean items. The item's id goes into the tracking event as the content id.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val info = adapter.data[position] as MagicBean
            EventTracker.track(
                StringCrypto.decrypt(""), EventTracker.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),  StringCrypto.decrypt(""),
                    contentId = info.id.toString()))
            context.startActivity(Intent(context, MagicPreviewActicity::class.java).apply {
                // The whole bean is passed as an intent extra, so the preview screen gets it
                // without another request.
                putExtra(StringCrypto.decrypt(""), info)
            })
        }
    }
    private fun loadData() {

        //动态壁纸
        presenter.setMagicListener(this)
        presenter.requestMagicInfo(1)
    }
    override fun onRequestError(code: Int) {
    }
    /**
     * Each result sets a fresh horizontal layout manager and reattaches the same adapter, then
     * replaces the adapter's items with the new list.
     */
    override fun showMagicList(list: ArrayList<MagicBean>) {
        view.findViewById<RecyclerView>(R.id.magicHomeRecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.magicHomeRecyclerView).adapter = adapter
        adapter.setList(list)
    }

}
