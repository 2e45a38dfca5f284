/*
 * Binds each shortcut slot of the customization list and turns its taps into dialogs, a permission
 * request and a gallery pick. convert first resets a row to placeholders, then overlays whatever
 * the bean holds. Whether appPackName is empty decides whether the row can open the app chooser
 * and whether theme edits are refused with a toast. Results from the chooser, the name dialog and
 * the gallery all go back through callback.onBeanUpdated, and clearing goes through
 * callback.onClearApp. setActivity must be called before any tap, because the dialogs and the
 * permission request use activity with !!.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.R

import unnamed.AdapterCallback
import unnamed.BitmapFileHelper
import unnamed.DialogBuilder
import unnamed.EventTracker
import unnamed.MediaPicker
import unnamed.PermissionRequester2 as PermissionRequester
import unnamed.ResultCallback4
import unnamed.StringCrypto

class CustomizeQuickIconAdapter(val callback: AdapterCallback) : BaseQuickAdapter<CustomizeQuickBean, BaseViewHolder>(
    R.layout.item_user_customize_quick_icon_list,
    null
), EditAppNameDialog.AppNameCallback, CustomizeQuickAppChooseDlalog.AppSelectListener {

    /**
     * Hosts the dialogs, the permission request and the gallery. It stays null until setActivity
     * is called.
     */
    private var activity: Activity? = null

    override fun convert(helper: BaseViewHolder, bean: CustomizeQuickBean) {
        bindIcons(helper, bean)
        bindClickListeners(helper, bean)
    }

    private fun bindIcons(helper: BaseViewHolder, bean: CustomizeQuickBean) {
        // Placeholders and a hidden clear button are applied on every bind, because recycled rows
        // would otherwise keep the previous bean's images. The bean's values then replace them
        // only where present.
        helper.itemView.findViewById<ImageView>(R.id.themeAppIcon)
            .setImageResource(R.mipmap.customize_quick_original_app_icon)
        helper.itemView.findViewById<ImageView>(R.id.originalAppIcon)
            .setImageResource(R.mipmap.customize_quick_original_app_icon)
        helper.itemView.findViewById<ImageView>(R.id.originalAppClear).visibility = View.GONE
        bean.themeAppIcon?.let {
            helper.itemView.findViewById<ImageView>(R.id.themeAppIcon).setImageBitmap(it)
        }
        // The theme name is written underlined through SpanUtils. When it is empty, this view is
        // left untouched.
        if (!TextUtils.isEmpty(bean.themeAppName)) {
            SpanUtils.with(helper.itemView.findViewById(R.id.themeAppName))
                .append(bean.themeAppName)
                .setUnderline()
                .create()
        }
        bean.appIcon?.let {
            helper.itemView.findViewById<ImageView>(R.id.originalAppIcon).setImageDrawable(it)
        }
        if (!TextUtils.isEmpty(bean.appName)) {
            helper.itemView.findViewById<TextView>(R.id.originalAppName).text = bean.appName
        }
        // The clear button is shown only for a slot that has a package assigned.
        if (!TextUtils.isEmpty(bean.appPackName)) {
            helper.itemView.findViewById<ImageView>(R.id.originalAppClear).visibility = View.VISIBLE
        }
    }

    private fun bindClickListeners(helper: BaseViewHolder, bean: CustomizeQuickBean) {
        // The app-choosing listener is attached only when the slot has no package.
        if (TextUtils.isEmpty(bean.appPackName)) {
            helper.itemView.findViewById<ImageView>(R.id.originalAppIcon).setOnClickListener {
                // 选择APP
                showChooseAppDialog(helper)
            }
        }
        // 修改主题图标
        helper.itemView.findViewById<ImageView>(R.id.themeAppIcon).setOnClickListener {
            onThemeIconClick(helper, bean)
        }
        // 修改主题名称
        helper.itemView.findViewById<TextView>(R.id.themeAppName).setOnClickListener {
            showEditNameDialog(helper, bean)
        }
        // 清空选择的APP
        helper.itemView.findViewById<ImageView>(R.id.originalAppClear).setOnClickListener {
            // layoutPosition is read at tap time, so the index matches the row's current place in
            // the list.
            callback.onClearApp(helper.layoutPosition)
        }
    }

    private fun showEditNameDialog(helper: BaseViewHolder, bean: CustomizeQuickBean) {
        // Renaming needs an assigned app. An empty slot shows a toast and returns before any
        // dialog is built.
        if (TextUtils.isEmpty(bean.appPackName)) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        // The dialog receives the row position and the current theme name, and reports the new
        // name to onAppNameChanged on this adapter.
        DialogBuilder.Builder(activity)
            .setCancelable(false)
            .attach(
                EditAppNameDialog(activity!!, helper.layoutPosition, bean.themeAppName, this)
            )
            .show()
    }

    private fun onThemeIconClick(helper: BaseViewHolder, bean: CustomizeQuickBean) {
        // Same guard as renaming: a custom icon can be picked only for a slot that already has an
        // app.
        if (TextUtils.isEmpty(bean.appPackName)) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        requestPickThemeIcon(helper.layoutPosition)
    }

    private fun showChooseAppDialog(helper: BaseViewHolder) {
        EventTracker.track(
            StringCrypto.decrypt(""),
            EventTracker.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        // Gathers the packages already assigned in any slot and skips empty ones. For slots
        // holding a and b plus one empty slot, the list passed to the chooser is [a, b].
        val selectedPackages = ArrayList<String>()
        data.forEach {
            if (!TextUtils.isEmpty(it.appPackName)) {
                selectedPackages.add(it.appPackName!!)
            }
        }
        DialogBuilder.Builder(activity)
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .setDismissOnBack(false)
            .attach(
                CustomizeQuickAppChooseDlalog(
                    activity!!,
                    helper.layoutPosition,
                    selectedPackages,
                    this
                )
            )
            .show()
    }

    /**
     * The selected bean is passed straight to the callback. This method does not change the
     * adapter's data.
     */
    override fun onAppSelected(position: Int, bean: CustomizeQuickBean) {
        callback.onBeanUpdated(position, bean)
    }

    override fun onAppNameChanged(position: Int, name: String) {
        // Unlike onAppSelected, the new name is written into the adapter's own bean first, so the
        // callback receives the already updated item.
        val bean: CustomizeQuickBean = getItem(position)
        bean.themeAppName = name
        callback.onBeanUpdated(position, bean)
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    private fun requestPickThemeIcon(position: Int) {
        // The gallery opens only after the permission is granted. A denial or a cancelled pick
        // does nothing.
        PermissionRequester.requestPermission(activity!!, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                EventTracker.track(
                    StringCrypto.decrypt(""),
                    EventTracker.buildParams(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    )
                )
                MediaPicker.openGallery(activity!!, object : ResultCallback4<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // position was captured when the icon was tapped, so the picked image goes
                        // to that slot even though the pick finishes later. Only the first result
                        // is used, decoded with ConvertUtils.dp2px(16f) as the second argument.
                        val bean: CustomizeQuickBean = getItem(position)
                        bean.themeAppIcon = BitmapFileHelper.decodeBitmap(
                            result!![0].realPath, ConvertUtils.dp2px(16f)
                        )
                        callback.onBeanUpdated(position, bean)
                    }

                    override fun onCancel() {}
                })
            }

            override fun onDenied() {}
        })
    }

}
