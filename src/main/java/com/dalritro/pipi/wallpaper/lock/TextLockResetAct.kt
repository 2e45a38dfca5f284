/*
 * Activity that walks the user through resetting a text lock in up to three steps, tracked by the
 * integer `state` (0, 1, 2). It starts with the lock view in text-input mode. Tapping `tvNextSet`
 * opens `PwdForgetDialog`, and a confirmed result switches the view to line-drawing mode. Events
 * from the lock view then advance the state, show an error hint, or finish the screen. Each state
 * change goes through `updateState`, which also sends a tracking event, and views are looked up
 * through `findView`, which caches them in `viewCache`.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.lock.dialog.PwdForgetDialog
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.StringCrypto

class TextLockResetAct : BaseActivity() {
    /**
     * Holds 0 on entry, 1 after the dialog is confirmed and 2 after the first drawing; `getHint`
     * maps it to text and `onStart` re-reports it.
     */
    var state = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_text_lock_reset
    }

    /**
     * Runs every time the activity becomes visible, so the current state is tracked again on each
     * return to the foreground, not only on first launch.
     */
    override fun onStart() {
        super.onStart()
        updateState(state)
    }

    /**
     * The screen opens in text-input mode; the switch to line drawing happens only inside the
     * dialog callback below.
     */
    override fun initViews() {
        super.initViews()
        (findView(R.id.textLockView) as TextLockerView).setMode(LockViewMode.INPUT_TEXT) // TextLockerView sets its mode by setMode()
    }

    override fun initEvent() {
        super.initEvent()
        (findView(R.id.imgClose) as ImageView).setOnClickListener {
            onBackPressed()
        }
        (findView(R.id.tvNextSet) as TextView).setOnClickListener {
            // The block runs only when the dialog reports 1, and it leaves `tvNextSet` unclickable
            // so the dialog cannot be opened again on this screen.
            showPwdForgetDialog {
                updateState(1)
                EventTracker3.trackEvent(
                    StringCrypto.decrypt(""),
                    EventTracker3.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
                (findView(R.id.textLockView) as TextLockerView).setMode(LockViewMode.DRAW_LINE) // TextLockerView sets its mode by setMode()
                (findView(R.id.tvHintInfo) as TextView).text = StringCrypto.decrypt("")
                (findView(R.id.tvNextSet) as TextView).isClickable = false
            }
        }
        (findView(R.id.textLockView) as TextLockerView)
            .setLockViewStateChangeListener { lockViewState ->
                when (lockViewState) {
                    // Each text-cell tap is only tracked and does not change `state`.
                    LockViewState.CLICK_TEXT_CELL -> {
                        EventTracker3.trackEvent(
                            StringCrypto.decrypt(""),
                            EventTracker3.buildParams(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt("")
                            )
                        )
                    }

                    // After the first drawing, the state moves to 2, so the tracked hint is the
                    // one `getHint` gives for 2.
                    LockViewState.FINISH_DRAW_LINE_FOR_FIRST -> {
                        updateState(2)
                    }

                    // A matching second drawing ends the flow, and `onBackPressed` closes the
                    // screen after the toast.
                    LockViewState.FINISH_DRAW_LINE_FOR_SECOND -> {
                        EventTracker3.trackEvent(
                            StringCrypto.decrypt(""),
                            EventTracker3.buildParams(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt("")
                            )
                        )
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                        onBackPressed()
                    }

                    // A mismatched second drawing keeps `state` at 2 and only changes the hint's
                    // text and colour, so the user can draw again.
                    LockViewState.ERROR_DRAW_LINE_FOR_SECOND -> {
                        EventTracker3.trackEvent(
                            StringCrypto.decrypt(""),
                            EventTracker3.buildParams(
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt(""),
                                StringCrypto.decrypt("")
                            )
                        )
                        (findView(R.id.tvHintInfo) as TextView).text = StringCrypto.decrypt("")
                        (findView(R.id.tvHintInfo) as TextView).setTextColor(Color.parseColor(StringCrypto.decrypt("")))
                    }

                    else -> {
                    }
                }
            }
    }

    /**
     * Picks the hint for the current `state`, and any value other than 0, 1 or 2 yields an empty
     * string.
     */
    private fun getHint(): String {
        return when (state) {
            0 -> {
                StringCrypto.decrypt("")
            }

            1 -> {
                StringCrypto.decrypt("")
            }

            2 -> {
                StringCrypto.decrypt("")
            }

            else -> {
                ""
            }
        }
    }

    /**
     * The field is assigned before tracking because `getHint` reads `this.state`; the parameter of
     * the same name would otherwise leave the hint one step behind.
     */
    private fun updateState(state: Int) {
        this.state = state
        EventTracker3.trackEvent(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                status = StringCrypto.decrypt(""),
                content = getHint()
            )
        )
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Maps a view id to the view found for it, and `clearViews` empties it.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    // Looks up a view by id, caching found views
    override fun findView(id: Int): View? {
        var view = viewCache[id]
        // A cache miss falls back to `findViewById`, and a null result is not stored, so a missing
        // id is searched again on every call.
        if (view == null) {
            view = findViewById(id)
            if (view == null) return null
            viewCache[id] = view
        }
        return view
    }

    private fun showPwdForgetDialog(callBack: () -> Unit) {
        // The lambda's `state` is the dialog's result, not the activity field; only the value 1
        // runs `callBack`.
        val pwdForgetDialog = PwdForgetDialog(this) { state ->
            if (state == 1) {
                callBack.invoke()
            }
        }
        DialogBuilder.Builder(this).setDialog(pwdForgetDialog).show()
    }

    companion object {
        fun start(
            context: Context,
        ) {
            // The intent carries no extras, so every launch starts at state 0.
            val intent = Intent(context, TextLockResetAct::class.java)
            context.startActivity(intent)
        }
    }
}
