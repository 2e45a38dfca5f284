/*
 * A centered popup that offers to show a given pet, either added next to the pets already on
 * screen or swapped in for the one pet shown now, with a close button as well. On creation it
 * reads the pet manager's current list to remember the single shown pet, if there is exactly one,
 * and then wires the three click handlers. Add and replace each send a tracking event, change the
 * pet manager, report 1 through the optional callback and dismiss. Close only tracks and
 * dismisses, and showing the popup also records a tracking event.
 */
package com.dalritro.pipi.wallpaper.pet

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_add_pet_for_single.view.*
import unnamed.EventTracker3
import unnamed.PetManager
import unnamed.ResultCallback2
import unnamed.StringCrypto

@SuppressLint("ViewConstructor")
class AddPet4SingleDialog(
    context: Context,
    var petBean: PetBean,
    var callBack: ResultCallback2<Int>? = null
): BaseCenterPopupView(context) {

    /**
     * Set by loadPet1 only when exactly one pet is shown. It stays null otherwise, and then the
     * replace handler leaves the pet manager unchanged.
     */
    var pet1: PetBean? = null
    var mContext: Context = context

    /**
     * The synthetic view references resolve against this popup's inflated content, so this must
     * run after super.onCreate, as onCreate does.
     */
    private fun bindClicks() {
        imgClose.setOnClickListener { onCloseClicked(this, it) }
        clAddPet.setOnClickListener { onAddPetClicked(this, it) }
        clReplacePet.setOnClickListener { onReplacePetClicked(this, it) }
    }

    private fun onAddPetClicked(dialog: AddPet4SingleDialog, view: View) {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        // Adds petBean without removing any pet already shown.
        PetManager.instance.showPet(petBean);
        dialog.callBack?.call(1)
        dialog.dismiss()
    }

    private fun onReplacePetClicked(dialog: AddPet4SingleDialog, view: View) {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        )
        // For example, with two pets shown pet1 is null, so the click only tracks, reports 1 and
        // closes.
        if (pet1 != null) {
            PetManager.instance.replacePet(pet1!!, petBean)
        }
        dialog.callBack?.call(1)
        dialog.dismiss()
    }

    private fun onCloseClicked(dialog: AddPet4SingleDialog, view: View) {
        EventTracker3.track(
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

    // Only a single shown pet can be replaced
    private fun loadPet1() {
        val pets = PetManager.instance.getPets();
        if (pets.size == 1) {
            pet1 = pets[0].getPetBean()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_pet_for_single
    }

    override fun getMaxWidth(): Int {
        // Leaves 32dp on each side. For example, a 1080px-wide screen at density 3 gives 64dp =
        // 192px, so the maximum width is 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before bindClicks so pet1 is settled before any click. It is a snapshot taken at
        // creation and is not refreshed while the popup stays open.
        loadPet1()
        bindClicks()
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt("")
            )
        )
    }
}
