/*
 * Hosts the AirPods widget setup screen: a horizontal list of styles, two previews (an inline view
 * and a pop-up), a name field and a button that saves the chosen style and name. On loadData the
 * presenter fetches the widgets and hands them to onWidgetsLoaded, which fills the adapter and
 * selects a style. applySelectedStyle then refreshes both previews and recomputes prefix,
 * widgetCode and vipText, which the permission dialog and every tracking call read. The companion
 * object holds the launch helpers and the listener bodies, and each listener passes this activity
 * in explicitly. refreshConfig re-reads the stored configuration from AirpodsManager after setup,
 * a new intent, a save or a reset.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelSize
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.adapter.AirpodsStyleAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomEditText
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsView
import com.dalritro.pipi.wallpaper.widget_new.dialog.AirpodsPermissionDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import unnamed.ActivityLauncher
import unnamed.AirpodsCallback
import unnamed.AppConfig2
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.LazyFactory
import unnamed.ResultCallback2
import unnamed.StringCrypto
import unnamed.WidgetItem2
import unnamed.WidgetPresenter

/**
 * AirPods配置活动
 * 负责展示AirPods样式列表和配置界面
 */
class AirpodsMainAct : BaseWidgetActivity(), AirpodsCallback {

    /**
     * The presenter is reached through value, and the activity registers itself as the presenter's
     * AirPods callback when the presenter is built.
     */
    private val presenter = LazyFactory.create { WidgetPresenter().apply { setAirpodsCallback(this@AirpodsMainAct) } }
    private val styleAdapter = AirpodsStyleAdapter()
    /**
     * Set by updateWidgetState and read by the permission dialog and by trackEvent as
     * widgetCodeUrl.
     */
    private var prefix = ""
    /**
     * The code of the selected style as of the last updateWidgetState call, which is not
     * necessarily the code that has been saved.
     */
    private var widgetCode = ""
    /**
     * A label for the selected style's VIP state, passed to the permission dialog and sent as
     * btnResult in tracking.
     */
    private var vipText = ""

    override fun setupViews() {
        super.setupViews()
        val sizePx = getPixelSize(R.dimen.pipi_dp_360)
        // Forces the preview container to a square whose side is the pipi_dp_360 dimension in
        // pixels.
        findViewById<WidgetScaleLayout>(R.id.wsAirpodsContainer).setForceWidgetSize(intArrayOf(sizePx, sizePx))
        // Runs before the adapter is attached, so the name field and the filter code come from the
        // stored configuration first.
        refreshConfig()

        findViewById<RecyclerView>(R.id.rvStyle).apply {
            layoutManager = LinearLayoutManager(this@AirpodsMainAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = styleAdapter
        }

        SpanUtils.with(findViewById(R.id.tvPreview))
            .append(StringCrypto.decrypt(""))
            .setUnderline()
            .create()

        // Below Android 12 (API 31) both problem hints are hidden; from API 31 on, the detail line
        // is built as spans, and one of them is clickable and opens the help screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            findViewById<TextView>(R.id.tvProblem).visibility = View.GONE
            findViewById<TextView>(R.id.tvProblemD).visibility = View.GONE
        } else {
            SpanUtils.with(findViewById(R.id.tvProblemD))
                .append(StringCrypto.decrypt(""))
                .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                .append(StringCrypto.decrypt(""))
                .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                .append(StringCrypto.decrypt(""))
                .setFontSize(14, true)
                .setClickSpan(Color.parseColor(StringCrypto.decrypt("")), false) { openProblemHelp(this) }
                .append(StringCrypto.decrypt(""))
                .setForegroundColor(Color.parseColor(StringCrypto.decrypt("")))
                .create()
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.close).setOnClickListener { onCloseButtonClick(this) }
        findViewById<TextView>(R.id.tvPreview).setOnClickListener { handlePreviewClick(this) }
        findViewById<TextView>(R.id.tvClose).setOnClickListener { onResetClick(this) }
        findViewById<AddWidgetButton>(R.id.abSetting).setOnClickListener { onSettingClick(this) }
        // The pop-up preview only becomes visible when the preview link is tapped; this listener
        // hides it again when it is dismissed.
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setOnDismissListener { 
            findViewById<AirpodsPopView>(R.id.airpodsPopView).visibility = View.GONE 
        }
        styleAdapter.setOnItemClickListener { adapter, view, position -> onStyleItemClick(this, adapter, view, position) }
        // Each edit is pushed straight to both previews; nothing is stored until saveConfig runs.
        findViewById<CustomEditText>(R.id.etName).setOnTextChangeListener { text -> updateNameText(this, text) }
    }

