/*
 * Shows a bottom popup with two gender images and marks the one given in gender. A tap on either
 * image swaps both images and submits the choice right away through AnalyticsReporter, with the
 * dialog as callback. selectedGender records the outcome: 0 if nothing was tapped, 1 or 2 after a
 * tap, and 3 after a failed request. onDismiss picks its toast from that value. On success
 * AppConfig2 is refreshed and a string goes to the listener, while close and error pass null.
 * Opening also writes a flag through SPUtils, and tracking events go out on open, on each tap and
 * on dismiss.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.GenderSelectListener
import unnamed.RequestCallbacks.JsonCallback
import unnamed.StringCrypto

/**
 * gender only picks which image starts checked; selectedGender starts at 0 on its own, so
 * dismissing without a tap takes the else toast even when gender is 1 or 2.
 */
class GenderDialog(context: Context, var gender: Int = 0, val listener: GenderSelectListener? = null) : BaseBottomPopupView(context), JsonCallback {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender
    }

    var mContext: Context = context
    private var selectedGender = 0

    override fun onCreate() {
        super.onCreate()
        SPUtils.getInstance().put(StringCrypto.decrypt(""), false)
        EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), null, StringCrypto.decrypt("")))
        // Any value other than 1 or 2 leaves both images as the layout sets them.
        when(gender) {
            1 -> findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_checked)
            2 -> findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_checked)
        }
        // There is no confirm step; each tap sends its own request, so tapping twice sends two.
        findViewById<ImageView>(R.id.boysImge).setOnClickListener {
            EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
            findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_unselected)
            findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_checked)
            selectedGender = 1
            submitGender()
        }
        findViewById<ImageView>(R.id.girlImge).setOnClickListener {
            EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
            findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_unselected)
            findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_checked)
            selectedGender = 2
            submitGender()
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            Toast.makeText(context, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
            listener?.onGenderSelected(null)
            dismiss()
        }
    }

    fun submitGender() {
        val jsonObject = JSONObject()
        jsonObject.put(StringCrypto.decrypt(""), selectedGender)
        AnalyticsReporter().sendTraceEvent(jsonObject, this)
    }

    override fun onError(jsonObject: JSONObject?) {
        // 3 marks the failure so onDismiss shows the error toast instead of a choice toast.
        selectedGender = 3
        listener?.onGenderSelected(null)
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker3.track2(StringCrypto.decrypt(""), EventTracker3.buildParams(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
        // A close tap shows its own toast first, so that path shows this toast as well.
        when (selectedGender) {
            1 -> Toast.makeText(context, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
            2 -> Toast.makeText(context, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
            3 -> Toast.makeText(context, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(context, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSuccess(jsonObject: JSONObject?) {
        AppConfig2.refreshMainBodyType()
        // Every value other than 1, including 2, takes the else branch.
        if (selectedGender == 1) {
            listener?.onGenderSelected(StringCrypto.decrypt(""))
        } else {
            listener?.onGenderSelected(StringCrypto.decrypt(""))
        }
        dismiss()
    }
}
