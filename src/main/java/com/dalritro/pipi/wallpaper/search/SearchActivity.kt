/*
 * Runs a wallpaper search screen made of a text field, a two-column grid of suggested keywords, a
 * wrapping list of past searches, and two tabs over WallpaperList4SearchFragment pages in a
 * ViewPager2. initData registers for EventBus, creates the loader and adds both fragments.
 * loadData asks the loader for suggestions, restores history from SPUtils and loads an ad. Every
 * search path (the keyboard search action, a suggestion tap or a history tap) ends in doSearch,
 * which resets tabState, stores the keyword and hands it to each fragment. Results come back as
 * SearchResultEvent; once tabState holds an answer from both sources, onMessageEvent picks the
 * visible tab and dismisses the progress dialog.
 */
package com.dalritro.pipi.wallpaper.search

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.SuperFrameLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchGuessListAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryBean
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryListAdapter
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdSlot2
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.GuessListener
import unnamed.IndexRange
import unnamed.SearchResultEvent
import unnamed.StringCrypto
import unnamed.WallPaperLoader

/**
 * Implements GuessListener so the WallPaperLoader created in initData can deliver suggestion data
 * back through onGuessDataLoaded.
 */
class SearchActivity : BaseActivity(), GuessListener {

    /**
     * The three adapters are created on first access through the getters below, not when the
     * activity is constructed.
     */
    private val pagerAdapterLazy = lazy {
        ViewPagerFragmentAdapter(this)
    }

    private val guessAdapterLazy = lazy {
        SearchGuessListAdapter()
    }

    private val historyAdapterLazy = lazy {
        SearchHistoryListAdapter()
    }

    private val guessAdapter: SearchGuessListAdapter
        get() = guessAdapterLazy.value

    private val historyAdapter: SearchHistoryListAdapter
        get() = historyAdapterLazy.value

    /**
     * Filled in initData and shared by reference with pagerAdapter and doSearch; list order is
     * page order, so index 0 holds source id 0 and index 1 holds source id 1.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Indexed by tab position in the mediator callback, so it needs at least as many entries as
     * the pager has pages (two).
     */
    private val tabTitles = arrayOf(StringCrypto.decode(""), StringCrypto.decode(""))

    lateinit var tabLayoutMediator: TabLayoutMediator

    val pagerAdapter: ViewPagerFragmentAdapter
        get() = pagerAdapterLazy.value

    /**
     * Tracks which sources have answered the current search. startIndex is set from type-0 events
     * and endIndex from type-1 events: 1 when that source found results, 0 when it found none. -1
     * is treated as not yet reported.
     */
    var tabState = IndexRange()

