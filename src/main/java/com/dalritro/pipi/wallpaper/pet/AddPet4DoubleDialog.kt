/*
 * Centered popup that offers to replace one of the first two pets from PetManager.getPets() with
 * petBean. onCreate first loads both previews, which fills pet1 and pet2, and then binds the close
 * button and the two replace buttons to companion handlers that read those fields. A replace click
 * swaps the chosen pet for petBean, reports 1 through callBack and dismisses, while closing only
 * tracks and dismisses. Showing, closing and replacing each send a tracking event.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.PetManager
import unnamed.ResultCallback2
import unnamed.StringCrypto

class AddPet4DoubleDialog(
    context: Context,
    var petBean: PetBean,
    var callBack: ResultCallback2<Int>? = null,
) : BaseCenterPopupView(context) {

    /**
     * Both stay null when fewer than two pets exist; the replace buttons then skip PetManager but
     * still call back and dismiss.
     */
    var pet1: PetBean? = null
    var pet2: PetBean? = null

    var mContext: Context = context

    companion object {
        /**
         * The handlers take the dialog as a parameter so the companion object can act on its
         * fields.
         */
        private fun onCloseClick(dialog: AddPet4DoubleDialog, view: View) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            dialog.dismiss()
        }

        private fun onReplacePet1Click(dialog: AddPet4DoubleDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    dialog.pet1?.wallpaperName ?: ""
                )
            )
            // The wallpaper name sent in the event above is empty when pet1 is null.
            dialog.pet1?.let { PetManager.replacePet(it, dialog.petBean) }
            // Called with 1 even when no replacement happened because pet1 was null.
            dialog.callBack?.call(1)
            dialog.dismiss()
        }

        private fun onReplacePet2Click(dialog: AddPet4DoubleDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            EventTracker3.track2(
                StringCrypto.decrypt(""),
                EventTracker3.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    dialog.pet2?.wallpaperName ?: ""
                )
            )
            dialog.pet2?.let { PetManager.replacePet(it, dialog.petBean) }
            dialog.callBack?.call(1)
            dialog.dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_pet_for_double
    }

    override fun getMaxWidth(): Int {
        // Leaves 32dp on each side; for example, a 1080px screen at density 3 gives 1080 - 192 =
        // 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    private fun bindClickListeners() {
        val dialog = this
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view -> onCloseClick(dialog, view) }
        findViewById<TextView>(R.id.tvReplacePet1).setOnClickListener { view -> onReplacePet1Click(dialog, view) }
        findViewById<TextView>(R.id.tvReplacePet2).setOnClickListener { view -> onReplacePet2Click(dialog, view) }
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before the listeners are bound, so pet1 and pet2 are set before any replace click
        // can read them.
        loadPetPreviews()
        bindClickListeners()
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track2(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt("")
            )
        )
    }

    private fun loadPetPreviews() {
        val petBeans = PetManager.getPets()
        // With one pet or none, nothing is loaded and both image views keep whatever the layout
        // gives them.
        if (petBeans.size >= 2) {
            pet1 = petBeans[0].pet
            ImageLoader3.with(mContext).load(pet1?.previewImage).into(findViewById<ImageView>(R.id.imgPet1))
            pet2 = petBeans[1].pet
            ImageLoader3.with(mContext).load(pet2?.previewImage).into(findViewById<ImageView>(R.id.imgPet2))
        }
    }
}
