/*
 * Shows one theme's contents in three tabs, each backed by a fragment that receives the theme.
 * readIntentExtras takes the ThemeBean from the Intent and rebuilds the tab titles from the sizes
 * of its wps, apps and widgets lists. updateUi sets the title, binds the adapter and creates the
 * TabLayoutMediator, and setupFragments fills the adapter and attaches that mediator, so it
 * depends on updateUi having run first. Tab highlighting is done by hand: the selected tab's text
 * colour changes and its underline is shown, while an unselected tab hides it. Becoming visible
 * logs a tracking event, and a result for request code 100 is sent on as an EventBus event.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.activity_theme_set.*
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker3
import unnamed.IntBoxAlt
import unnamed.StringCrypto

class ThemeSetAct : BaseActivity() {

    var themeBean: ThemeBean? = null
    /**
     * Created in updateUi and attached in setupFragments; any access before updateUi throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator

    private var fragments: MutableList<Fragment> = mutableListOf()
    /**
     * These three defaults survive only if readIntentExtras throws before clearing the list. A
     * missing extra does that, because casting null to the non-null ThemeBean throws.
     */
    private var tabTitles: MutableList<String> = mutableListOf(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
    )

    val pagerAdapter by lazy { ViewPagerFragmentAdapter(this) }

    /**
     * 更新UI
     */
    override fun updateUi() {
        super.updateUi()
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        val str = themeBean?.themeTitle ?: StringCrypto.decrypt("")
        tvTitle.text = str

        // 绑定适配器
        vpThemeSet.adapter = pagerAdapter
        // With three pages and a limit of 3, the pager keeps every page's fragment in place
        // instead of recreating it when the user switches tabs.
        vpThemeSet.offscreenPageLimit = 3
        // 绑定
        tabLayoutMediator = TabLayoutMediator(tbThemeSet, vpThemeSet) { tab, position ->
            if (position < tabTitles.size) {
                val inflate = LayoutInflater.from(this)
                        .inflate(R.layout.tab_theme_set, null)
                val titile = tabTitles[position]
                inflate.findViewById<TextView>(R.id.tvTabItem).text = titile
                inflate.tag = position
                tab.customView = inflate
                // Tab 0 gets the same selected styling up front that onTabSelected applies,
                // matching the pager's starting page.
                if (position == 0) {
                    val tvTabItem = inflate.findViewById<TextView>(R.id.tvTabItem)
                    if (tvTabItem != null) {
                        tvTabItem.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                    }
                    val vLine = inflate.findViewById<View>(R.id.vLine)
                    if (vLine != null) {
                        vLine.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * 初始化监听器
     */
    override fun initListeners() {
        super.initListeners()

        imgClose.setOnClickListener {
            finish()
        }

        // onTabSelected and onTabUnselected mirror each other: each swaps the text colour, and the
        // underline is shown on select and removed on unselect. Both find these views inside the
        // custom view built by the mediator.
        tbThemeSet.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                //tab从未选中状态变为选中状态的回调
                var tvTabItem = tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                if (tvTabItem != null) {
                    tvTabItem.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                }
                val vLine = tab.customView?.findViewById<View>(R.id.vLine)
                if (vLine != null) {
                    vLine.visibility = View.VISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                //tab已经选中状态再次被点击时的回调
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                //tab从选中状态变为未选中的回调
                var tvTabItem = tab.customView?.findViewById<TextView>(R.id.tvTabItem)
                if (tvTabItem != null) {
                    tvTabItem.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                }

                val vLine = tab.customView?.findViewById<View>(R.id.vLine)
                if (vLine != null) {
                    vLine.visibility = View.GONE
                }
            }
        })

    }

    /**
     * 设置Fragment的数据
     */
    override fun setupFragments() {
        super.setupFragments()

        // The order must match tabTitles, so positions 0, 1 and 2 line up with the wps, apps and
        // widgets counts. The icon fragment takes the bean through themeBean, and the other two
        // take it through theme.
        fragments.add(ThemeSetImgWallpaperItemFragment().apply { theme = themeBean })
        fragments.add(ThemeSetIconItemFragment().apply { themeBean = this@ThemeSetAct.themeBean })
        fragments.add(ThemeSetWidgetItemFragment().apply { theme = themeBean })

        pagerAdapter.replaceFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        // The mediator is attached only after the adapter is filled, so it builds one tab per
        // fragment. A second attach throws IllegalStateException, so this method must run once.
        tabLayoutMediator.attach()
    }

    /**
     * 读取Intent中的数据
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        try {
            val json = intent.getSerializableExtra(ThemeDetailAct.themeBeanExtraKey)
            // On success this line is never null, so the let below always runs and replaces the
            // three titles.
            themeBean = json as ThemeBean
            tabTitles.clear()
            themeBean?.let { bean ->
                tabTitles.add("${bean.wps?.size ?: StringCrypto.decrypt("")}${StringCrypto.decrypt("")}")
                tabTitles.add("${bean.apps?.size ?: StringCrypto.decrypt("")}${StringCrypto.decrypt("")}")
                tabTitles.add("${bean.widgets?.size ?: StringCrypto.decrypt("")}${StringCrypto.decrypt("")}")
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 设置页面布局ID
     *
     * @return 页面布局ID
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_theme_set
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the screen becomes visible, including on return from another
        // activity, so this event can fire several times per instance.
        EventTracker3.track2(StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        action = StringCrypto.decrypt("")
                )
        )
    }

    override fun isStatusBarTransparent(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 is forwarded whatever the resultCode or data, and each time it posts a new
        // IntBoxAlt.
        if (requestCode == 100) {
            EventBus.getDefault().post(IntBoxAlt())
        }
    }
}
