/*
 * Provides an abstract base for widget screens. It holds three strings (subtitle, category and
 * extra) read from the activity's intent, filled in from the registerEventBus hook and refreshed
 * on onNewIntent. It also offers a helper that sets the badge on an AddWidgetButton from the
 * user's VIP state and the widget's vip status. The companion holds the intent extra keys for
 * subclasses and callers.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AppConfig2
import unnamed.StringCrypto

abstract class BaseWidgetActivity : BaseActivity() {
    /**
     * Each of these fields stays empty until parseIntent runs.
     */
    var subtitle: String = ""
    var category: String = ""
    var extra: String = ""

    companion object {
        @JvmField val EXTRA_SUBTITLE: String = StringCrypto.decrypt("")
        @JvmField val EXTRA_CATEGORY: String = StringCrypto.decrypt("")
        @JvmField val EXTRA_EXTRA: String = StringCrypto.decrypt("")
        @JvmField val EXTRA_KEY_4: String = StringCrypto.decrypt("")
        @JvmField val EXTRA_KEY_5: String = StringCrypto.decrypt("")
        @JvmField val EXTRA_KEY_6: String = StringCrypto.decrypt("")
        @JvmField val EXTRA_KEY_7: String = StringCrypto.decrypt("")
        @JvmField val EXTRA_KEY_8: String = StringCrypto.decrypt("")
        @JvmField val EXTRA_KEY_9: String = StringCrypto.decrypt("")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        parseIntent(intent)
    }

    /**
     * Used as the category when the intent has no category extra; subclasses override it.
     */
    open fun getDefaultCategory(): String = ""

    /**
     * Every missing extra falls back to a default, so the three fields are never null after
     * parsing.
     */
    fun parseIntent(intent: Intent) {
        category = intent.getStringExtra(EXTRA_CATEGORY) ?: getDefaultCategory()
        subtitle = intent.getStringExtra(EXTRA_SUBTITLE) ?: ""
        extra = intent.getStringExtra(EXTRA_EXTRA) ?: ""
    }

    // Badge on the add button: none for VIP users, otherwise a play or VIP icon by the widget's vip status
    fun updateVipIcon(item: WidgetInfoBean, btn: AddWidgetButton) {
        if (AppConfig2.hasAnyVip()) {
            btn.setIconVisible(View.GONE)
            return
        }
        // For a user without VIP: vipStatus 0 with NewAppWidgetManager enabled shows the play
        // icon. vipStatus 1 with ads not allowed shows the VIP icon. Any other case, including a
        // null status, vipStatus 0 with the manager disabled, or vipStatus 1 with ads allowed,
        // hides the icon.
        if (NewAppWidgetManager.isEnabled() && item.getVipStatus() != null && item.getVipStatus() == 0) {
            btn.setIconVisible(View.VISIBLE)
            btn.setIcon(R.mipmap.icon_play_widget_detail)
        } else if (item.getVipStatus() != null && item.getVipStatus() == 1 && !AppConfig2.isAdAllowed()) {
            btn.setIconVisible(View.VISIBLE)
            btn.setIcon(R.mipmap.icon_vip_widget_detail)
        } else {
            btn.setIconVisible(View.GONE)
        }
    }

    override fun registerEventBus() {
        super.registerEventBus()
        // The launch intent is parsed inside the base setup hook, so subclasses see filled fields
        // once registration has run.
        parseIntent(getIntent())
    }
}
