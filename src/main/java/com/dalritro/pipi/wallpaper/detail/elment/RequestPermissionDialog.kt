/*
 * Centered popup with two buttons: the left one only dismisses, while the right one builds an
 * intent carrying this app's package name, starts it from myContext and then dismisses.
 * FLAG_ACTIVITY_NEW_TASK lets startActivity run even when myContext is not an Activity.
 * withDialogCallBack stores a callback and returns the dialog for chaining.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.ResultCallback5
import unnamed.StringCrypto

class RequestPermissionDialog(var myContext: Context) :
    BaseCenterPopupView(myContext) {

    var dialogCallBack: ResultCallback5<String>? = null

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_request_permission

    override fun onCreate() {
        super.onCreate()
        implView.findViewById<TextView>(R.id.tvLeft).setOnClickListener {
            dismiss()
        }
        implView.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val currentapiVersion = Build.VERSION.SDK_INT
            // On GINGERBREAD or later the package name goes into a URI built with Uri.fromParts.
            // Otherwise it is sent as an extra to an explicitly named component.
            if (currentapiVersion >= Build.VERSION_CODES.GINGERBREAD) {
                intent.action = StringCrypto.decrypt("")
                val uri = Uri.fromParts(StringCrypto.decrypt(""), myContext.packageName, null)
                intent.data = uri
            } else if (currentapiVersion <= Build.VERSION_CODES.FROYO) {
                intent.action = StringCrypto.decrypt("")
                intent.setClassName(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
                intent.putExtra(StringCrypto.decrypt(""), myContext.packageName)
            }
            // If no activity matches the intent, startActivity throws and the following dismiss is
            // never reached.
            myContext.startActivity(intent)
            dismiss()
        }
    }

    /**
     * This returns this, so the call can be chained right after the constructor.
     */
    fun withDialogCallBack(pk: ResultCallback5<String>?): RequestPermissionDialog {
        this.dialogCallBack = pk
        return this
    }
}