    /**
     * Assigned in initData and used in loadData, so initData has to run first or an
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var presenter: WallPaperLoader

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun setupViews() {
        super.setupViews()

        setupRecyclerViews()

        findViewById<ViewPager2>(R.id.vpSearch).adapter = pagerAdapter
        // With two pages, a limit of 1 keeps the page that is not shown created alongside the
        // visible one.
        findViewById<ViewPager2>(R.id.vpSearch).offscreenPageLimit = 1
        // Position 0 is styled as selected here so the first tab looks selected before any
        // selection change reaches the listener added in bindListeners. The other positions get
        // the unselected colour.
        tabLayoutMediator =
            TabLayoutMediator(findViewById<TabLayout>(R.id.tbSearch), findViewById<ViewPager2>(R.id.vpSearch)) { tab, position ->
                val tabItem: View = LayoutInflater.from(this).inflate(R.layout.layout_mine_tab_item, null)
                val tv = tabTitles[position]

                tabItem.findViewById<TextView>(R.id.tvTabItem).text = tv
                tabItem.tag = position
                if (position == 0) {
                    tabItem.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val parseColor = Color.parseColor(StringCrypto.decode(""))
                    tabItem.findViewById<TextView>(R.id.tvTabItem).setTextColor(parseColor)

                    tabItem.findViewById<TextView>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)


                } else {
                    val parseColor = Color.parseColor(StringCrypto.decode(""))
                    tabItem.findViewById<TextView>(R.id.tvTabItem).setTextColor(parseColor)

                }


                tab.customView = tabItem
            }
        // attach() builds the tabs from the adapter's item count, so the adapter must already be
        // set on the pager above.
        tabLayoutMediator.attach()


    }

    override fun setupRecyclerViews() {
        findViewById<RecyclerView>(R.id.rcvGuessList).layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvGuessList).adapter = guessAdapter

        // Row direction with wrapping lays the history entries out left to right and moves them to
        // the next line when a row is full.
        val layoutManager = FlexboxLayoutManager(this).also {
            it.flexDirection = FlexDirection.ROW
            it.flexWrap = FlexWrap.WRAP
            it.justifyContent = JustifyContent.FLEX_START
        }
        findViewById<RecyclerView>(R.id.rcvSearchHistoryList).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rcvSearchHistoryList).adapter = historyAdapter
    }


    override fun bindListeners() {
        super.bindListeners()
        findViewById<TextView>(R.id.tvSearchCancel).setOnClickListener {
            onBackPressed()
        }

        // Restyles custom tab views on selection changes to match the mediator's initial styling.
        // The selected tab shows its indicator in bold with one colour; the unselected one gets
        // INVISIBLE rather than GONE, so the indicator still takes up space and the tab keeps its
        // size.
        findViewById<TabLayout>(R.id.tbSearch).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(pos: TabLayout.Tab) {
                if (pos.customView == null) {
                    return
                } else {


                    val myVIew = pos.customView
                    if (myVIew != null) {
                        myVIew.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE

                        val parseColor = Color.parseColor(StringCrypto.decode("Dnd1CXADcAEC"))
                        pos.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(parseColor)

                        pos.customView?.findViewById<TextView?>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }

                }


            }

            override fun onTabUnselected(pos: TabLayout.Tab) {
                if (pos.customView == null) {
                    return
                } else {


                    val myVIew = pos.customView
                    if (myVIew != null) {
                        myVIew.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE

                        val parseColor = Color.parseColor(StringCrypto.decode("DgYACXADcAEC"))
                        pos.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(parseColor)

                        pos.customView?.findViewById<TextView?>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                }

            }

            override fun onTabReselected(pos: TabLayout.Tab) {
            }
        })

        findViewById<EditText>(R.id.edtSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Only the IME search action is handled. Returning true consumes it; any other action
            // returns false and gets default handling.
            override fun onEditorAction(tv: TextView?, kaCtion: Int, ks: KeyEvent?): Boolean {
                if (kaCtion == EditorInfo.IME_ACTION_SEARCH) {

                    val text = findViewById<EditText>(R.id.edtSearch).text
                    // The trimmed text is both tracked and searched, so input made only of spaces
                    // reaches doSearch as empty and triggers the toast.
                    val trim = text.trim().toString()
                    val keyword = trim

                    EventTracker3.track2(
                        StringCrypto.decode(""),
                        EventTracker3.buildParams(
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            trim,
                        )
                    )
                    doSearch(keyword)

                    return true
                }
                return false

            }
        })

        findViewById<ImageView>(R.id.imgSearchHistoryDelete).setOnClickListener {
            // Writes an empty string as the history, which loadSearchHistory and saveSearchHistory
            // treat as having no history.
            SPUtils.getInstance().put(StringCrypto.decode(""), "")
            findViewById<Group>(R.id.groupHistory).visibility = View.GONE
        }

        guessAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as SearchGuessItem
            val type = item.type
            // Type 0 always searches. With ads disallowed, type 1 opens the transparent wallpaper
            // screen and type 2 opens the touch wallpaper list tagged PageTag.SEARCH; any other
            // nonzero type does nothing. With ads allowed, every type searches by its name.
            if (type!=0&&!AppConfig2.isAdAllowed()){
                if (type==1){
                    startActivity(Intent(this@SearchActivity, TransparentActivity::class.java))
                }else if (type==2){
                    TouchWallpaperListAct.Launcher.launch(this@SearchActivity, PageTag.SEARCH)
                }
            }else{
                val guessName = item.guessName
                if (!TextUtils.isEmpty(guessName)) {
                    // setText fires the TextWatcher, which shows the clear button, and
                    // setSelection at the text length puts the cursor at the end.
                    findViewById<EditText>(R.id.edtSearch).setText(guessName)
                    findViewById<EditText>(R.id.edtSearch).setSelection(guessName!!.length)
                    EventTracker3.track2(
                        StringCrypto.decode(""),
                        EventTracker3.buildParams(
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            StringCrypto.decode(""),
                            guessName,
                        )
                    )
                    doSearch(guessName)
                }
            }





        }

        historyAdapter.setOnItemClickListener { adapter, view, position ->
            val history = adapter.data[position] as SearchHistoryBean
            val name = history.name
            // Same flow as a suggestion tap, but it sends no tracking event.
            if (!TextUtils.isEmpty(name)) {
                findViewById<EditText>(R.id.edtSearch).setText(name)
                findViewById<EditText>(R.id.edtSearch).setSelection(name.length)

                doSearch(name)
            }
        }

        // Brings back the cursor that doSearch hides.
        findViewById<EditText>(R.id.edtSearch).setOnClickListener {
            findViewById<EditText>(R.id.edtSearch).isCursorVisible = true

        }

        findViewById<ImageView>(R.id.imgSearchInputClear).setOnClickListener {
            findViewById<EditText>(R.id.edtSearch).isCursorVisible = true
            findViewById<EditText>(R.id.edtSearch).setText("")
            KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.edtSearch))
        }

        findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the clear button only while the field holds text.
            override fun afterTextChanged(cs: Editable?) {

                val text1 = cs.toString()

                if (TextUtils.isEmpty(text1)) {
                    findViewById<ImageView>(R.id.imgSearchInputClear).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.imgSearchInputClear).visibility = View.VISIBLE
                }
            }

        })

        findViewById<ImageView>(R.id.imgSetTransparentWallpaper).setOnClickListener {
            startActivity(Intent(this@SearchActivity, TransparentActivity::class.java))
        }


    }


    /**
     * A null result leaves the screen as laid out. Empty tips or an empty placeholder fall back to
     * a decoded default, and a null or empty hot-word list hides the whole suggestion group.
     */
    override fun onGuessDataLoaded(guess: SearchGuessParentBean?) {

        if (guess == null) {
            return
        }
        val tips = guess.tips
        findViewById<TextView>(R.id.tvGuessTitle).text = if (TextUtils.isEmpty(tips)) StringCrypto.decode("") else tips

        val inputPlaceholder = guess.inputPlaceholder
        findViewById<EditText>(R.id.edtSearch).hint =
            if (TextUtils.isEmpty(inputPlaceholder)) StringCrypto.decode("") else inputPlaceholder

        val configHotWords = guess.configHotWords
        if (configHotWords != null && configHotWords.size > 0) {
            findViewById<Group>(R.id.groupGuessList).visibility = View.VISIBLE
            guessAdapter.setList(configHotWords)
        } else {
            findViewById<Group>(R.id.groupGuessList).visibility = View.GONE
        }
    }

