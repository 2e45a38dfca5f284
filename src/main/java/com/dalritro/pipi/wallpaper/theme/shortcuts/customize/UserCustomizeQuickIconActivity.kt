/*
 * Lets the user build a list of custom quick-launch icons, each pairing a target app with a themed
 * name and image, and turns the complete entries into pending shortcut requests. The activity owns
 * a CustomizeQuickIconAdapter and serves as its AdapterCallback, so rows are changed through
 * updateItem, addBlankItem and clearItem, and views are reached through findViewCached. initData
 * registers with EventBus and the shortcut toast receiver, and onDestroy undoes both. initData
 * also sets the footer view that bindListeners later dereferences with !!, so bindListeners must
 * run after it.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.RequestShortcutPermissionDialog
import com.dalritro.pipi.wallpaper.theme.guide.CustomizeIconDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityLauncher
import unnamed.AdapterCallback
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.PreferenceFlags
import unnamed.StringCrypto
import unnamed.ToastEvent

class UserCustomizeQuickIconActivity : BaseActivity(), AdapterCallback {

    override fun getLayoutId() = R.layout.activity_user_customize_quick_icon

    override fun shouldShowToolbar() = false

    /**
     * Built at construction with this activity as its callback, before any view exists.
     */
    private val adapter = CustomizeQuickIconAdapter(this)

    /**
     * Maps a view id to its found View. Only non-null lookups are stored, so an id that is not in
     * the layout is searched again on every call.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()


    /**
     * Footer holding the add button; null until initData inflates it.
     */
    private var loadMoreView: View? = null

    override fun initViews() {
        super.initViews()

        (findViewCached(R.id.customizeQuickIconRecyclerView) as RecyclerView).run {
            layoutManager = LinearLayoutManager(this@UserCustomizeQuickIconActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@UserCustomizeQuickIconActivity.adapter
        }
        // Only styles the hint with an underline; its click is wired in bindListeners.
        SpanUtils.with(findViewCached(R.id.hintTextView) as TextView)
                .append(StringCrypto.decrypt(""))
                .setUnderline()
                .create()

        loadTutorial()
    }

    /**
     * Needs all five fields: an empty string counts the same as null for the text fields. For
     * example, a row with a package and both names but no appIcon returns false.
     */
    private fun isBeanComplete(bean: CustomizeQuickBean): Boolean {
        if (TextUtils.isEmpty(bean.appPackName)) return false
        if (TextUtils.isEmpty(bean.themeAppName)) return false
        if (TextUtils.isEmpty(bean.appName)) return false
        if (bean.themeAppIcon == null) return false
        return bean.appIcon != null
    }

    /**
     * Rows that are not complete are skipped without any message; the toast appears only when no
     * row qualifies. With three rows of which one is complete, a list of one is passed on.
     */
    private fun createShortcuts() {
        val toPendingList = ArrayList<AppInfoBean>()
        adapter.data.forEach { customizeQuickBean ->
            if (isBeanComplete(customizeQuickBean)) {
                val appInfoBean = AppInfoBean()
                // Taken from the clock, so beans built within the same millisecond share an id.
                appInfoBean.themeId = System.currentTimeMillis()
                // The !! cannot throw here, because isBeanComplete already rejected null and empty
                // values.
                appInfoBean.label = customizeQuickBean.themeAppName!!
                appInfoBean.packageName = customizeQuickBean.appPackName!!
                // The shortcut gets the themed bitmap, not appIcon.
                appInfoBean.icon = BitmapDrawable(resources, customizeQuickBean.themeAppIcon)
                toPendingList.add(appInfoBean)
            }

        }
        if (toPendingList.size >= 1) {
            ShortcutsManager.setPendingBeans(toPendingList)
        } else {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }


    override fun initData() {
        super.initData()
        // Needed for onMessageEvent to receive ToastEvent; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this)

        ShortcutsManager.registerToastReceiver(this)

        // Inflated with a null parent, so the root's layout params are not resolved against a
        // parent.
        loadMoreView = LayoutInflater.from(this@UserCustomizeQuickIconActivity)
                .inflate(R.layout.layout_user_customize_quick_icon_load_more, null)
        adapter.addFooterView(loadMoreView!!)
        adapter.setActivity(this@UserCustomizeQuickIconActivity)

    }

    private fun loadTutorial() {
        // Runs only while the guide flag is on. It hides the tutorial frame and shows a
        // non-cancelable dialog whose callback either plays the end animation with its listener
        // (last page) or shows the tutorial frame again.
        if (PreferenceFlags.isGuideEnabled()) {
            (findViewCached(R.id.customizeQuickIconTutorial) as FrameLayout).visibility = View.GONE

            DialogBuilder.Builder(this).setCancelable(false)
                    .setContent(CustomizeIconDialog(this) { isLastPage ->
                        if (isLastPage) {
                            (findViewCached(R.id.guideEndAnimation) as LottieAnimationView).visibility = View.VISIBLE
                            (findViewCached(R.id.guideEndAnimation) as LottieAnimationView)
                                    .addAnimatorListener(LoadTutorialEndListener(this@UserCustomizeQuickIconActivity))
                            (findViewCached(R.id.guideEndAnimation) as LottieAnimationView).playAnimation()
                        } else {
                            (findViewCached(R.id.customizeQuickIconTutorial) as FrameLayout).visibility = View.VISIBLE
                        }
                    })
                    .show()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        ShortcutsManager.unregisterToastReceiver(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. It only records a tracking event and does not read the event's
     * contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ToastEvent) {
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildParams(StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt("")))
    }

    /**
     * Runs on every start, so returning to the screen logs the event again.
     */
    override fun onStart() {
        super.onStart()
        EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildParams(StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),action2=StringCrypto.decrypt("")))
    }

    override fun bindListeners() {

        (findViewCached(R.id.imgClose) as ImageView).setOnClickListener {
            finish()
        }

        (findViewCached(R.id.customizeQuickIconConfirm) as TextView).setOnClickListener {
            EventTracker3.track2(StringCrypto.decrypt(""),
                EventTracker3.buildParams(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt("")))
            // Logs the tap first, then builds the pending shortcuts from the current rows.
            createShortcuts()

        }

        // The !! throws if initData has not run yet.
        loadMoreView!!.findViewById<ImageView>(R.id.addAppIconView).setOnClickListener {
            EventTracker3.track2(StringCrypto.decrypt(""),
                EventTracker3.buildParams(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt("")))
            addBlankItem()
        }

        (findViewCached(R.id.hintTextView) as TextView).setOnClickListener {
            EventTracker3.track2(StringCrypto.decrypt(""),
                EventTracker3.buildParams(StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt("")))
            // Tapping the hint opens the shortcut permission dialog.
            DialogBuilder.Builder(this@UserCustomizeQuickIconActivity)
                    .setContent(RequestShortcutPermissionDialog(this))
                    .show()
        }

        (findViewCached(R.id.customizeQuickIconTutorial) as FrameLayout).setOnClickListener {
            EventTracker3.track2(StringCrypto.decrypt(""),
            EventTracker3.buildParams(StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt("")))

            ActivityLauncher.startTutorial(this, true)
        }
    }

    /**
     * Merges a partial bean into the row at position. Only non-empty or non-null fields overwrite,
     * so one call can fill just the app side or just the theme side. For example, a bean carrying
     * only themeAppIcon leaves the existing names untouched. An out-of-range position throws, and
     * the whole list is redrawn.
     */
    override fun updateItem(position: Int, customizeQuickBean: CustomizeQuickBean) {
        val bean = adapter.data[position]
        if (!TextUtils.isEmpty(customizeQuickBean.appPackName)) {
            bean.appPackName = customizeQuickBean.appPackName
        }
        if (customizeQuickBean.themeAppIcon != null) {
            bean.themeAppIcon = customizeQuickBean.themeAppIcon
        }
        if (!TextUtils.isEmpty(customizeQuickBean.themeAppName)) {
            bean.themeAppName = customizeQuickBean.themeAppName
        }
        if (!TextUtils.isEmpty(customizeQuickBean.appName)) {
            bean.appName = customizeQuickBean.appName
        }
        if (customizeQuickBean.appIcon != null) {
            bean.appIcon = customizeQuickBean.appIcon
        }

        adapter.notifyDataSetChanged()
    }

    /**
     * With zero or one row, the list is replaced by two blank rows, which drops the content of an
     * existing single row. Otherwise one blank row is appended. For example, a size of 1 becomes 2
     * blank rows, and a size of 3 becomes 4.
     */
    override fun addBlankItem() {
        val beans = mutableListOf<CustomizeQuickBean>()
        beans.add(CustomizeQuickBean())
        if (adapter.data.size <= 1) {
            beans.add(CustomizeQuickBean())
            adapter.setList(beans)
        } else {
            adapter.addData(CustomizeQuickBean())
        }
    }

    /**
     * Resets the row in place rather than removing it. Names get the decrypted value instead of
     * null, and beenSelected goes back to false.
     */
    override fun clearItem(position: Int) {
        val bean = adapter.data[position]
        bean.appPackName = null
        bean.appIcon = null
        bean.appName = StringCrypto.decrypt("")
        bean.beenSelected = false
        bean.themeAppIcon = null
        bean.themeAppName = StringCrypto.decrypt("")
        adapter.notifyDataSetChanged()
    }

    /**
     * After this call, the next lookups go to findViewById again.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, or looks it up and caches it when found. It returns null for an id
     * that is not in the layout, and the as casts at the call sites would then throw.
     */
    override fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }
}
