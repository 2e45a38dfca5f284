/*
 * Shows a picker screen for choosing a widget. The companion builds its launch intent, and the
 * type and title in that intent are read on first launch and again on onNewIntent. From them the
 * screen sets its title and places either WidgetCategoryFragment or MyWidgetFragment into
 * flContainer. While alive it subscribes to EventBus, registering in the registerEventBus hook and
 * unregistering in onDestroy. A WidgetTypeEvent whose type matches the handled type starts an
 * intent built from an action and a category, then closes the picker. Taps on close and on the
 * guide are tracked through EventTracker3.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityLauncher
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.WidgetSizeHelper
import unnamed.WidgetTypeEvent

class AppWidgetSelectAct : BaseActivity() {

    private var currentFragment: BaseFragment? = null
    /**
     * Stays -1 until handleIntent runs. After that it holds the intent's type, or 0 when that
     * extra is missing, and onMessageEvent compares events against it.
     */
    private var selectedType: Int = -1

    companion object FACTORY {
        @JvmField val EXTRA_TITLE: String = StringCrypto.decrypt("")

        // the widget providers ask for the picker intent under this name
        fun createSelectIntent(context: Context, type: Int, title: String) = createIntent(context, type, title)

        fun createIntent(context: Context, type: Int, title: String): Intent {
            val intent = Intent(context, AppWidgetSelectAct::class.java)
            intent.putExtra(StringCrypto.decrypt(""), type)
            intent.putExtra(StringCrypto.decrypt(""), title)
            // NEW_TASK lets the intent be started from a non-activity context, such as a widget
            // provider.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_app_widget_select

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetTypeEvent) {
        // Events for other types are dropped, so only a picker showing the same type reacts.
        if (event.getType() != selectedType) {
            return
        }
        val intentWidget = Intent(StringCrypto.decrypt(""))
        intentWidget.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intentWidget.addCategory(StringCrypto.decrypt(""))
        startActivity(intentWidget)
        // Finishing after the launch keeps the picker out of the back stack.
        finish()
    }

    /**
     * A reused instance reloads its title and fragment from the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        handleIntent(intent)
    }

    override fun handleLaunchIntent() {
        super.handleLaunchIntent()
        val intent = getIntent() ?: return
        handleIntent(intent)
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        findViewById<ImageView>(R.id.close).setOnClickListener {
            EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
            finish()
        }
        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
            ActivityLauncher.launch(this)
        }
    }

    override fun registerEventBus() {
        super.registerEventBus()
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun handleIntent(intent: Intent) {
        EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
        selectedType = intent.getIntExtra(StringCrypto.decrypt(""), 0)
        val title = intent.getStringExtra(EXTRA_TITLE) ?: StringCrypto.decrypt("")
        // The raw title goes through WidgetSizeHelper.getRatioLabel before it is shown.
        findViewById<TextView>(R.id.tvTitle).setText(WidgetSizeHelper.getRatioLabel(title))
        val ft = supportFragmentManager.beginTransaction()
        // The old fragment is removed in the same transaction, so repeated intents leave only one
        // fragment in the container.
        if (currentFragment != null) {
            ft.remove(currentFragment!!)
        }

        // The title decides between the category list and the user's own widgets
        var fragment: BaseFragment;
        // One specific title selects the category list, with super widgets enabled and
        // selectedType used as the initial position. Any other title is passed to MyWidgetFragment
        // as its widget key.
        if (title == StringCrypto.decrypt("")) {
            fragment = WidgetCategoryFragment()
            fragment.categoryCode = StringCrypto.decrypt("")
            fragment.superWidgetEnabled = true
            fragment.selectedPosition = selectedType
        } else {
            fragment = MyWidgetFragment()
            fragment.setWidgetKey(title)
            fragment.setSelectedCount(selectedType)
            // Data loading starts here, before the transaction attaches the fragment.
            fragment.loadData()
        }
        currentFragment = fragment
        ft.add(R.id.flContainer, fragment)
        // commit is asynchronous, so the fragment is attached later on the main thread.
        ft.commit()
    }
}