    private fun doSearch(keyword: String?) {
        // Null and empty keywords both stop here with a toast, so the `!!` below cannot fail.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(StringCrypto.decode(""))
            return
        }


        // The progress dialog opened here is dismissed in onMessageEvent only after both sources
        // report.
        AppConfig2.showProgress(StringCrypto.decode(""), topActivity = this)



        // The banner appears only when the keyword contains the decoded substring (case-sensitive,
        // because ignoreCase is false) and ads are not allowed.
        if(keyword!!.contains(StringCrypto.decode(""),false)&&!AppConfig2.isAdAllowed()){
            findViewById<ConstraintLayout>(R.id.clTransparent).visibility = View.VISIBLE
        }else{
            findViewById<ConstraintLayout>(R.id.clTransparent).visibility = View.GONE
        }

        // Reset before any fragment is asked to search, so only events from this search fill
        // tabState.
        tabState.reset()

        findViewById<View>(R.id.includeSearchPreView).visibility = View.GONE

        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edtSearch))
        findViewById<EditText>(R.id.edtSearch).isCursorVisible = false

        // History is saved before the fragments search, so even a search that finds nothing is
        // recorded.
        saveSearchHistory(keyword)

        // Only WallpaperList4SearchFragment entries receive the keyword; any other fragment in the
        // list is skipped.
        fragments.forEach {
            if (it is WallpaperList4SearchFragment) {
                it.search(keyword)
            }
        }

    }

    /**
     * Builds an auto-showing slot for AD_55002, binds its container to the flAd frame and loads it
     * with this activity.
     */
    private fun loadAd() {

        val slotBuilder = AdSlot2.AdSlotBuilder(AdTag.AD_55002).enableAutoShow()
        val ad = AdContainer().also { adc ->
            adc.bindContainer(findViewById<SuperFrameLayout>(R.id.flAd))
        }

        slotBuilder.withAdView(ad).build().load(this)

    }

    override fun loadData() {
        super.loadData()
        // Relies on presenter being assigned in initData. Suggestions arrive later through
        // onGuessDataLoaded.
        presenter.loadSearchGuess()
        loadSearchHistory()
        onAfterInit()
        loadAd() //广告
    }

    /**
     * The stored value is a JSON array of SearchHistoryBean. When it is empty, the history group
     * keeps the visibility set in the layout.
     */
    private fun loadSearchHistory() {
        val history = SPUtils.getInstance().getString(StringCrypto.decode(""))
        if (!TextUtils.isEmpty(history)) {
            findViewById<Group>(R.id.groupHistory).visibility = View.VISIBLE
            val list = GsonUtils.fromJson<MutableList<SearchHistoryBean>>(
                history,
                GsonUtils.getListType(SearchHistoryBean::class.java)
            )
            historyAdapter.setList(list.toMutableList())
        }
    }

    /**
     * Keeps history newest first, without duplicates and capped at 10. For example, stored [a, b,
     * c] plus keyword b: b is removed at index 1, giving [a, c], then inserted at 0, giving [b, a,
     * c]. Ten stored entries plus a new keyword make 11, and the sublist keeps the first 10,
     * dropping the oldest.
     */
    private fun saveSearchHistory(keyword: String) {
        val searchHistoryBean = SearchHistoryBean().also { it.name = keyword }

        val history = SPUtils.getInstance().getString(StringCrypto.decode(""))
        if (!TextUtils.isEmpty(history)) {
            val list = GsonUtils.fromJson<MutableList<SearchHistoryBean>>(
                history,
                GsonUtils.getListType(SearchHistoryBean::class.java)
            ).toMutableList()

            // Position of the first entry with the same keyword, or -1
            var index = -1
            for (i in list.indices) {
                // Exact, case-sensitive comparison; only the first match is removed.
                if (keyword == list[i].name) {
                    index = i
                    break
                }
            }

            if (index != -1) {
                list.removeAt(index)
            }

            list.add(0, searchHistoryBean)

            // Serializes the sublist view directly, so entries past index 9 are never written.
            val subList = if (list.size > 10) list.subList(0, 10) else list
            val newHistory = GsonUtils.toJson(subList)
            SPUtils.getInstance().put(StringCrypto.decode(""), newHistory)
        } else {
            // With no stored history, the new keyword becomes a one-entry list.
            val list = mutableListOf<SearchHistoryBean>()
            list.add(searchHistoryBean)
            val newHistory = GsonUtils.toJson(list)
            SPUtils.getInstance().put(StringCrypto.decode(""), newHistory)
        }
    }


    override fun initData() {
        super.initData()

        EventTracker3.track2(
            StringCrypto.decode(""),
            EventTracker3.buildParams(
                StringCrypto.decode(""),
                StringCrypto.decode(""),
                null,
                StringCrypto.decode(""),
            )
        )

        // Needed so the @Subscribe method receives SearchResultEvent; it is balanced by unregister
        // in onDestroy.
        EventBus.getDefault().register(this)

        presenter = WallPaperLoader().also { it.setGuessListener(this) }

        // The two source ids line up with event types 0 and 1 handled in onMessageEvent.
        fragments.add(WallpaperList4SearchFragment().withSourceId(0))
        fragments.add(WallpaperList4SearchFragment().withSourceId(1))
        pagerAdapter.replaceFragments(fragments)


    }


    override fun finish() {
        super.finish()
        // Applies the custom exit animation every time the activity finishes, including through
        // the cancel button's onBackPressed.
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
    }

    override fun onAfterInit() {


    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes the pager. Event types other than 0 and 1 leave
     * tabState unchanged but still reach the check below. Page 1 is chosen only when source 0
     * found nothing and source 1 found results. For example, start 0 and end 1 gives page 1, while
     * start 0 and end 0, or start 1 with any end, gives page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SearchResultEvent) {
        if (event.type == 0) {
            if (event.hasResult) {
                tabState.startIndex = 1
                Tag.logMessage(StringCrypto.decode(""))
            } else {
                tabState.startIndex = 0
                Tag.logMessage(StringCrypto.decode(""))
            }
        }

        if (event.type == 1) {
            if (event.hasResult) {
                tabState.endIndex = 1
                Tag.logMessage(StringCrypto.decode(""))
            } else {
                tabState.endIndex = 0
                Tag.logMessage(StringCrypto.decode(""))
            }
        }
        if(tabState.startIndex!=-1&&tabState.endIndex!=-1){
            if(tabState.startIndex==0&&tabState.endIndex==1){
                findViewById<ViewPager2>(R.id.vpSearch).setCurrentItem(1, false)
                Tag.logMessage(StringCrypto.decode(""))
            }else{
                findViewById<ViewPager2>(R.id.vpSearch).setCurrentItem(0, false)
                Tag.logMessage(StringCrypto.decode(""))

            }
            // Reached only when neither index is -1, which keeps the dialog up until both sources
            // have answered.
            AppConfig2.dismissProgress(this)
        }
    }


    override fun onStateChanged(state: Int) {
    }


    override fun onStop() {
        super.onStop()

        // Hides the keyboard whenever the screen stops, for example when it is left for another
        // activity.
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edtSearch))
    }


}
