/*
 * Builds the text-lock settings panel as a RelativeLayout. It inflates a fixed layout of rows,
 * fills in their titles, shows TextLockManager state in them, and sends row clicks and switch
 * changes back to TextLockManager, to dialogs or to system screens. Both constructors run the same
 * steps in a fixed order: inflate, load the current state, then attach listeners. Every row lookup
 * goes through findCachedView, so each row is found once and then reused. Most handlers first send
 * a tracking event through trackEvent, and the host can add a close action with setCloseEvent.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.lock.TextLockResetAct
import com.dalritro.pipi.wallpaper.lock.dialog.TextLockSelectAppDialog
import unnamed.AccessibilityHelper
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 *  文字锁屏
 */
class TextLockParameterView : RelativeLayout {
    /**
     * Row views keyed by resource id, filled lazily by findCachedView; entries stay until
     * clearViewCache runs, so they keep pointing at the rows found first.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Set from the constructor's context; used as the owner of the select-app and exempt-time
     * dialogs.
     */
    private var activity: Activity? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The context must be an Activity, or this cast throws ClassCastException. Inflation comes
        // first because the next two steps read rows with !!. State is loaded before listeners are
        // bound, so setting the initial isChecked values does not fire the change handlers, which
        // would send tracking events and rewrite TextLockManager flags.
        activity = context as Activity
        inflateLayout()
        refreshSwitchStates()
        bindListeners()
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        // Same steps and same Activity requirement as the other constructor; this one also passes
        // defStyleRes to the superclass constructor that takes it.
        activity = context as Activity
        inflateLayout()
        refreshSwitchStates()
        bindListeners()
    }

    /**
     * 绑定点击事件监听器
     */
    private fun bindListeners() {
        // 应用锁开关
        findCachedView(R.id.appLockSwitch)!!.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { button, b ->  onAppLockChanged(this,button,b)}

        // 选择应用
        findCachedView(R.id.selectApp)!!.setOnClickListener{ onSelectAppClick(this,it) }

        //锁屏音效开关
        findCachedView(R.id.lockSoundSwitch)!!.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { button, b ->  onLockSoundChanged(this,button,b)}

        //应用使用权限
        findCachedView(R.id.appUsePermission)!!.setOnClickListener{ onUsagePermissionClick(this,it) }

        //悬浮窗权限
        findCachedView(R.id.windowPermission)!!.setOnClickListener{ onWindowPermissionClick(this,it) }

        //解锁设置
        findCachedView(R.id.unlockSetting)!!.setOnClickListener{ onUnlockSettingClick(this,it) }

        //免打扰时间
        findCachedView(R.id.exemptDisturbTime)!!.setOnClickListener{ onExemptDisturbClick(this,it) }
    }

    /**
     * 应用使用权限
     */
    private fun onUsagePermissionClick(view: TextLockParameterView, it: View?) {
        view.trackEvent(StringCrypto.decrypt(""))
        // If TextLockManager reports accessibility as enabled, the click is only tracked;
        // otherwise AccessibilityHelper opens the accessibility settings.
        if(TextLockManager.isAccessibilityEnabled(view.context)){
            return
        }
        AccessibilityHelper.openAccessibilitySettings(view.context)

    }

    /**
     * 解锁设置
     */
    private fun onUnlockSettingClick(view: TextLockParameterView, it: View?) {
        view.trackEvent(StringCrypto.decrypt(""))
        // The reset screen opens only once TextLockManager reports setup as done; before that the
        // user sees only a short toast.
        if(TextLockManager.isSetupDone()){
            TextLockResetAct.start(view.context)
        }else{
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    /**
     *
     * 免打扰时间点击
     */
    private fun onExemptDisturbClick(view: TextLockParameterView, it: View?) {
        view.trackEvent(StringCrypto.decrypt(""))
        // Uses the stored activity if present, falling back to the top activity from
        // ActivityUtils.
        val activity = activity ?: ActivityUtils.getTopActivity()
        DialogBuilder.Builder(view.context)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setView(
                TextLockExemptDisturbTimeDialog(activity) {
                    // On each choice, the row hint shows the option's enumName, and
                    // TextLockManager stores its time as the check interval and its name as text;
                    // refreshSwitchStates reads that name back through getSavedText.
                    val exemptView = view.findCachedView(R.id.exemptDisturbTime)
                    exemptView!!.findViewById<TextView>(R.id.hint).text = it.enumName.toString()
                    TextLockManager.run {
                        setCheckInterval(it.time)
                        saveText(it.enumName)
                    }
                }
            )
            .show()
    }

    /**
     * 选择应用
     */
    private fun onSelectAppClick(view: TextLockParameterView, it: View?) {
        view.trackEvent(StringCrypto.decrypt(""))
        val activity = activity ?: ActivityUtils.getTopActivity()
        DialogBuilder.Builder(view.context)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setView(
                TextLockSelectAppDialog(activity, PageTag.LOCK_SETTING_PARAMETER) {
                    // The packages the dialog returns go straight to saveLockedPackages; this view
                    // shows no list or count of them.
                    TextLockManager.saveLockedPackages(it)
                }
            )
            .show()
    }

    /**
     * 应用锁状态改变
     */
    private fun onAppLockChanged(view: TextLockParameterView, compoundButton: CompoundButton?, b: Boolean) {
        view.trackEvent(StringCrypto.decrypt(""))
        // The switch maps to one flag: checked calls enableLockFlag, unchecked calls
        // disableLockFlag, and isLockEnabled sets the initial state in refreshSwitchStates.
        if (b) {
            //开启应用锁
            TextLockManager.enableLockFlag()
        } else {
            //关闭应用锁
            TextLockManager.disableLockFlag()
        }
    }

    /**
     * 锁屏音效状态改变
     */
    private fun onLockSoundChanged(view: TextLockParameterView, compoundButton: CompoundButton?, b: Boolean) {
        view.trackEvent(StringCrypto.decrypt(""))
        // This checkbox is backed by TextLockManager's dismissed flag: checked calls setDismissed,
        // unchecked calls clearDismissed, and isDismissed sets the initial state.
        if (b) {
            TextLockManager.setDismissed()
        } else {
            TextLockManager.clearDismissed()
        }
    }

    /**
     * 创建点击事件
     */
     fun setCloseEvent(tl: () -> Unit) {
        // If the layout has no close view, nothing is attached. Calling this again replaces the
        // earlier listener, so only the last tl runs.
        val close = findCachedView(R.id.close) as ImageView?
        if (close != null) {
            close.setOnClickListener { onCloseClick(tl,it) }
        }

    }

    /**
     * 关闭按钮点击
     */
    private fun onCloseClick(tl: () -> Unit, view: View?) {
        // Runs the host's callback; the clicked view is not used.
        tl.invoke()
    }

    /**
     * 获取当前的开关状态
     */
    private fun refreshSwitchStates() {

        // These rows are read with !!, so a layout missing any of these ids throws during
        // construction.
        val appLock = findCachedView(R.id.appLockSwitch)
        val lockSound = findCachedView(R.id.lockSoundSwitch)

         //锁屏是否开启
        appLock!!.findViewById<CheckBox>(R.id.checkBox).isChecked = TextLockManager.isLockEnabled()

        //免打扰时间
        val exemptView = findCachedView(R.id.exemptDisturbTime)
        // Restores the exempt-time hint text saved by the exempt dialog callback.
        val text = TextLockManager.getSavedText()
        exemptView!!.findViewById<TextView>(R.id.hint).text = text

        //音效开关
        lockSound!!.findViewById<CheckBox>(R.id.checkBox).isChecked = TextLockManager.isDismissed()

        //权限
        refreshPermissionHints()
    }

    /**
     * 设置布局
     */
    private   fun inflateLayout() {
        // attachToRoot is true, so the layout's rows become children of this view and findViewById
        // on this view can reach them.
        LayoutInflater.from(context)
            .inflate(
                R.layout.layout_text_lock_parameter,
                this,
                true
            )

        // All rows reuse the child ids title, titleExplain and hint, so each row is found first
        // and its child is looked up inside it; these lookups also fill viewCache.
        findCachedView(R.id.screenLockSwitch)!!.findViewById<TextView>(R.id.title).text= StringCrypto.decrypt("")

        findCachedView(R.id.appLockSwitch)!!.findViewById<TextView>(R.id.title).text = StringCrypto.decrypt("")

        findCachedView(R.id.selectApp)!!.findViewById<TextView>(R.id.title).text = StringCrypto.decrypt("")

        findCachedView(R.id.lockSoundSwitch)!!.findViewById<TextView>(R.id.title).text = StringCrypto.decrypt("")

        findCachedView(R.id.unlockSetting)!!.findViewById<TextView>(R.id.title).text = StringCrypto.decrypt("")

        findCachedView(R.id.exemptDisturbTime)!!.findViewById<TextView>(R.id.title).text = StringCrypto.decrypt("")

        findCachedView(R.id.appUsePermission)!!.findViewById<TextView>(R.id.title).text = StringCrypto.decrypt("")
        // Only the two permission rows set a titleExplain line.
        findCachedView(R.id.appUsePermission)!!.findViewById<TextView>(R.id.titleExplain).text = StringCrypto.decrypt("")

        findCachedView(R.id.windowPermission)!!.findViewById<TextView>(R.id.title).text = StringCrypto.decrypt("")
        findCachedView(R.id.windowPermission)!!.findViewById<TextView>(R.id.titleExplain).text = StringCrypto.decrypt("")

    }



    fun refreshPermissionHints() {
        // Lookups here use ?., so a missing row or hint is skipped instead of throwing. Each
        // branch sets the hint's color and text from a fresh check, so the hints show the state at
        // the time of the call, not at construction.
        if (TextLockManager.isAccessibilityEnabled(context)) {
            findCachedView(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findCachedView(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.text = StringCrypto.decrypt("")
        } else {
            findCachedView(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findCachedView(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.setText(StringCrypto.decrypt(""))
        }
        //悬浮窗权限
        if (TextLockManager.hasOverlayPermission()) {
            findCachedView(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findCachedView(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.text = StringCrypto.decrypt("")
        } else {
            findCachedView(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            findCachedView(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.text = StringCrypto.decrypt("")
        }

        // Sends one tracking event on every refresh, including the one made during construction
        // through refreshSwitchStates.
        trackEvent("",StringCrypto.decrypt(""))
    }

    /**
     * 权限跳转
     */
    private fun onWindowPermissionClick(view: TextLockParameterView, it: View?) {
        // If overlay permission is already granted, only the click is tracked; otherwise
        // PermissionUtils asks for draw-overlays permission.
        view.trackEvent(StringCrypto.decrypt(""))
        //如果有权限，直接return
        if (TextLockManager.hasOverlayPermission()) {
            return
        }
        //申请权限
        PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {

            }

            // A denial only shows a toast; the window row hint keeps its text until
            // refreshPermissionHints runs again.
            override fun onDenied() {
                ToastUtils.showShort(StringCrypto.decrypt(""))
            }

        })
    }

    /**
     * 数据统计
     */
    private fun trackEvent(event: String, desc: String = StringCrypto.decrypt("")) {

        // Every event goes to the same track2 call with two fixed leading params; only event and
        // desc change, and the handlers pass just event, so desc keeps its default.
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                event,
                desc
            )
        )
    }

    /**
     * Example: the first call with R.id.selectApp runs findViewById and stores the row, and later
     * calls return the stored view. getOrPut treats a stored null as absent, so an id that is not
     * in the layout is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById(id)
        }
    }

    /**
     * After clearing, the next findCachedView for each id searches the view hierarchy again.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
