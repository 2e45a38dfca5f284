/*
 * Runs a bound service whose binder keeps a synchronized list of floating pet views and drives
 * them. The binder can load, walk, stop, add, remove and replace pets, and it lazily creates one
 * detail dialog. Adding goes through PetAdder, and the new view joins the list only in its success
 * callback. After each add or remove, the list is saved with PetManager.savePets and EventBus
 * events are posted so other components can react. onBind creates a new PetBinder on every call,
 * and onDestroy calls release only on the most recent one.
 */
package com.dalritro.pipi.wallpaper.pet

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.PetAdder
import unnamed.PetEvent
import unnamed.PetListEvent
import unnamed.PetManager
import unnamed.ResultCallback3
import unnamed.StringCrypto
import java.util.Collections

/**
 * 管理悬浮宠物视图的服务
 */
class PetService : Service() {

    private var binder: PetBinder? = null

    /**
     * Each bind replaces the stored binder with a fresh PetBinder, and every PetBinder owns its
     * own pet list.
     */
    override fun onBind(intent: Intent): IBinder? {
        binder = PetBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Copied into a local so the null check and the call act on one snapshot of the mutable
        // property.
        val binder = binder
        binder?.release()
    }


    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    inner class PetBinder : Binder() {

        private val windowManager by lazy {
            getSystemService(StringCrypto.decrypt("")) as WindowManager
        }

        /**
         * Collections.synchronizedList locks single add, remove and clear calls, but forEach
         * iteration is not covered by that lock.
         */
        private val pets = Collections.synchronizedList(mutableListOf<PetView4Float>())

        fun stopWalkAll() {
            pets.forEach {
                it.stopWalk()
            }
        }

        /**
         * Returns the live list itself, so callers see and can change this binder's pets.
         */
        fun getPetViews() = pets

        /**
         * Clears the list without stopping the old views, then builds one PetView4Float per bean
         * in order. The new views are not started walking here.
         */
        fun stopAndLoadPets(petBeans: ArrayList<PetBean>) {
            pets.clear()
            petBeans.forEach {
                val pvf = PetView4Float(this@PetService, it)
                pets.add(pvf)
            }
        }

        fun walkAll() {
            pets.forEach {
                it.walkDown()
            }
        }

        fun removePet(bean: PetBean) {
            // Keeps the last view whose id matches, and removes it after the loop so the list is
            // not changed during iteration. If nothing matches, the list is still saved and
            // PetEvent is still posted.
            var willRemove: PetView4Float? = null
            pets.forEach {
                if (it.getBean().id == bean.id) {
                    it.stopWalk()
                    willRemove = it
                }
            }
            willRemove?.let {
                pets.remove(it)
            }
            PetManager.savePets(pets)
            EventBus.getDefault().post(PetEvent())
        }

        fun release() = Unit

        fun dismissDialog() {
            petDialog?.dismiss()
        }

        var petDialog: PetDialog? = null

        /**
         * walkAll runs first. The new view is built and stored only when PetAdder reports success,
         * and it uses the outer bean rather than the callback's result.
         */
        fun addPet(bean: PetBean) {
            walkAll()
            PetAdder(bean, object : ResultCallback3<PetBean, PetBean> {
                override fun onSuccess(result: PetBean) {
                    // pvf holds whatever walkDown returns, which the list's type requires to be a
                    // PetView4Float.
                    val pvf = PetView4Float(this@PetService, bean)
                        .walkDown()
                    pets.add(pvf)
                    PetManager.savePets(pets)
                    // Both events are posted only after savePets returns.
                    EventBus.getDefault().post(PetListEvent())
                    EventBus.getDefault().post(PetEvent())
                }

                override fun onFailure(bean: PetBean) {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }
            }).execute()
        }


        /**
         * The dialog is created once and reused for later beans, and dismissDialog keeps the same
         * instance.
         */
        fun showDialog(bean: PetBean) {
            if (petDialog == null) {
                petDialog = PetDialog(this@PetService)
            }
            petDialog?.show(bean)
        }

        /**
         * removePet saves and posts events before the add starts. If PetAdder then fails, the old
         * pet stays removed.
         */
        fun replacePet(oldBean: PetBean, newBean: PetBean) {
            removePet(oldBean)
            walkAll()
            addPet(newBean)
        }

    }
}
