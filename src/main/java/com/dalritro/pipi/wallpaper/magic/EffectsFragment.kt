/*
 * Hosts a two-page pager, MagicFragment then LandingWallpaperFragment, under a MinAbleTabLayout
 * whose tabs use a custom view with a text label and an indicator image. initData builds the page
 * list and adapter. initViews binds the adapter to the pager and links tabs to pages through
 * TabLayoutMediator. initListeners restyles tabs as the selection changes and wires the add button
 * and the no-network area. pagerAdapter is shared between initData and initViews, so initData has
 * to run first.
 */
package com.dalritro.pipi.wallpaper.magic

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.landing.LandingWallpaperFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.MakeSelectorActivity
import unnamed.StringCrypto

class EffectsFragment : BaseFragment() {

    /**
     * Tab labels by page index. The mediator only builds custom tab views for indexes inside this
     * list, so it needs one entry per page in fragments.
     */
    private val tabTitles = arrayListOf(
        "${StringCrypto.decrypt("")}",
        "${StringCrypto.decrypt("")}"
    )

    lateinit var tabMediator: TabLayoutMediator
    /**
     * Index of the most recently selected tab, written by onTabSelected. It starts at 0, the
     * pager's first page.
     */
    var selectedPosition = 0
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    /**
     * Pages in display order. Index 0 is the page whose tab gets selected styling when the tabs
     * are first built.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()


    override fun initData() {
        super.initData()
        fragments.add(MagicFragment())
        fragments.add(LandingWallpaperFragment())
        // The lateinit pagerAdapter is assigned here and read in initViews, so reading it before
        // this runs would throw UninitializedPropertyAccessException.
        pagerAdapter = ViewPagerFragmentAdapter(this).replaceFragments(fragments)
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<ViewPager2>(R.id.vpHome).apply {
            adapter = pagerAdapter
            // With only two pages, a limit of 2 keeps both page fragments created while either one
            // is shown.
            offscreenPageLimit = 2
        }

        // This matches the 24f that onTabSelected applies, so tab 0 starts out looking like a
        // selected tab. onTabUnselected sets 18f.
        val selectedTextSize = 24f // 选中字号

        tabMediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(R.id.tbHome),
            requireView().findViewById<ViewPager2>(R.id.vpHome)
        ) { tab, position ->
            // 在这里配置每个标签项
            if (position < tabTitles.size && context != null) {
                // Each tab inflates its own layout_main_tab_item view and tags it with its page
                // index.
                val inflate = LayoutInflater.from(context).inflate(R.layout.layout_main_tab_item, null)
                inflate.findViewById<TextView>(R.id.tvTabItem).text = tabTitles[position]
                inflate.tag = position
                tab.customView = inflate
                // The styling that onTabSelected applies is set here directly for page 0, the page
                // the pager opens on.
                if (position == 0) {
                    inflate.findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                    inflate.findViewById<TextView>(R.id.tvTabItem)?.setTextSize(selectedTextSize)
                    inflate.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.text_color_sel_home_tab
                        )
                    )
                }
            }
        }
        // attach() requires the pager's adapter to be set already. It creates one tab per adapter
        // page and runs the block above for each one.
        tabMediator.attach()
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ImageView>(R.id.imgAdd)
            .setOnClickListener {
                startActivity(Intent(requireContext(), MakeSelectorActivity::class.java))
            }
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // A tab without a custom view, such as a page past the end of tabTitles, stays
                    // unstyled and does not update selectedPosition.
                    if (tab.customView == null) return
                    tab.customView?.apply {
                        findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvTabItem)?.setTextSize(24f)
                        findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.text_color_sel_home_tab
                            )
                        )
                    }
                    selectedPosition = tab.position
                }

                // Reverses onTabSelected: it hides the indicator image, drops the text to 18f and
                // switches to the unselected color.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView?.apply {
                        findViewById<ImageView>(R.id.imgTabItem).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tvTabItem)?.setTextSize(18f)
                        findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.text_color_no_sel_home_tab
                            )
                        )
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

            }
        )
        // Tapping the no-network area calls loadData again.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_effects
    }

}
