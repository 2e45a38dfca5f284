/*
 * Builds the profile tab: it shows the signed-in user's name and avatar, and it sends each tapped
 * entry to its own screen, external link or login dialog. The BaseFragment hooks drive the flow:
 * onInitData loads the stored login info and subscribes to EventBus, bindClickListeners wires each
 * view to a private handler, and onDestroyView unsubscribes. After that, EventBus events keep the
 * UI current. LoginEvent updates or clears the header, and it also persists or erases the login
 * JSON in SPUtils. UserInfoEvent rewrites the VIP texts.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.mine.userinfo.UserInfoActivity
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig2
import unnamed.AttentionEvent
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.LinkHelper
import unnamed.LoginEvent
import unnamed.Navigator
import unnamed.ResourceConfig
import unnamed.StringCrypto
import unnamed.TabChangeListener
import unnamed.UserInfoEvent

class MineFragment : BaseFragment(), TabChangeListener {

    /**
     * Records an analytics event before it opens HasSetHistoryActivity, so the event is sent even
     * if the activity fails to start.
     */
    private fun onHasSetHistoryClick(fragment: MineFragment, view: android.view.View) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        fragment.startActivity(Intent(fragment.requireContext(), HasSetHistoryActivity::class.java))
    }

    private fun onSettingsClick(fragment: MineFragment, view: android.view.View) {
        fragment.startActivity(Intent(fragment.requireContext(), SettingsActivity::class.java))
    }

    private fun onMakeHistoryClick(fragment: MineFragment, view: android.view.View) {
        fragment.startActivity(Intent(fragment.requireContext(), MakeHistoryListActivity::class.java))
    }

    /**
     * The login state decides the tap. Without stored login info, the handler records an event and
     * shows LoginDialog. With login info, it opens UserInfoActivity and records no event.
     */
    private fun onLoginClick(fragment: MineFragment, view: android.view.View) {
        if (!AppConfig2.hasLoginInfo()) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            DialogBuilder.Builder(fragment.requireContext())
                .withDialog(LoginDialog(fragment.requireContext()))
                .show()
        } else fragment.startActivity(Intent(fragment.requireContext(), UserInfoActivity::class.java))
    }

    /**
     * Passes type 3 to createWallPaperIntent, which selects the fourth branch of its when. The
     * list screen therefore opens in download mode.
     */
    private fun onDownloadClick(fragment: MineFragment, view: android.view.View) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        fragment.startActivity(fragment.createWallPaperIntent(3))
    }

    /**
     * Uses the nullable context instead of requireContext. If the fragment is detached, the tap
     * does nothing and does not throw IllegalStateException.
     */
    private fun onAttentionClick(fragment: MineFragment, view: android.view.View) {
        fragment.context?.let { ctx ->
            startActivity(Intent(ctx, MyAttentionSubjectAct::class.java))
        }
    }

    /**
     * Passes type 1, which selects the second branch of createWallPaperIntent, so the list screen
     * opens in collect mode.
     */
    private fun onCollectClick(fragment: MineFragment, view: android.view.View) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        fragment.startActivity(fragment.createWallPaperIntent(1))
    }

    private fun onQqGroupClick(fragment: MineFragment, view: android.view.View) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        LinkHelper.openLink(fragment.requireActivity(), LinkType.QQ_GROUP)
    }

    /**
     * The name comes from info.title and the avatar URL from info.author. A null config or title
     * sets the name to an empty string. A null author skips the image load, so the avatar keeps
     * whatever it showed before.
     */
    private fun updateUserInfo(c: ResourceConfig?) {
        val s1 = c?.info?.author
        val s = c?.info?.title
        requireView().findViewById<TextView>(R.id.tvMineName).text = s ?: ""
        if (s1 != null) {
            ImageLoader3.withContext(requireContext()).load(s1)
                .into(requireView().findViewById<de.hdodenhof.circleimageview.CircleImageView>(R.id.imgMineHead))
        }
    }

    /**
     * Touches the UI only when stored login info exists. Otherwise the layout's default name and
     * avatar stay in place.
     */
    private fun loadUserInfo() {
        AppConfig2.loadLoginInfo()?.let { c ->
            updateUserInfo(c)
        }
    }

    /**
     * Tags the VIP page request with an EventHelper whose fromPage records where the user came
     * from.
     */
    private fun onVipClick(fragment: MineFragment, view: android.view.View) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        Navigator.startVipPage(fragment.requireContext(), EventHelper().apply { fromPage = StringCrypto.decrypt("") })
    }

    private fun onDouyinClick(fragment: MineFragment, view: android.view.View) {
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        LinkHelper.openLink(fragment.requireActivity(), LinkType.DOU_YIN)
    }

    private fun onSwitchClick(fragment: MineFragment, view: android.view.View) {
        startActivity(Intent(fragment.requireContext(), AppSwitchActivity::class.java))
    }

    private fun onKuaishouClick(fragment: MineFragment, view: android.view.View) {
        LinkHelper.openLink(fragment.requireActivity(), LinkType.KUAI_SHOU)
    }

    override fun getLayoutId(): Int =
        R.layout.layout_fragment_mine

    /**
     * Calls super first so the base ad loading runs, and then refreshes the main body type.
     */
    override fun onLoadAdData() {
        super.onLoadAdData()
        AppConfig2.refreshMainBodyType()
    }

    // The desk entry is shown only when the customer switch is on
    override fun refreshDeskVisibility() {
        // A null adConfig also hides the icon, because the comparison with 1 is then false. GONE
        // also drops the icon's layout space.
        super.refreshDeskVisibility()
        (requireView().findViewById<ImageView>(R.id.imgMineDesk)).visibility =
            if (AdManager.adConfig?.customerSwitch == 1) View.VISIBLE else View.GONE
    }

    /**
     * Restores the logged-out look: the bundled default avatar and a fixed label replace the
     * user's image and name.
     */
    private fun resetUserInfo() {
        ImageLoader3.withFragment(this)
            .loadResource(R.mipmap.ic_mine_default_head_pic)
            .into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        requireView().findViewById<TextView>(R.id.tvMineName).text =
            StringCrypto.decrypt("")
    }

    /**
     * Fills the header from storage before subscribing, so events that arrive later overwrite the
     * stored data. EventBus rejects a second register of the same subscriber, so this call must be
     * balanced by the unregister in onDestroyView before it runs again.
     */
    override fun onInitData() {
        super.onInitData()
        loadUserInfo()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(xn: AttentionEvent) {
    }

    /**
     * EventBus delivers this on the main thread, which is required for touching views. On login,
     * the handler shows the new info and stores the same object as JSON, so loadUserInfo can
     * rebuild it later. On logout, it clears the in-memory info, removes the stored key, resets
     * the header and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(wn: LoginEvent) {
        if (wn.isLogin) {
            val c = wn.loginInfo
            updateUserInfo(c)
            // Serializes once, so the logged text and the persisted text are the same string.
            val s = GsonUtils.toJson(c)
            Tag.tag(StringCrypto.decrypt("") + s)
            SPUtils.getInstance().put(StringCrypto.decrypt(""), s)
        } else {
            AppConfig2.setLoginInfo(null)
            SPUtils.getInstance().remove(StringCrypto.decrypt(""))
            resetUserInfo()
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    /**
     * Ignores events whose userInfo is null. A vip value of 0 shows fixed non-member texts. Any
     * other value shows the server's vipDoc as the VIP info line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(tn: UserInfoEvent) {
        tn.userInfo?.let { response ->
            if (response.vip == 0) {
                requireView().findViewById<TextView>(R.id.tvVipInfo).text = StringCrypto.decrypt("")
                requireView().findViewById<TextView>(R.id.tvVipGuide).text = StringCrypto.decrypt("")
            } else {
                requireView().findViewById<TextView>(R.id.tvVipInfo).text = response.vipDoc
                requireView().findViewById<TextView>(R.id.tvVipGuide).text = StringCrypto.decrypt("")
            }
        }
    }
    /**
     * Maps a numeric list type to the string extra that WallPaperListActivity reads. Values 0 to 3
     * each have their own branch, and any other number falls to the else branch. The callers in
     * this class pass only 1 (collect) and 3 (download).
     */
    private fun createWallPaperIntent(hasSetType: Int): Intent {
        return Intent(context, WallPaperListActivity::class.java).also {
            it.putExtra(
                StringCrypto.decrypt(""),
                when (hasSetType) {
                    0 -> StringCrypto.decrypt("")
                    1 -> StringCrypto.decrypt("")
                    2 -> StringCrypto.decrypt("")
                    3 -> StringCrypto.decrypt("")
                    else -> StringCrypto.decrypt("")
                }
            )
        }
    }

    /**
     * Records the page-view event after the base tracking. The third parameter is passed as null,
     * unlike the click events.
     */
    override fun onStartTrack() {
        super.onStartTrack()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                null,
                StringCrypto.decrypt("")
            )
        )
    }

    /**
     * Runs super first, then attaches one handler per entry. Every lookup uses requireView, so
     * this must run only while the view exists.
     */
    override fun bindClickListeners() {
        super.bindClickListeners()
        // gpMineLogin is a ConstraintLayout Group, which has no area of its own to tap. The
        // setGroupClickListener extension is used here instead of setOnClickListener.
        this.requireView().findViewById<Group>(R.id.gpMineLogin).setGroupClickListener { onLoginClick(this, it) }
        requireView().findViewById<TextView>(R.id.tvMineCollect).setOnClickListener { onCollectClick(this, it) }
        requireView().findViewById<TextView>(R.id.tvMineDownload).setOnClickListener { onDownloadClick(this, it) }
        requireView().findViewById<TextView>(R.id.tvMineAttention).setOnClickListener { onAttentionClick(this, it) }
        requireView().findViewById<ImageView>(R.id.imgMineSet).setOnClickListener { onSettingsClick(this, it) }
        requireView().findViewById<ImageView>(R.id.imgVip).setOnClickListener { onVipClick(this, it) }
        requireView().findViewById<ConstraintLayout>(R.id.clMineHistory).setOnClickListener { onHasSetHistoryClick(this, it) }
        requireView().findViewById<ConstraintLayout>(R.id.clSwitch).setOnClickListener { onSwitchClick(this, it) }
        requireView().findViewById<ConstraintLayout>(R.id.clMineMake).setOnClickListener { onMakeHistoryClick(this, it) }
        requireView().findViewById<ConstraintLayout>(R.id.clMineQQ).setOnClickListener { onQqGroupClick(this, it) }
        requireView().findViewById<ConstraintLayout>(R.id.clMineDouYin).setOnClickListener { onDouyinClick(this, it) }
        requireView().findViewById<ConstraintLayout>(R.id.clMineKuaiShou).setOnClickListener { onKuaishouClick(this, it) }
        requireView().findViewById<ImageView>(R.id.imgMineDesk).setOnClickListener { onDeskClick(this, it) }
    }

    /**
     * Starts the desk screen through DeskAct's launcher instead of building an Intent directly.
     */
    private fun onDeskClick(fragment: MineFragment, view: android.view.View) {
        DeskAct.DeskActLauncher.launch(fragment.requireContext())
    }

    override fun onTabChanged(tabIndex: Int) {
    }

    /**
     * Unsubscribes together with the view, because the event handlers call requireView, which
     * throws once the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
