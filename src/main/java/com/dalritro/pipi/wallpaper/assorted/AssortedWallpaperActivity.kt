/*
 * Shows a horizontal, page-by-page carousel of three fixed assorted wallpapers with a matching
 * index row, plays the preview video of the page that settles fully in view, and lets the user set
 * that wallpaper up through AssortedWallpaperManage. Callers must go through open, which stores
 * the wallpaper in a static field that the activity reads while its fields are initialized.
 * loadData fills both adapters from one list, so a page position equals its index position. The
 * scroll listener keeps the label, index selection, tracking event and playing video in step with
 * the settled page, and onDestroy undoes the registrations made in registerEventBus.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.adapter.IndexAdapter
import com.dalritro.pipi.wallpaper.assorted.adapter.VideoPreviewAdapter
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityLauncher
import unnamed.AdItem2
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.ToastEvent

class AssortedWallpaperActivity : BaseActivity() {

    private val indexAdapter = IndexAdapter()

    private val videoPreviewAdapter = VideoPreviewAdapter(this)
    /**
     * Built during instance initialization, so it receives whatever currentWallpaper holds at that
     * moment; open must have set it before the activity starts.
     */
    private val wallpaperManage = AssortedWallpaperManage(this,currentWallpaper)

    companion object {
        //打开页面时传入的壁纸
        private var currentWallpaper: WallPaperBean? = null

        // Stores the item and starts the activity only when the item is a WallPaperBean; any other
        // item, or null, clears the stored wallpaper and opens nothing.
        fun open(context: Context, item: AdItem2?) {
            currentWallpaper = item as? WallPaperBean
            currentWallpaper?.let {
                val intent = Intent(context, AssortedWallpaperActivity::class.java)
                context.startActivity(intent)
            }
        }

        // True when the item's exec id equals the configured assortedVideoId as text; with no ad
        // config the id is compared with "0", and a null item never matches because the safe call
        // yields null.
        fun matchesAssortedAd(item: AdItem2?): Boolean {
            val execId = AdManager.getAdConfig()?.assortedVideoId ?: 0
            Tag.logMessage(StringCrypto.decrypt("") + item?.getExecId())
            return (item?.getExecId() == execId.toString())
        }
    }

    /**
     * Sends one tracking event in which only the element parameter varies between callers.
     */
    private fun trackEvent(element:String){
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                element,
                StringCrypto.decrypt("")
            )
        )
    }

    private fun onTutorialClick(mActivity: AssortedWallpaperActivity, v: View) {
        mActivity.trackEvent(StringCrypto.decrypt(""))
        ActivityLauncher.launch(mActivity)
    }

    /**
     * Reads the bean kept in the setup button's tag; when the tag is null the click is ignored,
     * otherwise the button's current text is tracked and the bean is passed to showWallpaper.
     */
    private fun onSetupClick(mActivity: AssortedWallpaperActivity, v: View) {
        val itemData: AssortedWallpaperBean =
            mActivity.findViewById<TextView>(R.id.setup)?.tag as AssortedWallpaperBean?
                ?: return
        mActivity.trackEvent(mActivity.findViewById<TextView>(R.id.setup).text.toString())
        mActivity.wallpaperManage.showWallpaper(itemData)
    }

    private fun onCloseClick(mActivity: AssortedWallpaperActivity, v: View) {
        mActivity.trackEvent(StringCrypto.decrypt(""))
        mActivity.finish()
    }

    /**
     * Calls release on the video adapter and removes both registrations made in registerEventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoPreviewAdapter.release()
        EventBus.getDefault().unregister(this)
        ShortcutsManager.unregisterToastReceiver(this)
    }

    /**
     * Any ToastEvent pauses the wallpaper manager, with delivery forced onto the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: ToastEvent) {
        wallpaperManage.pause()
    }

    override fun setupRecyclerViews() {
        // 设置每次滑动的停止位置只有一个
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById(R.id.videoRecyclerView))
        findViewById<RecyclerView>(R.id.videoRecyclerView).layoutManager = LinearLayoutManager(
            this, RecyclerView.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.videoRecyclerView).adapter = videoPreviewAdapter
        videoPreviewAdapter.pages.setOffscreenPageLimit(3)
        findViewById<RecyclerView>(R.id.rcvIndex).layoutManager = LinearLayoutManager(
            this, RecyclerView.HORIZONTAL, false
        )

        // Both lists scroll horizontally, but only the video list has the snap helper attached.
        findViewById<RecyclerView>(R.id.rcvIndex).adapter = indexAdapter
    }

    override fun bindListeners() {
        val mActivity = this@AssortedWallpaperActivity
        findViewById<ImageView>(R.id.close).setOnClickListener {
            onCloseClick(mActivity, it)
        }

        findViewById<ImageView>(R.id.tutorial).setOnClickListener {
            onTutorialClick(mActivity, it)
        }

        findViewById<TextView>(R.id.setup).setOnClickListener { view ->
            onSetupClick(mActivity, view)
        }

        findViewById<RecyclerView>(R.id.videoRecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val firstVisibleItem =
                            (findViewById<RecyclerView>(R.id.videoRecyclerView)
                                .layoutManager as LinearLayoutManager)
                                .findFirstCompletelyVisibleItemPosition()
                        // findFirstCompletelyVisibleItemPosition returns -1 when no page is fully
                        // on screen, so nothing is updated if the list comes to rest between
                        // pages.
                        if (firstVisibleItem == -1) return

                        // The position indexes the adapter data directly because both adapters
                        // hold the list from loadData; for example, settling on the second page
                        // gives position 1, so bean2 (ChargeWallpaper) drives the label, the
                        // tracking event, the index highlight and the video.
                        mActivity.wallpaperManage
                            .updateLabelOnUi(
                                mActivity.findViewById(R.id.setup),
                                mActivity.findViewById(R.id.swipeRightGroup),
                                mActivity.videoPreviewAdapter.data.get(firstVisibleItem)
                            )
                        mActivity.reportWallpaperType(mActivity.videoPreviewAdapter.data.get(firstVisibleItem))
                        mActivity.indexAdapter
                            .selectedPosition = firstVisibleItem
                        // Rebinds every index item so each one sees the new selectedPosition.
                        mActivity.indexAdapter.notifyDataSetChanged()

                        mActivity.videoPreviewAdapter.playVideo(firstVisibleItem)
                    }
                }
            }
        })
    }

   /**
    * ThemeWallpaper and ChargeWallpaper each get their own parent element; DecorateWallpaper and
    * any other type fall into the shared else branch.
    */
   fun reportWallpaperType(item:AssortedWallpaperBean){
        val parentElement:String
        when(item.wallpaperType){
            WallpaperEnumType.ThemeWallpaper -> parentElement = StringCrypto.decrypt("")
            WallpaperEnumType.ChargeWallpaper -> parentElement = StringCrypto.decrypt("")
            else -> parentElement = StringCrypto.decrypt("")
        }
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                null,
                StringCrypto.decrypt(""),
                parentElement,
            )
        )
    }

    override fun loadData() {
        val list = mutableListOf<AssortedWallpaperBean>()
        // The beans are added in a fixed order (theme, charge, decorate), each with its own ad
        // tag, and this order defines page positions 0 to 2.
        val bean1 =
            AssortedWallpaperBean().apply {
                imgUrl = StringCrypto.decrypt("")
                videoUrl = StringCrypto.decrypt("")
                wallpaperType = WallpaperEnumType.ThemeWallpaper
                ad = AdTag.AD_44021
            }
        val bean2 =
            AssortedWallpaperBean().apply {
                imgUrl = StringCrypto.decrypt("")
                videoUrl = StringCrypto.decrypt("")
                wallpaperType = WallpaperEnumType.ChargeWallpaper
                ad = AdTag.AD_44022
            }
        val bean3 =
            AssortedWallpaperBean().apply {
                imgUrl = StringCrypto.decrypt("")
                videoUrl = StringCrypto.decrypt("")
                wallpaperType = WallpaperEnumType.DecorateWallpaper
                ad = AdTag.AD_44023
            }
        list.add(bean1)
        list.add(bean2)
        list.add(bean3)

        // The same list instance goes to both adapters, which keeps page and index positions
        // aligned.
        videoPreviewAdapter.setList(list)
        indexAdapter.setList(list)
        // No scroll has settled yet on first load, so the first bean is applied and reported here,
        // doing what the scroll listener does for later pages.
        wallpaperManage.updateLabelOnUi(
            findViewById(R.id.setup),
            findViewById(R.id.swipeRightGroup),
            list[0]
        )
        wallpaperManage.resume()
        reportWallpaperType(list[0])
    }

    /**
     * These registrations are removed in onDestroy.
     */
    override fun registerEventBus() {
        ShortcutsManager.registerToastReceiver(this)
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId() = R.layout.activity_assorted_wallpaper
}
