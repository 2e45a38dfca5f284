/*
 * A centred popup for renaming an app entry. It fills an edit field with the current name. On
 * confirm it checks the new text and passes it, with the list position, to the caller's callback
 * before closing. Cancel and close only dismiss it, with no callback.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.StringCrypto

/**
 * 修改应用名称弹窗
 */
class EditAppNameDialog(
    val activity: Activity,
    val layoutPosition: Int,
    val appName: String,
    val callback: AppNameCallback
) :
    BaseCenterPopupView(activity) {

    /**
     * Receives the accepted name with the layoutPosition given at construction, so the caller
     * knows which entry to update.
     */
    interface AppNameCallback {
        fun onAppNameChanged(position: Int, name: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_edit_app_name
    }

    override fun onCreate() {
        super.onCreate()

        // Runs once when the popup is created, before the buttons are wired.
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )

        val editText = findViewById<EditText>(R.id.editAppNameEditText)
        editText.setText(appName)
        // Puts the cursor after the prefilled name; a 5-character name leaves it at index 5.
        editText.setSelection(editText.text.toString().length)
        findViewById<TextView>(R.id.editAppNameCancel).setOnClickListener {
            closeDialog()
        }
        findViewById<ImageView>(R.id.editAppNameClose).setOnClickListener {
            closeDialog()
        }
        findViewById<TextView>(R.id.editAppNameSure).setOnClickListener {
            saveAppName()
        }
    }

    /**
     * Reads the field when the button is tapped, not the original appName.
     */
    private fun saveAppName() {
        val newName = findViewById<EditText>(R.id.editAppNameEditText).text.toString()
        // Empty text shows a toast and keeps the popup open.
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }

        // A length of 10 or more is refused, so 9 characters is the longest name that passes.
        if (newName.length >= 10) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }

        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )

        // Reached only after both checks pass; the callback fires before the popup closes.
        callback.onAppNameChanged(layoutPosition, newName)
        closeDialog()
    }
}
