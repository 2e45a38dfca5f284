/*
 * Shows a tab strip over a ViewPager2 of category pages, each page a MagicItemFragment built from
 * one CategoryBean. initData registers with EventBus and creates the presenter and adapter before
 * setupViews binds the adapter and builds a TabLayoutMediator, whose callback reads the shared
 * categories list to inflate each custom tab. loadData asks the presenter for categories, and
 * onCategoriesLoaded refills categories and fragments, reattaches the mediator and jumps to the
 * default category. Tab listeners restyle the custom tab views as selection changes, and clicking
 * the no-network panel repeats the request.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryListener
import unnamed.MessageEvent

class MagicFragment : BaseFragment(), CategoryListener {
    lateinit var mediator: TabLayoutMediator
    lateinit var adapter: ViewPagerFragmentAdapter
    var selectedTabPosition:Int = 0
    lateinit var presenter: HomePresenter
    private var categories = arrayListOf<CategoryBean>()
    private var fragments = mutableListOf<Fragment>()
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData, so the bus stops delivering events to this
        // instance once it is destroyed.
        EventBus.getDefault().unregister(this@MagicFragment)
    }
    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_magic
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this@MagicFragment)
        presenter = HomePresenter(this@MagicFragment)
        // The adapter exists before setupViews runs, which assigns it to the pager; the fragments
        // list is still empty here and is only filled in onCategoriesLoaded.
        adapter = ViewPagerFragmentAdapter(this@MagicFragment).replaceFragments(fragments)
    }

    override fun loadData() {
        super.loadData()
        // The no-network panel's click listener also calls this method, so a retry repeats the
        // same request.
        presenter.requestHomeCategories(3)
    }


    override fun setupViews() {
        super.setupViews()
        requireView().findViewById<ViewPager2>(R.id.vpHome)!!.adapter = adapter
        // Keeps two pages on each side of the current page alive instead of recreating them while
        // swiping.
        requireView().findViewById<ViewPager2>(R.id.vpHome)!!.offscreenPageLimit = 2
        // The mediator is only built here; it is attached in onCategoriesLoaded after the pages
        // exist. For each position the callback inflates a tab view with that category's name, and
        // positions at or beyond categories.size get no custom view.
        mediator = TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.magicTbHome)!!,requireView().findViewById(R.id.vpHome)!!){ tab,position ->
            if(position < categories.size){
                if(context!= null) {
                    val bean = categories[position]
                    val name = bean.name
                    val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_new_homt_tab_item, null)
                    view?.findViewById<TextView>(R.id.tvTabItem)?.text = name
                    view?.tag = position
                    // The first tab is drawn in the selected style here, because the listener only
                    // restyles tabs when the selection changes.
                    if(position == 0){
                        view?.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                        view?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                    }
                    tab?.apply {
                        customView = view
                    }
                }
            }
        }
    }
    override fun showNoNetError(errorCode: Int) {
        view?.findViewById<ViewGroup?>(R.id.clNoNetRoot)?.visibility = View.VISIBLE
    }


    override fun onCategoriesLoaded(category: ArrayList<CategoryBean>) {
        // With a single category there is nothing to switch between, so the tab strip is hidden.
        if(category.size ==1 ){
            requireView().findViewById<MinAbleTabLayout?>(R.id.magicTbHome)!!.visibility = View.GONE
        }
        view?.findViewById<ViewGroup?>(R.id.clNoNetRoot)?.visibility = View.GONE
        //找到默认显示的分类位置
        var mDefaultPosition:Int = 0
        // The first item with defaultShow set wins; if none has it, the pager stays at position 0.
        for ((index,item) in category.withIndex()){
            if(item.defaultShow){
                mDefaultPosition=index
                break
            }
        }
        categories.clear()
        categories.addAll(category)
        view?.findViewById<CategoryPopLayout?>(R.id.categoryPopLayout)?.setTabs(category)
        // Detaching before the adapter changes and attaching afterwards makes the mediator rebuild
        // every tab from the new categories list.
        mediator.detach()
        for (item in  category){
            fragments.add(MagicItemFragment(item))
        }
        adapter.replaceFragments(fragments).notifyDataSetChanged()
        mediator.attach()
        // Posting defers the jump until the pager has processed the adapter change. For categories
        // [A, B(defaultShow), C], mDefaultPosition is 1 and page B is shown at once, without a
        // smooth scroll.
        view?.findViewById<ViewGroup?>(R.id.vpHome)?.post {
            view?.findViewById<ViewPager2>(R.id.vpHome)?.setCurrentItem(mDefaultPosition, false)
        }

    }
    override fun setupListeners() {
        super.setupListeners()
        requireView().findViewById<MinAbleTabLayout?>(R.id.magicTbHome)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if(tab.customView == null)
                    return
                tab.customView?.apply {
                    findViewById<TextView?>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                }
                selectedTabPosition = tab.position
            }

            // Restores the unselected background and black text, mirroring onTabSelected.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(tab.customView == null)
                    return
                tab.customView?.apply {
                    findViewById<TextView?>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                    findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        requireView().findViewById<ConstraintLayout?>(R.id.clNoNetRoot)!!
            .setOnClickListener {
                loadData()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

    }

}
