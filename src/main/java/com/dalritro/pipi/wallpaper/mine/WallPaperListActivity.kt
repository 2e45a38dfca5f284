/*
 * Shows a titled screen with two tabs over a ViewPager2, where each page is a
 * WallpaperList4MineFragment for the same keyword taken from the intent, one in list mode 0 and
 * one in list mode 1. initData reads the extra into pageTitle and builds the fragments and
 * adapter. setupViews then sets the title, attaches the adapter and links the tabs through a
 * TabLayoutMediator. setupListeners restyles tabs as the selection changes. Views are fetched
 * through findCachedView, which keeps them in viewCache until clearViewCache empties it.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import unnamed.StringCrypto

class WallPaperListActivity : BaseActivity() {

    /**
     * Assigned in setupViews; reading it earlier throws because it is lateinit.
     */
    lateinit var mediator: TabLayoutMediator
    /**
     * Built in initData and read in setupViews, so initData must run before setupViews or the
     * lateinit access throws.
     */
    lateinit var adapter: ViewPagerFragmentAdapter
    /**
     * Pages in tab order, so index 0 pairs with tabTitles[0] and the first tab.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * Indexed by tab position in setUpTabView, so positions must stay within its two entries,
     * matching the two fragments.
     */
    private val tabTitles = arrayOf(StringCrypto.decode(""), StringCrypto.decode(""))
    /**
     * The raw key from the intent, used both as each fragment's keyword and as the input to
     * resolveTabKey.
     */
    var pageTitle = ""

    /**
     * Builds each tab's custom view with its starting style, and stores the position in the view's
     * tag; later style changes come from the listener in setupListeners.
     */
    private fun setUpTabView(tab: TabLayout.Tab, pos: Int) {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_mine_tab_item, null)
        val title = tabTitles[pos]
        view.findViewById<TextView>(R.id.tvTabItem).text = title
        view.tag = pos
        // Position 0 is drawn as selected up front because the pager shows item 0 first, while the
        // other tab gets the unselected colour.
        if (pos == 0) {
            view.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
            val headlinesFirstVisibleTextColor = Color.parseColor(StringCrypto.decode(""))
            view.findViewById<TextView>(R.id.tvTabItem).setTextColor(headlinesFirstVisibleTextColor)
            view.findViewById<TextView>(R.id.tvTabItem)?.typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            val headlinesFirstVisibleTextColor = Color.parseColor(StringCrypto.decode(""))
            view.findViewById<TextView>(R.id.tvTabItem).setTextColor(headlinesFirstVisibleTextColor)
        }
        tab.customView = view
    }

    // Maps the key passed in the intent to the title shown in the toolbar.
    private fun resolveTabKey(rawKey: String) : String {
        // Any key matching none of the branches falls to the else value, so every key, including
        // the empty default from initData, yields a title.
        return when (rawKey) {
            StringCrypto.decode("") -> {
                StringCrypto.decode("")
            }
            StringCrypto.decode("") -> {
                StringCrypto.decode("")
            }
            StringCrypto.decode("") -> {
                StringCrypto.decode("")
            }
            StringCrypto.decode("") -> {
                StringCrypto.decode("")
            }
            StringCrypto.decode("") -> {
                StringCrypto.decode("")
            }
            else -> {
                StringCrypto.decode("")
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        (findCachedView(R.id.tvTitle) as TextView).text = resolveTabKey(pageTitle)

        (findCachedView(R.id.vpMine) as ViewPager2).adapter = adapter
        (findCachedView(R.id.vpMine) as ViewPager2).offscreenPageLimit = 2
        // The mediator calls the lambda once per adapter position to build that tab; attach()
        // creates the tabs and keeps the tab selection and pager page in step.
        mediator = TabLayoutMediator(findCachedView(R.id.tbMine) as TabLayout, findCachedView(R.id.vpMine) as ViewPager2) { tab: TabLayout.Tab, position: Int ->
                setUpTabView(tab, position)
            }
        mediator.attach()
    }

    override fun setupListeners() {
        super.setupListeners()
        (findCachedView(R.id.imgBack) as ImageView).setOnClickListener {
            onBackPressed()
        }
        (findCachedView(R.id.tbMine) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view have nothing to restyle, so they are skipped.
                if (null == tab.customView) {
                    return
                }
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val headlinesFirstVisibleTextColor = Color.parseColor(StringCrypto.decode("Dnd1CXADcAEC"))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(headlinesFirstVisibleTextColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface  = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (null == tab.customView) {
                    return
                }
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    val headlinesFirstWebGone = Color.parseColor(StringCrypto.decode("DgYACXADcAEC"))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(headlinesFirstWebGone)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface  = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            // Reselecting the current tab changes nothing, so no restyling is needed.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun initData() {
        super.initData()
        (intent.getStringExtra(StringCrypto.decode("")) ?: "").also {
            pageTitle = it
        }
        // Both pages share the keyword and differ only in list mode; adding order fixes which tab
        // shows which mode.
        fragments.add(
            WallpaperList4MineFragment()
                .withKeyword(pageTitle)
                .withListMode(0)
        )
        fragments.add(
            WallpaperList4MineFragment()
                .withKeyword(pageTitle)
                .withListMode(1)
        )

        // The fragments are handed to the adapter in tab order.
        adapter = ViewPagerFragmentAdapter(this)
            .replaceFragments(fragments)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list_mine
    }

    /**
     * Views keyed by resource id, filled lazily by findCachedView.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Empties the cache so that the next findCachedView call for an id looks it up again instead
     * of returning a stored view.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks the view up once and keeps it; views that are not found are not cached.
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
