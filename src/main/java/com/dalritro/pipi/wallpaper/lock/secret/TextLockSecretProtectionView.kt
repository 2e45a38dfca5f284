/*
 * Records or checks a security question and answer for the text lock, depending on a boolean
 * styleable attribute read before the layout is inflated. The chosen question is kept as an
 * IssuesEnum in the issues TextView's tag. The typed answer has its spaces stripped before it is
 * stored through TextLockManager or compared with its values. Results reach the host through
 * SecretProtectionListener, and tracking events are sent when the view becomes visible and on each
 * confirm.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.annotation.TargetApi
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import unnamed.DialogBuilder
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * 安全设置（安全问题-密保问题）
 *
 */
class TextLockSecretProtectionView : RelativeLayout {
    /**
     * 为true时校验安全问题，否则设置安全问题
     */
    private var settingMode = false
    private var hostContext: Context? = null
    /**
     * Receives onVerified after a successful setup or check, and onClose on dismissal. It stays
     * null until setSecretProtectionListener is called, and until then the callbacks are skipped.
     */
    private var listener: SecretProtectionListener? = null

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * Passes defStyleRes to the RelativeLayout constructor that exists only from API 21.
     */
    @TargetApi(21)
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    /**
     * The order matters here. settingMode must be read before setupIssues picks the button
     * bindings, and the layout must be inflated before any findViewById call, or the lookups find
     * nothing and the calls on their results throw.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        hostContext = context
        readAttributes(attrs)
        inflateLayout()
        setupIssues()
    }

    /**
     * 上报埋点事件
     */
    private fun showDialog(source: String, event: String = StringCrypto.decrypt(""), content: String = "") {
        // Sends one event through EventTracker3.track2, with source and event placed in the page
        // record and content passed as its location.
        EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.page(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            source,
            event,
            location = content
        ))
    }

    /**
     * Defaults the question to issues_1 and stores it in the tag, so both confirm handlers can
     * cast the tag even if the picker is never opened. Selecting an item updates the text and the
     * tag together, then hides the popup.
     */
    private fun setupIssues() {
        findViewById<IssuesPopLayout>(R.id.issuesPopLayout).setListener(object :
            IssuesPopLayout.IssuesPopListener {
            override fun onClose() {
                findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = GONE
            }

            override fun onItemSelected(type: IssuesEnum) {
                findViewById<TextView>(R.id.issues).text = type.key
                findViewById<TextView>(R.id.issues).tag = type
                findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = GONE
            }
        })
        findViewById<TextView>(R.id.issues).text =
            IssuesEnum.issues_1.key
        findViewById<TextView>(R.id.issues).tag = IssuesEnum.issues_1
        findViewById<TextView>(R.id.issues).setOnClickListener { view ->
            showIssuesPop(this, view)
        }
        if (settingMode) {
            bindVerifyButtons()
        } else {
            bindSetupButtons()
        }
        // Sends the same event as the setVisibility override when the view is already visible at
        // construction.
        if (visibility == VISIBLE) {
            showDialog("", StringCrypto.decrypt(""))
        }
    }

    /**
     * 读取属性设置
     * @param attrs
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SecretProtectionView)
        // A missing attribute yields false, which means setup mode.
        settingMode = ta.getBoolean(0, false)
    }

    /**
     * 设置安全问题
     */
    private fun bindSetupButtons() {
        findViewById<TextView>(R.id.confirm).setOnClickListener { view ->
            onSetupConfirmClicked(
                this,
                view
            )
        }
        // In setup mode, closing goes through a confirmation dialog instead of closing at once.
        findViewById<ImageView>(R.id.close).setOnClickListener { view ->
            onSettingModeClicked(
                this,
                view
            )
        }
    }

    /**
     * 校验安全问题
     */
    private fun bindVerifyButtons() {
        findViewById<TextView>(R.id.confirm).setOnClickListener { view ->
            onVerifyConfirmClicked(
                this,
                view
            )
        }
        // In verify mode, close notifies the listener directly and sends no tracking event.
        findViewById<ImageView>(R.id.close).setOnClickListener { view ->
            listener?.onClose()
        }
    }

    private fun dismiss(){
        // Reached only from the hint dialog's callback in setup mode.
        showDialog(StringCrypto.decrypt(""))
        listener?.onClose()
    }

    /**
     * 显示安全问题的列表
     * @param view
     */
    private fun showIssuesPop(selfView: TextLockSecretProtectionView, view: View) {
        selfView.findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = VISIBLE
    }

    fun inflateLayout() {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_text_lock_secret_protection, this, true)
    }

    interface SecretProtectionListener {
        fun onVerified()
        fun onClose()
    }

    fun setSecretProtectionListener(listener: SecretProtectionListener) {
        this.listener = listener
    }

    /**
     * Every call with VISIBLE, including repeated ones, sends an event.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if(View.VISIBLE==visibility){
            showDialog("", StringCrypto.decrypt(""))
        }
    }

    private fun onSetupConfirmClicked(selfView: TextLockSecretProtectionView, view: View?) {
        // Spaces are removed anywhere, so " a b " is stored as "ab". An answer that is empty or
        // all spaces only shows a toast.
        val answer: String =
            selfView.findViewById<EditText>(R.id.answer).text.toString().replace(" ", "")
        val issues: IssuesEnum =
            selfView.findViewById<TextView>(R.id.issues).tag as IssuesEnum
        if (TextUtils.isEmpty(answer)) {
            showDialog(StringCrypto.decrypt(""), content = StringCrypto.decrypt(""))
            ToastUtils.showLong(StringCrypto.decrypt(""))
            return
        } else {
            TextLockManager.setTarget(issues.key, answer)
            showDialog(StringCrypto.decrypt(""), content = StringCrypto.decrypt(""))
            selfView.listener?.onVerified()
        }
    }

    private fun onSettingModeClicked(selfView: TextLockSecretProtectionView, view: View) {
        KeyboardUtils.hideSoftInput(selfView.findViewById<EditText>(R.id.answer))
        // The dialog can't be dismissed by back or by an outside touch, and its callback runs
        // dismiss.
        DialogBuilder.Builder(selfView.context)
            .setCancelable(false).setCanceledOnTouchOutside(false)
            .setCustomDialog(
                TextLockSecretProtectionHintDialog(ActivityUtils.getTopActivity(),
                    {
                        selfView.dismiss()
                    })
            )
            .show()
    }

    private fun onVerifyConfirmClicked(selfView: TextLockSecretProtectionView, view: View?) {
        val issues: IssuesEnum =
            selfView.findViewById<TextView>(R.id.issues).tag as IssuesEnum
        val answer: String =
            selfView.findViewById<EditText>(R.id.answer).text.toString().replace(" ", "")
        // This uses the same stripping and empty check as setup. It passes only if the question
        // key equals TextLockManager.targetPackage and the answer equals TextLockManager.answer,
        // so typing "a b" matches a stored "ab". Any mismatch shows a toast and doesn't call the
        // listener.
        if (TextUtils.isEmpty(answer)) {
            showDialog(StringCrypto.decrypt(""), content = StringCrypto.decrypt(""))
            ToastUtils.showLong(StringCrypto.decrypt(""))
            return
        }
        // Sent on every non-empty attempt, before the comparison, so it doesn't reflect success.
        showDialog(StringCrypto.decrypt(""), content = StringCrypto.decrypt(""))
        if (issues.key == TextLockManager.targetPackage && answer == TextLockManager.answer) {
            selfView.listener?.onVerified()
        } else {
            ToastUtils.showLong(StringCrypto.decrypt(""))
        }
    }
}
