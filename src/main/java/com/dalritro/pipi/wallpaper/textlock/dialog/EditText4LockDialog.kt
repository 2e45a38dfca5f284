/*
 * Bottom popup that asks for one line of text and passes it to callBack. Both the button tap and
 * the keyboard's Done action go through submit. submit trims the input and only invokes the
 * callback and dismisses when the text is non-empty; otherwise it shows a short toast and stays
 * open.
 */
package com.dalritro.pipi.wallpaper.textlock.dialog

import android.content.Context
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.textlock.R
import unnamed.StringCrypto

class EditText4LockDialog(context: Context, var callBack: (String) -> Unit) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_edittext_for_lock
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvLockDialog).setOnClickListener {
            submit()
        }


        findViewById<EditText>(R.id.edtLockDialog).setOnEditorActionListener { v, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                submit()
                // Returning true consumes the Done action so the keyboard does not handle it
                // again.
                return@setOnEditorActionListener true
            }
            // Other editor actions are left to the default handling.
            false
        }
    }

    private fun submit() {
        val text = findViewById<EditText>(R.id.edtLockDialog).text.toString().trim()
        if(!TextUtils.isEmpty(text)) {
            callBack.invoke(text)
            dismiss()
        } else {
            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

}
