/*
 * Shows a profile screen with avatar, name, gender and age rows, and lets the user edit gender and
 * age or log in through dialogs. initData registers the activity for EventBus login events and as
 * the presenter's user-info listener. bindListeners attaches the row click handlers and then fills
 * in the titles and the login-dependent views. The presenter's result comes back through
 * showUserInfo or showUserInfoError. genderType and ageDescList hold state that showUserInfo
 * writes and the companion dialog helpers read.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AgeSelectListener
import unnamed.AppConfig2
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.GenderSelectListener
import unnamed.ImageLoader3
import unnamed.LoginEvent
import unnamed.StringCrypto
import unnamed.UserInfoView
import unnamed.isSameText

class UserInfoActivity : BaseActivity(), UserInfoView {
    /**
     * Receives this activity as its listener in initData, so requestUserInfo results are delivered
     * to showUserInfo or showUserInfoError.
     */
    private val presenter: HomePresenter = HomePresenter()
    /**
     * Stays null until showUserInfo copies the options from the bean, and showAgeDialog checks it
     * before opening the picker.
     */
    private var ageDescList: ArrayList<String>? = null

    /**
     * 用户性别
     */
    private var genderType = 0

    override fun getLayoutId(): Int {
        return R.layout.layout_user_info_activity
    }

    /**
     * Branches on whether login info is stored. When logged in, it shows the stored title, loads
     * the avatar from the author field and makes the name row non-clickable. Otherwise the name
     * row stays clickable so a tap opens the login dialog, and the avatar shows the default head
     * placeholder.
     */
    private fun refreshUserInfoViews() {
        findViewById<TextView>(R.id.tvTitle).text = StringCrypto.decode("")
        findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.rulerId).visibility = View.GONE
        findViewById<View>(R.id.userInfoAvatarInclude).findViewById<TextView>(R.id.title).text = StringCrypto.decode("")
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.title).text = StringCrypto.decode("")
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.title).text = StringCrypto.decode("")
        findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.title).text = StringCrypto.decode("")

        if (AppConfig2.hasLoginInfo()) {
            findViewById<View>(R.id.userInfoNameInclude).isClickable = false
            val rootView = findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info)
            rootView.text = AppConfig2.getLoginInfo()?.info?.title

            ImageLoader3.requestFor(this)
                .load(AppConfig2.getLoginInfo()?.info?.author)
                .into(findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))
        } else {
            findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info).text = StringCrypto.decode("")
            findViewById<View>(R.id.userInfoNameInclude).isClickable = true
            ImageLoader3.requestFor(this)
                .placeholder(R.mipmap.ic_head_w44)
                .into(findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))
        }
    }

    /**
     * 消息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(loginEvent: LoginEvent) {
        // Only login events are handled; any other event leaves the views as they were. The body
        // repeats the logged-in branch of refreshUserInfoViews.
        if (loginEvent.isLogin) {
            findViewById<View>(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info).text =
                AppConfig2.getLoginInfo()?.info?.title

            ImageLoader3.requestFor(this)
                .load(AppConfig2.getLoginInfo()?.info?.author)
                .into(findViewById<View>(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))
            // Turning off clicks keeps the name row from reopening the login dialog once the user
            // is signed in.
            findViewById<View>(R.id.userInfoNameInclude).isClickable = false
        }
    }

    companion object {
        /**
         * These companion helpers take the activity as a parameter, which lets them read and write
         * its private genderType and ageDescList.
         */
        private fun showGenderDialog(activity: UserInfoActivity, view: View) {
            EventTracker3.track2(
                StringCrypto.decode(""), EventTracker3.buildParams(
                    curPage = StringCrypto.decode(""), lastPage = StringCrypto.decode(""),
                    pageId = StringCrypto.decode(""), category = StringCrypto.decode(""),
                )
            )
            // The dialog gets the current genderType, and its listener maps the chosen label to 2
            // or 1. A null choice changes nothing. A label that matches neither comparison is
            // still shown, but the previous genderType is kept.
            val dialog = GenderDialog(activity, activity.genderType, object : GenderSelectListener {
                override fun onSelected(gender: String?) {
                    if (gender == null) return
                    if (gender == StringCrypto.decode("")) {
                        activity.genderType = 2
                    } else if (gender == StringCrypto.decode("")) {
                        activity.genderType = 1
                    }
                    activity.findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = gender
                }
            })
            DialogBuilder.Builder(activity).setDialog(dialog).show()
        }

        private fun showAgeDialog(activity: UserInfoActivity, view: View) {
            // With no options loaded from showUserInfo there is nothing to offer. The helper shows
            // a toast and requests the info again, and the user has to tap again once the response
            // arrives.
            if (activity.ageDescList == null) {
                Toast.makeText(activity.applicationContext, StringCrypto.decode(""), Toast.LENGTH_SHORT).show()
                //重新获取用户信息
                activity.loadUserInfo()
                return
            }
            EventTracker3.track2(
                StringCrypto.decode(""), EventTracker3.buildParams(
                    curPage = StringCrypto.decode(""), lastPage = StringCrypto.decode(""),
                    pageId = StringCrypto.decode(""), category = StringCrypto.decode(""),
                )
            )
            // The non-null assertion holds because the null case returned above. The chosen age
            // only updates the row text; no field stores it.
            val dialog = AgeDialog(activity, activity.ageDescList!!, object : AgeSelectListener {
                override fun onSelected(ageStr: String?) {
                    if (ageStr == null) return

                    activity.findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text = ageStr
                }
            })
            DialogBuilder.Builder(activity).setDialog(dialog).show()
        }

        private fun showLoginDialog(activity: UserInfoActivity, view: View) {
            val loginDialog = LoginDialog(activity)
            DialogBuilder.Builder(activity).setDialog(loginDialog).show()
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        val activity = this
        //用户性别
        findViewById<View>(R.id.userInfoGenderInclude).setOnClickListener { view -> showGenderDialog(activity, view) }
        //用户年龄
        findViewById<View>(R.id.userInfoAgeInclude).setOnClickListener { view -> showAgeDialog(activity, view) }
        //登录
        findViewById<View>(R.id.userInfoNameInclude).setOnClickListener { view -> showLoginDialog(activity, view) }

        // This must run after the click listeners are set, because setOnClickListener makes a view
        // clickable again. Only the later refresh can disable the name row for a logged-in user.
        refreshUserInfoViews()
    }

    override fun loadUserInfo() {
        // Only starts the request. The result comes back through showUserInfo or
        // showUserInfoError.
        presenter.requestUserInfo()
    }

    override fun showUserInfo(bean: UserInfoBean) {
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = bean.sexDesc
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text = bean.ageDesc
        ageDescList = bean.ageDescList
        // genderType becomes 2 when sexDesc matches the decoded comparison text; any other label
        // gives 1.
        this.genderType = if (!bean.sexDesc.isSameText(StringCrypto.decode(""))) 1 else 2
    }

    /**
     * Only the row texts are reset. ageDescList and genderType keep their earlier values, so if no
     * list was ever loaded, the age row still shows the toast and re-requests.
     */
    override fun showUserInfoError(errorCode: Int) {
        findViewById<View>(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = StringCrypto.decode("")
        findViewById<View>(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text = StringCrypto.decode("")
    }

    override fun initData() {
        super.initData()
        // Registering here is what lets onMessageEvent receive LoginEvent on the main thread.
        EventBus.getDefault().register(this)

        // Must be set before any loadUserInfo call, or the presenter has no view to deliver the
        // result to.
        presenter.setUserInfoListener(this)
        EventTracker3.track2(
            StringCrypto.decode(""), EventTracker3.buildParams(
                curPage = StringCrypto.decode(""), lastPage = StringCrypto.decode(""),
                category = StringCrypto.decode(""),
            )
        )
    }
}