    override fun loadData() {
        super.loadData()
        AppConfig2.loadHomeInsertTag(context = this)
        // The results arrive in onWidgetsLoaded, which also dismisses the progress shown for this
        // load.
        presenter.value.loadAirpodsWidgets()
    }

    override fun hideLoading(dialogId: Int) {
        // dialogId is ignored; every call dismisses the same progress indicator.
        AppConfig2.dismissProgress(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the activity is being recreated from saved state. In that case
        // every activity is finished and the launcher is started with a boolean extra.
        if (savedInstanceState != null) {
            ActivityUtils.finishAllActivities()
            val intent = Intent(this, MyLauncherActivity::class.java)
            intent.putExtra(StringCrypto.decrypt(""), true)
            startActivity(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Re-reads the stored config so that a second launch into an existing instance shows the
        // current saved name and filter.
        refreshConfig()
    }

    override fun onWidgetsLoaded(data: ArrayList<WidgetItem2>) {
        AppConfig2.dismissProgress(this)
        // An empty result returns early, which leaves the adapter's current list and selection
        // unchanged and skips tracking.
        if (data.isNotEmpty()) {
            styleAdapter.setList(data)
        } else {
            return
        }

        // First style matching the current category, else the first one
        val selectedIndex = data.indexOfFirst { it.widgetInfo.widgetCode == getCategory() }.takeIf { it >= 0 } ?: 0
        // For example, if the category matches the code of item 2, index 2 is selected; if nothing
        // matches, indexOfFirst gives -1, takeIf turns that into null and index 0 is used.
        applySelectedStyle(selectedIndex)
        trackEventDefaults(this, StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    }

    override fun getLayoutId(): Int = R.layout.activity_airpods_main

    private fun refreshConfig() {
        // Also called after save and reset, so the reset link appears exactly when AirpodsManager
        // reports a stored config.
        updateCloseVisibility()
        val config = AirpodsManager.getInstance().getConfig()
        findViewById<CustomEditText>(R.id.etName).setText(config.customName)
        styleAdapter.setFilterCode(config.widgetCode)
    }

    private fun updateWidgetState() {
        // Does nothing when there is no selection, so the prefix, code and VIP label keep their
        // previous values.
        val selectedItem = styleAdapter.getSelectedItem() ?: return
        val code = selectedItem.widgetInfo.widgetCode.orEmpty()

        // The first subtitle that matches wins. In the first branch the suffix is the category
        // when the selected code differs from it, and the extra otherwise.
        prefix = when {
            getSubtitle() == StringCrypto.decrypt("") ->
                if (code != getCategory()) StringCrypto.decrypt("") + getCategory()
                else StringCrypto.decrypt("") + getExtra()
            getSubtitle() == StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            getSubtitle() == StringCrypto.decrypt("") -> StringCrypto.decrypt("")
            else -> ""
        }

        widgetCode = code

        // A missing vipStatus counts as 2, and 2 is treated like owning VIP. For example, null or
        // 2 selects the VIP label; 0 without VIP selects a label that depends on
        // NewAppWidgetManager.isEnabled(); 1 selects its own label; any other value gives an empty
        // string.
        val vipStatus = selectedItem.widgetInfo.vipStatus ?: 2
        val hasVip = AppConfig2.hasAnyVip() || vipStatus == 2
        vipText = if (hasVip) StringCrypto.decrypt("") else when (vipStatus) {
            0 -> if (!NewAppWidgetManager.isEnabled()) StringCrypto.decrypt("") else StringCrypto.decrypt("")
            1 -> StringCrypto.decrypt("")
            else -> ""
        }
    }

    override fun showPermissionDialog(size: Int) {
        // The dialog receives the prefix, code and VIP label last computed by updateWidgetState.
        val permissionDialog = AirpodsPermissionDialog(this, prefix, widgetCode, vipText, object : ResultCallback2<Any> {
            override fun call(result: Any) {
                // The result must be a Number, or the cast throws; a value of 0 saves the config
                // and any other value does nothing.
                onCallbackResult((result as Number).toInt())
            }

            fun onCallbackResult(result: Int) {
                if (result == 0) saveConfigFrom(this@AirpodsMainAct)
            }
        })
        DialogBuilder.Builder(this).setDialog(permissionDialog).show()
    }

    private fun saveConfig() {
        // Without a selected style nothing is saved, no toast is shown and no event is tracked.
        val selectedItem = styleAdapter.getSelectedItem() ?: return
        val code = selectedItem.widgetInfo.widgetCode.orEmpty()
        // A null text becomes an empty name rather than failing.
        val name = findViewById<CustomEditText>(R.id.etName).text?.toString().orEmpty()
        val config = AirpodsConfig(code, name)
        AirpodsManager.getInstance().saveConfig(config)
        ToastUtils.showShort(StringCrypto.decrypt(""))
        // Refreshing after the save makes the reset link visible, because a config now exists.
        refreshConfig()
        trackEventDefaults(this, "", StringCrypto.decrypt(""), StringCrypto.decrypt(""),
            StringCrypto.decrypt(if (config.customName.isNotEmpty()) "" else ""))
    }

    private fun applySelectedStyle(index: Int) {
        // The item is read back from the adapter after the position is set, and a null result
        // stops the method before any view changes.
        styleAdapter.setSelectedPosition(index)
        val selectedItem = styleAdapter.getSelectedItem() ?: return
        updateVipIcon(selectedItem.widgetInfo, findViewById(R.id.abSetting))
        findViewById<AirpodsView>(R.id.airpodsPreview).apply {
            setStyle(selectedItem.widgetInfo.widgetCode.orEmpty())
            // Both previews always show a full battery of 100 here, whatever the real device
            // reports.
            setBattery(100, true)
        }
        findViewById<AirpodsPopView>(R.id.airpodsPopView).apply {
            setStyle(selectedItem.widgetInfo.widgetCode.orEmpty())
            setBattery(100, true)
        }
        // Pushes the current name again so that the newly styled previews show it, or the default
        // name when the field is empty.
        updateNameText(this, findViewById<CustomEditText>(R.id.etName).text.toString())
        // Runs last, so any tracking or permission dialog that follows sees the state of the new
        // selection.
        updateWidgetState()
    }

    private fun trackEvent(pageName: String, category: String, label: String?, btnName: String, finalUrl: String) {
        // Besides its arguments, the event carries the current vipText, prefix and widgetCode, so
        // its values depend on the last updateWidgetState call.
        EventTracker3.track(StringCrypto.decrypt(""), EventTracker3.buildParams(
            pageTitle = StringCrypto.decrypt(""),
            finalUrl = finalUrl,
            pageName = pageName,
            category = category,
            btnName = label,
            btnResult = vipText,
            widgetCodeUrl = prefix,
            widgetTitle = btnName,
            fatherCode = widgetCode
        ))
    }

    private fun updateCloseVisibility() {
        findViewById<TextView>(R.id.tvClose).visibility =
            if (AirpodsManager.getInstance().hasConfig()) View.VISIBLE else View.GONE
    }

    /**
     * An empty name falls back to a fixed default, so neither preview is ever given an empty name.
     */
    private fun updatePreviewText(text: String) {
        val name = if (text.isEmpty()) StringCrypto.decrypt("") else text
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setName(name)
        findViewById<AirpodsView>(R.id.airpodsPreview).setName(name)
    }

    companion object Launcher {
        fun launchWithCode(context: Context, widgetCode: String) {
            val intent = Intent(context, AirpodsMainAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), widgetCode)
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                // NEW_TASK lets this launcher be called from a non-activity context; the other two
                // launchers do not add it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun launchWithExtras(context: Context, prefix: String, widgetCode: String) {
            val intent = Intent(context, AirpodsMainAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), widgetCode)
                putExtra(StringCrypto.decrypt(""), prefix)
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
            context.startActivity(intent)
        }

        fun launchSimple(context: Context, prefix: String) {
            val intent = Intent(context, AirpodsMainAct::class.java).apply {
                putExtra(StringCrypto.decrypt(""), prefix)
                putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
            context.startActivity(intent)
        }

        private fun handlePreviewClick(activity: AirpodsMainAct) {
            trackEventDefaults(activity, StringCrypto.decrypt(""))
            activity.findViewById<AirpodsPopView>(R.id.airpodsPopView).apply {
                visibility = View.VISIBLE
                // The view is made visible before show() is called; the dismiss listener in
                // bindListeners hides it again.
                show()
            }
        }

        private fun onResetClick(activity: AirpodsMainAct) {
            // Clearing the config and then refreshing hides the reset link and reloads the name
            // and filter from the manager.
            AirpodsManager.getInstance().clearConfig()
            activity.refreshConfig()
        }

        fun updateNameText(activity: AirpodsMainAct, text: String) {
            activity.updatePreviewText(text)
        }

        fun trackEventDefaults(activity: AirpodsMainAct,
                               btnName: String,
                               finalUrl: String = StringCrypto.decrypt(""),
                               category: String = "",
                               btnResult: String = "",
                               messageType: String = StringCrypto.decrypt("")) {
            // The arguments are passed by position into trackEvent's parameters in order: btnName
            // goes to pageName, finalUrl to category, category to label, btnResult to btnName and
            // messageType to finalUrl.
            activity.trackEvent(btnName, finalUrl, category, btnResult, messageType)
        }

        private fun openProblemHelp(activity: AirpodsMainAct) {
            ActivityLauncher.launch(activity)
        }

        private fun onCloseButtonClick(activity: AirpodsMainAct) {
            activity.finish()
        }

        fun saveConfigFrom(activity: AirpodsMainAct) {
            activity.saveConfig()
        }

        private fun onSettingClick(activity: AirpodsMainAct) {
            trackEventDefaults(activity, StringCrypto.decrypt(""))
            // The click is tracked even when nothing is selected, and in that case the method
            // stops before asking the presenter.
            val selectedItem = activity.styleAdapter.getSelectedItem() ?: return
            activity.presenter.value.callShowRewardAd(activity, widgetInfo = selectedItem.widgetInfo, requestCode = 4)
        }

        private fun onStyleItemClick(activity: AirpodsMainAct,
                                     adapter: BaseQuickAdapter<*, *>,
                                     view: View,
                                     position: Int) {
            // position indexes the adapter data directly; tapping the style that is already
            // selected, compared by widget code, does nothing.
            val targetItem = activity.styleAdapter.data[position]
            val currentItem = activity.styleAdapter.getSelectedItem()
            if (targetItem.widgetInfo.widgetCode == currentItem?.widgetInfo?.widgetCode) return

            val clickedStyle = activity.styleAdapter.data[position].airpodsStyle
            // The inline preview first gets the style's resource name, and applySelectedStyle then
            // sets its style again from the widget code.
            activity.findViewById<AirpodsView>(R.id.airpodsPreview).setStyle(clickedStyle.resName)
            activity.applySelectedStyle(position)
            // The style's record name is sent as the category argument, which trackEventDefaults
            // forwards into trackEvent's label position.
            trackEventDefaults(activity, StringCrypto.decrypt(""), category = clickedStyle.recordName)
        }
    }
}
