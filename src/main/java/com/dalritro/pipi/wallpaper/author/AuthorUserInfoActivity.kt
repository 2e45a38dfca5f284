/*
 * Shows one author's profile. The author passed in the launching Intent supplies the name and a
 * circle-cropped avatar, and a two-tab strip drives two pager pages: a video list, then a picture
 * list. readIntentExtras must run before setupViews, because it builds the fragment list and
 * assigns the lateinit pagerAdapter that setupViews hands to the pager. Tab styling is set once
 * when the mediator creates each tab and is then toggled by the selection listener.
 * loadWallpaperCounts rewrites the tab texts with counts returned through a callback.
 */
package com.dalritro.pipi.wallpaper.author

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.activity_author_user_info.*
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.ImageLoader3 as ImageLoader
import unnamed.ImageRequestOptions
import unnamed.MyGpService
import unnamed.StringCrypto

class AuthorUserInfoActivity : BaseActivity() {

    /** 传递给当前页面的作者信息。 */
    private var author: AuthorBean? = null

    /** 作者页中 ViewPager 承载的 Fragment 列表。 */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /** 顶部 Tab 标题。 */
    private val titles: Array<String> = arrayOf(StringCrypto.decrypt(""), StringCrypto.decrypt(""))

    /**
     * 返回布局资源 id。
     *
     * @return 作者详情页布局 id。
     */
    override fun getLayoutId(): Int = R.layout.activity_author_user_info

    /** 设置 ViewPager 的适配器、作者信息，并绑定 TabLayout。 */
    override fun setupViews() {
        super.setupViews()
        // 为 ViewPager 设置适配器
        vpMine.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either list.
        vpMine.offscreenPageLimit = 2
        findViewById<TextView>(R.id.authorName).text = author?.name
        ImageLoader.with(this)
            .load(author?.headUrl ?: "")
            .apply(ImageRequestOptions().circleCrop())
            .into(findViewById(R.id.authorAvatar))
        // The mediator calls this once for each adapter position, 0 and 1 here, so titles must
        // hold at least as many entries as the fragment list. Each tab gets an inflated custom
        // view tagged with its position.
        tabMediator = TabLayoutMediator(tbMine, vpMine) { tab: TabLayout.Tab, position: Int ->
            // 在这里设置每个 Tab 的标题
            val view = LayoutInflater.from(this).inflate(R.layout.layout_mine_tab_item, null)
            view.findViewById<TextView>(R.id.tvTabItem).text = titles[position]
            view.tag = position
            // 第一个 Tab 为默认选中
            if (position == 0) {
                // Only tab 0 starts with the marker visible and bold text, matching the pager's
                // initial page. The listener in bindListeners takes over from then on.
                view.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                val defaultColor = Color.parseColor(StringCrypto.decrypt(""))
                view.findViewById<TextView>(R.id.tvTabItem).setTextColor(defaultColor)
                //设置字体加粗
                view.findViewById<TextView>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                val defaultColor = Color.parseColor(StringCrypto.decrypt(""))
                view.findViewById<TextView>(R.id.tvTabItem).setTextColor(defaultColor)
            }
            tab.customView = view
        }
        tabMediator.attach()
    }

    override fun bindListeners() {
        findViewById<ImageView>(R.id.authorClose).setOnClickListener {
            finish()
        }
        findViewById<TabLayout>(R.id.tbMine).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view have no marker or label to restyle, so they are
                // skipped.
                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val selectedColor = Color.parseColor(StringCrypto.decrypt("Dnd1CXADcAEC"))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(selectedColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let {
                    // Mirrors onTabSelected: it hides the marker and restores the default colour
                    // and normal weight, so only one tab looks selected.
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    val defaultColor = Color.parseColor(StringCrypto.decrypt("DgYACXADcAEC"))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(defaultColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /** 加载作者作品数并刷新 Tab 文案。 */
    override fun loadWallpaperCounts() {
        // Without an author name there is nothing to query, so no request is sent and the tabs
        // keep their fixed titles.
        val authorNameValue = author?.name ?: return
        val params = JSONObject().apply {
            put(StringCrypto.decrypt(""), authorNameValue)
        }
        AnalyticsReporter().sendPurchaseEvent(params, object : MyGpService.JsonCallback {
            override fun onCountsLoaded(jsonData: JSONObject?) {
                // A null payload or a null parsed bean leaves the tab texts unchanged.
                // onCountsError likewise does nothing.
                val wallpaperBean = if (jsonData == null) {
                    null
                } else {
                    GsonUtils.fromJson(jsonData.optString(StringCrypto.decrypt("")), AuthorBean::class.java)
                }
                wallpaperBean?.let { bean ->
                    runOnUiThread {
                        // Tab 0 shows dynamicCount and tab 1 shows staticCount, matching the
                        // video-then-picture order built in readIntentExtras. The update is posted
                        // with runOnUiThread because the callback's thread is not fixed here.
                        tbMine.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tvTabItem)?.text = StringCrypto.decrypt("") + bean.dynamicCount
                        tbMine.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tvTabItem)?.text = StringCrypto.decrypt("") + bean.staticCount
                    }
                }
            }
            override fun onCountsError(errorResponse: JSONObject?) {

            }
        })
    }

    /** 从 Intent 读取作者详情页参数并初始化 Fragment 列表。 */
    override fun readIntentExtras() {
        super.readIntentExtras()
        val extras = intent.getSerializableExtra(EXTRA_AUTHOR)
        author = extras as AuthorBean
        //判空
        if (author == null) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }

        // This order fixes the pages: index 0 is the video list and index 1 the picture list, and
        // both the tab labels and the counts rely on it. A null name becomes an empty string.
        fragments += AuthorVideoFragment(author?.name ?: "")
        fragments += AuthorPictureFragment(author?.name ?: "")
        //设置适配器
        pagerAdapter = ViewPagerFragmentAdapter(this).replaceFragments(fragments)
    }

    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    lateinit var tabMediator: TabLayoutMediator

    companion object Launcher {
        @JvmField
        val EXTRA_AUTHOR = StringCrypto.decrypt("")

        /**
         * 启动作者详情页。
         *
         * @param context 用于启动 Activity 的上下文。
         * @param bean 当前作者信息。
         */
        fun start(context: Context, bean: AuthorBean) {
            // The author is put in the Intent extras here, and readIntentExtras reads it back as
            // the page's author.
            context.startActivity(Intent(context, AuthorUserInfoActivity::class.java).apply {
                putExtra(StringCrypto.decrypt(""), bean)
            })
        }
    }

}
