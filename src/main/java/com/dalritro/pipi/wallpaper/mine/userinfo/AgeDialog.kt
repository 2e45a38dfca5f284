/*
 * Shows a bottom popup with a two-column grid of age strings. A tap stores the chosen string in
 * age and highlights it, and confirm sends that age through AnalyticsReporter with the dialog as
 * the JsonCallback. The listener receives the age from onSuccess, or null from close or onError.
 * onDismiss uses the sent flag to show a toast only when no submission was made.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import org.json.JSONObject
import unnamed.AgeSelectListener
import unnamed.AnalyticsReporter
import unnamed.RequestCallbacks.JsonCallback
import unnamed.StringCrypto

class AgeDialog(
    context: Context,
    var data: ArrayList<String>,
    var listener: AgeSelectListener?
) : BaseBottomPopupView(context), JsonCallback {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_age
    }

    var mContext: Context = context
    private val adapter = AgeAdapter()
    private var age: String? = null
    /**
     * Set only by submitAge, so onDismiss can tell a dismissal after confirm from one without it.
     */
    private var sent = false
    /**
     * Mirrors the last tapped position and seeds age when onCreate runs.
     */
    private var selectedIndex = 0

    override fun onCreate() {
        super.onCreate()

        findViewById<RecyclerView>(R.id.ageRecyclerView).layoutManager =
            GridLayoutManager(context, 2)
        adapter.setList(data)
        findViewById<RecyclerView>(R.id.ageRecyclerView).adapter = adapter
        findViewById<ImageView>(R.id.close).setOnClickListener {
            listener?.onAgeSelected(null)
            dismiss()
        }
        // Dismisses as soon as the request has been handed off, so the listener hears back only
        // through onSuccess or onError.
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            submitAge()
            dismiss()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            selectedIndex = position
            this.adapter.updateSelection(position)
            // The cast is needed because the click lambda's adapter parameter is untyped, unlike
            // this.adapter.
            this.age = adapter.data[position] as String
        }
        // Preselects the first entry, so confirming without a tap sends data[0]. An empty data
        // list throws here.
        age = adapter.data[selectedIndex]
    }
    private fun submitAge() {
        sent = true
        val jsonObject = JSONObject()
        jsonObject.put(StringCrypto.decrypt(""), age)
        AnalyticsReporter().sendAgeEvent(jsonObject, this);
    }

    /**
     * Reports null to the listener, the same as tapping close.
     */
    override fun onError(jsonObject: JSONObject?) {
        listener?.onAgeSelected(null)
        Toast.makeText(context, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show();
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()

        if (!sent) {
            Toast.makeText(context, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    override fun onSuccess(jsonObject: JSONObject?) {
        listener?.onAgeSelected(age)
        Toast.makeText(context, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show();
        dismiss()
    }
}
