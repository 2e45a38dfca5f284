/*
 * Hosts a five-page ViewPager2 with a custom tab strip: four MyWidgetFragment pages, each given
 * its own widget key, and one WidgetCategoryFragment with detail enabled. initData builds the
 * adapter and a TabLayoutMediator over the shared fragments list, and initViewPagerAndTabs binds
 * that adapter to the pager. refreshFragments fills the list, detaches and reattaches the mediator
 * so the tabs are rebuilt, and then jumps to the first page. configureTab inflates each tab's
 * custom view, and the selection listener restyles it and logs an event.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import unnamed.ActivityLauncher
import unnamed.AppConfig2
import unnamed.AppContext
import unnamed.EventTracker
import unnamed.StringDecoder

class MyAppWidgetAct : BaseActivity() {
    private lateinit var pagerAdapter: ViewPagerFragmentAdapter
    private lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Shared by the adapter and refreshFragments. Its order is the page order, and it must line up
     * with tabTitles because both are indexed by tab position.
     */
    private var fragments : MutableList<Fragment> = mutableListOf()
    private var selectedPosition: Int =0
    override fun initClickListeners() {
        findViewById<ImageView>(R.id.close)?.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            finish()
        }
        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            ActivityLauncher.openGuide(this@MyAppWidgetAct)
        }
        // Styling lives in each tab's custom view from configureTab. A selected tab gets black
        // text and a visible image; an unselected tab gets a decoded colour and an INVISIBLE
        // image, which keeps its space so the tab width stays the same.
        findViewById<MinAbleTabLayout>(R.id.myWidgetTab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.let { view ->
                    val tvTab = view.findViewById<TextView?>(R.id.tvTabItem)
                    tvTab?.setTextColor(ContextCompat.getColor(this@MyAppWidgetAct, R.color.black))
                    val imgTab = view.findViewById<ImageView>(R.id.imgTabItem)
                    imgTab.visibility = View.VISIBLE
                }
                selectedPosition =tab.position
                // tabTitles is indexed by tab position, so there must be no more tabs than its
                // five titles or this lookup throws.
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        tabTitle = tabTitles[tab.position]
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Tabs with no custom view, such as positions past tabTitles in configureTab, are
                // left as they are.
                tab.customView?:return
                tab.customView?.let { view ->
                    val tvTab = view.findViewById<TextView?>(R.id.tvTabItem)
                    tvTab?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    val imgTab = view.findViewById<ImageView>(R.id.imgTabItem)
                    imgTab.visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    override fun refreshFragments() {
        // Requires initData to have run first, because tabLayoutMediator is lateinit. Detaching
        // before the list changes and attaching afterwards makes the mediator rebuild every tab
        // through configureTab.
        tabLayoutMediator.detach()
        fragments.add(MyWidgetFragment().apply {
            setWidgetKey(StringDecoder.decode(""))
        })
        fragments.add(MyWidgetFragment().apply {
            setWidgetKey(StringDecoder.decode(""))
        })
        fragments.add(MyWidgetFragment().apply {
            setWidgetKey(StringDecoder.decode(""))
        })
        fragments.add(MyWidgetFragment().apply {
            setWidgetKey(StringDecoder.decode(""))
        })
        fragments.add(WidgetCategoryFragment().apply {
            categoryCode = StringDecoder.decode("")
            detailEnabled = true
        })
        // replaceFragments returns the adapter, so the notify call chains onto it. With five
        // fragments the range covers indices 0 to 4.
        pagerAdapter.replaceFragments(fragments).notifyItemRangeChanged(0, fragments.size)
        tabLayoutMediator.attach()
        // Posted so that the jump to page 0 runs after the pager has processed the adapter change.
        findViewById<ViewPager2>(R.id.myWidgetPager)?.post {
            resetPagerPosition()
        }
    }

    override fun initData() {
        // The adapter starts with whatever fragments holds at this point; the pages are added
        // later by refreshFragments.
        pagerAdapter = ViewPagerFragmentAdapter(this).replaceFragments(fragments)
        // The mediator is only built here, and tabs appear only once refreshFragments attaches it.
        tabLayoutMediator = TabLayoutMediator(findViewById<MinAbleTabLayout>(R.id.myWidgetTab) , findViewById<ViewPager2>(R.id.myWidgetPager)) { tab, position ->
            configureTab(tab, position)
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Positions without a title get no custom view, which is why onTabUnselected checks for
        // one.
        if (position >=tabTitles.size) return
        // Inflated with no parent, so the view is not attached here; TabLayout hosts it as the
        // tab's content.
        tab.customView = LayoutInflater.from(this).inflate(R.layout.tab_item_common, null)?.apply {
            findViewById<TextView>(R.id.tvTabItem)?.text = tabTitles[position]
            tag = position
            // Page 0 is where the pager starts, so its selected style is applied when the tab is
            // built rather than left to the listener.
            if (position ==0) {
                val tv = findViewById<TextView>(R.id.tvTabItem)
                tv?.setTextColor(ContextCompat.getColor(this@MyAppWidgetAct, R.color.black))
                findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
            }

        }
    }


    override fun initViewPagerAndTabs() {
        // The guide is hidden only when both conditions hold: the channel matches the decoded
        // value and the user is logged in.
        if (StringDecoder.decode("") == AppContext.getChannel() && AppConfig2.isLoggedIn()) {
            findViewById<TextView>(R.id.tvGuide).visibility = View.GONE
        }
        findViewById<ViewPager2>(R.id.myWidgetPager).apply {
            adapter =pagerAdapter
        }
        // A limit of 5 keeps up to five pages on each side of the current one, so all five pages
        // stay created while switching tabs.
        findViewById<ViewPager2>(R.id.myWidgetPager).offscreenPageLimit =5

    }

    /**
     * One title per page, in the same order that refreshFragments adds the fragments.
     */
    private var tabTitles: Array<String> = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    private fun resetPagerPosition() {
        // Passing false moves to the page without a scroll animation.
        findViewById<ViewPager2>(R.id.myWidgetPager)?.setCurrentItem(0, false)
    }
    companion object {
        fun start(context: Context) {
            // No task flag is added, so the given context should be an Activity.
            context.startActivity(Intent(context, MyAppWidgetAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_app_widget_new

}
