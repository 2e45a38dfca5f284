/*
 * Inflates the text-lock settings layout and wires its TextLockerView: the next button switches to
 * line drawing, and the second finished drawing calls onPatternSaved. The activity and wallpaper
 * come from chained setters; without them, saving does nothing. Setup finishes at once when
 * overlay and accessibility permissions are both present. Otherwise it finishes after the
 * permission dialog returns 200.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.dialog.Permission4TextLockDialog
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.DialogBuilder

/**
 * 详情页的文字锁设置视图：先在格子里填字，再画两遍同样的连线；完成后（权限齐全时）以当前壁纸开启文字锁屏
 */
class LockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    private var activity: Activity? = null
    private var wallPaperBean: WallPaperBean? = null
    private var lockCode: String? = null

    private val lockerView: TextLockerView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_setting_view, this)
        lockerView = findViewById(R.id.textLockView)
        findViewById<TextView>(R.id.tvNextSet).setOnClickListener {
            lockerView.setMode(LockViewMode.DRAW_LINE)
        }
        // Only the finish of the second drawing is handled; other states stay inside
        // TextLockerView.
        lockerView.setLockViewStateChangeListener { state ->
            if (state == LockViewState.FINISH_DRAW_LINE_FOR_SECOND) {
                onPatternSaved()
            }
        }
    }

    fun setActivity(activity: Activity): LockView {
        this.activity = activity
        return this
    }

    fun setWallPaperBean(bean: WallPaperBean): LockView {
        this.wallPaperBean = bean
        return this
    }

    fun setLockCode(code: String?): LockView {
        this.lockCode = code
        return this
    }

    /**
     * Switches back to text input and reloads the cell texts, so the user can start over.
     */
    fun resetToInputText() {
        lockerView.setMode(LockViewMode.INPUT_TEXT)
        lockerView.loadCellTexts()
    }

    /**
     * Reloads the cell texts without changing the current mode.
     */
    fun refreshSettings() {
        lockerView.loadCellTexts()
    }

    private fun onPatternSaved() {
        val host = activity ?: return
        // Both permissions are checked on each save, so a user who already granted them never sees
        // the dialog.
        if (TextLockManager.hasOverlayPermission() && TextLockManager.isAccessibilityEnabled(host)) {
            finishSetup(host)
            return
        }
        DialogBuilder.Builder(host).setDialog(Permission4TextLockDialog(host) {
            // Only result 200 finishes setup; any other result leaves setup unfinished.
            if (it == 200) finishSetup(host)
        }).show()
    }

    /**
     * The flags must be saved before the service starts. startTextLockService returns early while
     * the lock flag is off, and the screen receiver acts only when setup is also marked done.
     */
    private fun finishSetup(host: Activity) {
        val bean = wallPaperBean ?: return
        TextLockManager.setSetupDone(bean)
        TextLockManager.enableLockFlag()
        TextLockManager.startTextLockService(host)
    }
}
