/*
 * Shows a full-screen popup after a wallpaper, lock or theme has been set, with a voice on/off
 * switch and a pager of recommendation tabs. onCreate shows the voice switch only for the dynamic
 * wallpaper and text lock scenes, installs the pager adapter and tab mediator, and then requests
 * the tab list for the scene. Each valid tab becomes one SetSuccessRecommendItemFragment, and the
 * mediator is attached only after those fragments are in the adapter. When a recommendation is
 * clicked, the dialog dismisses itself and passes the new bean outward. Showing and dismissing
 * post EventBus events, but only while DetailActivity is in the foreground.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.fragment.SetSuccessRecommendItemFragment
import com.dalritro.pipi.wallpaper.detail.model.SetSuccessRecommendTabBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.AdapterRefreshEvent
import unnamed.BeanCallback
import unnamed.ScrollEvent
import unnamed.SetSuccessRecommendRepository
import unnamed.StatisticsTracker
import unnamed.StringCrypto

class SetSuccessRecommendDialog(
    var activity: FragmentActivity,
    var setSuccessScene: SetSuccessScene,
    var bean: BaseBean
) : BaseFullScreenPopupView(activity) {

    /**
     * Receives the bean and key from a recommendation click in any tab, after the dialog has
     * dismissed itself. If null, a click only closes the dialog.
     */
    var setSuccessRecommendClickCallback: BeanCallback? = null

    /**
     * Kept parallel to tabFragments: each entry is added in the same loop pass as its fragment, so
     * index i names fragment i and tab position i.
     */
    private val tabNames = mutableListOf<String>()
    private val tabFragments = mutableListOf<Fragment>()
    private val repository = SetSuccessRecommendRepository()
    /**
     * Created in setupVoiceSwitch but left detached until onTabsLoaded, so tabs are built only
     * from a populated pager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_set_success_recommend
    }

    /**
     * The order matters: setupVoiceSwitch also sets the pager adapter and creates the mediator,
     * and loadTabs' callback needs both to exist.
     */
    override fun onCreate() {
        super.onCreate()
        setupVoiceSwitch()
        setupListeners()
        loadTabs()
    }

    private fun setupVoiceSwitch() {
        when (setSuccessScene) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvVoiceHint).text = StringCrypto.decrypt("")
                // The switch is drawn as open when isSettingEnabled() returns false, so the value
                // is inverted here.
                updateVoiceSwitch(!WallPaperModuleHelper.isSettingEnabled())
            }

            SetSuccessScene.TEXT_LOCK -> {
                findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvVoiceHint).text = StringCrypto.decrypt("")
                // For the text lock, the switch is drawn as open when
                // TextLockManager.isDismissed() returns true.
                updateVoiceSwitch(TextLockManager.isDismissed())
            }

            else -> {
                // Other scenes hide the row. Their voice click handlers still exist, but they fall
                // into empty branches.
                findViewById<ConstraintLayout>(R.id.clSetCallVoiceSwitch).visibility = View.GONE
            }
        }

        // The adapter stays empty until onTabsLoaded replaces its fragments.
        findViewById<ViewPager2>(R.id.viewPager).adapter = vpAdapter
        tabLayoutMediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout), findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            if (position < tabNames.size && context != null) {
                val tabName = tabNames[position]
                val tabView =
                    LayoutInflater.from(context).inflate(R.layout.tab_item_set_success_recommend, null)
                tabView?.findViewById<TextView>(R.id.tvTabItem)?.setText(tabName)
                tab.customView = tabView
                // The first tab gets the same highlight that onTabSelected applies, so the initial
                // tab looks selected.
                if (position == 0) {
                    tabView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                    tabView?.findViewById<ImageView>(R.id.imgTabItem)?.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * First used in setupVoiceSwitch, which creates it with the activity that hosts the fragments.
     */
    private val vpAdapter by lazy { ViewPagerFragmentAdapter(activity) }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            StatisticsTracker.track(
                StringCrypto.decrypt(""),
                StatisticsTracker.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            // Dismissing runs onDismiss, which may post AdapterRefreshEvent.
            this.dismiss()
        }

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                // 处理 tab 被选中的逻辑
                reportTabSelected(tab)
                // Tabs with no custom view, such as those skipped by the mediator's guard, get no
                // restyling.
                val customView = tab.customView
                customView?.run {
                    findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        Color.parseColor(
                            StringCrypto.decrypt("")
                        )
                    )
                    findViewById<ImageView>(R.id.imgTabItem).visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 处理 tab 被取消选中时的逻辑
                if (tab != null) {
                    // Undoes the selected styling. The indicator image becomes INVISIBLE rather
                    // than GONE, so the tab keeps its size.
                    val customView = tab.customView
                    customView?.run {
                        findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            Color.parseColor(
                                StringCrypto.decrypt("")
                            )
                        )
                        findViewById<ImageView>(R.id.imgTabItem).visibility =
                            View.INVISIBLE
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        findViewById<FrameLayout>(R.id.flOpenVoice).setOnClickListener {
            // The UI is updated first, and then the choice is saved for the matching scene. Other
            // scenes change only the UI.
            updateVoiceSwitch(true)
            when (setSuccessScene) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> WallPaperModuleHelper.setVoiceMuted(false)
                SetSuccessScene.TEXT_LOCK -> TextLockManager.enableVoice()
                else -> {

                }
            }
        }

        // This mirrors the open handler. For dynamic wallpapers, closing the voice means setting
        // it muted.
        findViewById<FrameLayout>(R.id.flCloseVoice).setOnClickListener {
            updateVoiceSwitch(false)
            when (setSuccessScene) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> WallPaperModuleHelper.setVoiceMuted(true)
                SetSuccessScene.TEXT_LOCK -> TextLockManager.disableVoice()
                else -> {

                }
            }
        }
    }

    /**
     * The tv21/img21/flCloseVoice views draw the close option and tv22/img22/flOpenVoice the open
     * option. The active one gets the black outlined background and the selected icon, and the
     * other gets the plain background and the unselected icon.
     */
    private fun updateVoiceSwitch(isVoiceOpen: Boolean) {
        if (isVoiceOpen) {
            //打开声音
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close_un_sel)
            findViewById<FrameLayout>(R.id.flCloseVoice)
                .setBackgroundResource(R.drawable.bg_white_c102)

            findViewById<TextView>(R.id.tv22)
                .setTextColor(
                    ContextCompat.getColor(context, R.color.black)
                )
            findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open_sel)
            findViewById<FrameLayout>(R.id.flOpenVoice)
                .setBackgroundResource(R.drawable.bg_white_c102_s1_black)

        } else {
            //关闭声音
            findViewById<TextView>(R.id.tv21)
                .setTextColor(
                    ContextCompat.getColor(context, R.color.black)
                )
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close_sel)
            findViewById<FrameLayout>(R.id.flCloseVoice)
                .setBackgroundResource(R.drawable.bg_white_c102_s1_black)

            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open_un_sel)
            findViewById<FrameLayout>(R.id.flOpenVoice)
                .setBackgroundResource(R.drawable.bg_white_c102)
        }
    }

    /**
     * Maps the scene to the option type sent to the repository. The four named scenes have their
     * own branches, and every other scene uses the last branch.
     */
    private fun getOptionType(): String {
        return when (setSuccessScene) {
            SetSuccessScene.DYNAMIC_WALLPAPER -> {
                StringCrypto.decrypt("")
            }

            SetSuccessScene.TEXT_LOCK -> {
                StringCrypto.decrypt("")
            }

            SetSuccessScene.DECORATE_WALLPAPER -> {
                StringCrypto.decrypt("")
            }

            SetSuccessScene.DESKTOP_THEME -> {
                StringCrypto.decrypt("")
            }
            else -> {
                StringCrypto.decrypt("")
            }
        }
    }

    private fun loadTabs() {
        // A null list is ignored. No fragments are added and the mediator is never attached, so
        // the pager stays empty.
        repository.requestTabList(getOptionType()) { tabList ->
            tabList ?: return@requestTabList
            onTabsLoaded(tabList)
        }
    }

    /**
     * 上报tab 被选中
     */
    private fun reportTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        // The tab's position must index into tabNames. This holds for tabs created by the mediator
        // from the same list.
        val tabName = tabNames[position]
        StatisticsTracker.track(
            StringCrypto.decrypt(""),
            StatisticsTracker.buildParams(
                page = StringCrypto.decrypt(""),
                module = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                content = tabName
            )
        )
    }

    /**
     * For example, tabs A(code a), B(code empty) and C(code c) give tabNames [A, C], two
     * fragments, and tab positions 0 and 1.
     */
    private fun onTabsLoaded(tabList: List<SetSuccessRecommendTabBean>) {
        tabList.forEach { tab ->
            if (TextUtils.isEmpty(tab.tabCode) || TextUtils.isEmpty(tab.tabName)) {
                return@forEach
            }
            // The isEmpty check above treats null as empty, so both values are non-null when they
            // get here.
            tabNames.add(tab.tabName!!)
            val fragment = SetSuccessRecommendItemFragment()
            fragment.setTabCode(tab.tabCode!!)
            // Every fragment gets the same bean and scene as the dialog. Only the tab code differs
            // between them.
            fragment.setBean(bean)
            fragment.setSetSuccessScene(setSuccessScene)
            fragment.setRecommendClickCallback(object : BeanCallback {
                override fun onBeanUpdated(
                    newBean: BaseBean,
                    key: String,
                ) {
                    // The dialog is dismissed before the callback runs, so the receiver acts after
                    // the popup is closing.
                    this@SetSuccessRecommendDialog.dismiss()
                    setSuccessRecommendClickCallback?.onBeanUpdated(newBean, key)
                }
            })
            tabFragments.add(fragment)
        }

        // The adapter is refreshed before attach, so the mediator's tab callback sees every
        // fragment and name.
        vpAdapter.replaceFragments(tabFragments).notifyDataSetChanged()
        tabLayoutMediator?.attach()

    }

    override fun onShow() {
        super.onShow()
        // The event is sent only while DetailActivity is in the foreground. Otherwise nothing is
        // posted.
        if (DetailActivity.isInForeground()) EventBus.getDefault().post(ScrollEvent())
    }

    override fun onDismiss() {
        super.onDismiss()
        // As in onShow, AdapterRefreshEvent is posted only when DetailActivity is in the
        // foreground. This happens for any dismissal, whether by close or by a recommendation
        // click.
        if (DetailActivity.isInForeground()) EventBus.getDefault().post(AdapterRefreshEvent())
    }

}
