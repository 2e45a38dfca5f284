/*
 * Keeps floating pets alive through a bound PetService and saves their PetBean list in SPUtils
 * under storageKey. init binds the service with BIND_AUTO_CREATE. When onServiceConnected delivers
 * the binder, it is held in a weak reference and restorePets loads the saved list back into the
 * service. Until that callback runs, every binder call is skipped by getBinder()?. and getPets
 * returns an empty list. Adding a pet first checks the overlay permission, then branches on how
 * many pets are already showing. The active flag is shared state: activate, showPet and replacePet
 * set it, and deactivate clears it.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.pet.AddPet4DoubleDialog
import com.dalritro.pipi.wallpaper.pet.AddPet4SingleDialog
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.pet.PetService
import com.dalritro.pipi.wallpaper.pet.PetView4Float
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.lang.ref.WeakReference

object PetManager {

    /**
     * Pixel sizes are converted from dp once, when PetManager is first touched, because Dimens
     * reads them in its field initializers.
     */
    val dimens = Dimens()
    val instance: PetManager get() = this

    /**
     * savePets and restorePets must both use this same key.
     */
    val storageKey = StringCrypto.decrypt("")
    /**
     * Held weakly so the singleton does not keep the binder alive; get() can return null, and
     * every caller treats that as no service.
     */
    var binderRef: WeakReference<PetService.PetBinder>? = null
    var contextRef: WeakReference<Context>? = null
    /**
     * This flag is set even when no binder is connected, so it can report true while no pet is
     * actually moving.
     */
    var active = false


    /**
     * Duplicates are rejected by id. With no pets showing, the new pet is shown at once and nk
     * receives 1. With one or two showing, a dialog takes over and receives nk. Any other count
     * matches no branch, so nothing is shown or reported.
     */
    private fun showAddDialog(context: Context, bean: PetBean, nk: ResultCallback2<Int>? = null) {
        if (hasPet(bean)) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        when (getPets().size) {
            0 -> {
                showPet(bean)
                nk?.call(1)
            }
            1 -> {
                DialogBuilder.Builder(context)
                    .asCustom(AddPet4SingleDialog(context, bean, nk))
                    .show()
            }
            2 -> {
                DialogBuilder.Builder(context)
                    .asCustom(AddPet4DoubleDialog(context, bean, nk))
                    .show()
            }
        }
    }

    private fun getBinder(): PetService.PetBinder? {
        return binderRef?.get()
    }

    /**
     * On API 23 and above the overlay permission is needed before any pet dialog. If it is
     * missing, a dialog asks for it, and only a grant continues to showAddDialog. Below 23 the add
     * flow starts at once.
     */
    fun requestAddPet(context: Context, bean: PetBean, nk: ResultCallback2<Int>? = null) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtils.isGrantedDrawOverlays()) {
                showAddDialog(context, bean, nk)
                return
            }
            DialogBuilder.Builder(context)
                .asCustom(RequestFloatPermissionDialog(context, object : RequestFloatPermissionDialog.FloatPermissionCallback{
                    override fun onOpen() {
                        AdLifecycleManager.onLeaveApp()
                        PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                            override fun onDenied() {
                                ToastUtils.showShort(StringCrypto.decrypt(""))
                            }

                            override fun onGranted() {
                                EventTracker3.track2(
                                    StringCrypto.decrypt(""),
                                    EventTracker3.buildParams(
                                        StringCrypto.decrypt(""),
                                        StringCrypto.decrypt(""),
                                        StringCrypto.decrypt(""),
                                        StringCrypto.decrypt("")
                                    )
                                )
                                // The captured context, bean and nk are reused here, so the add
                                // flow resumes with the same inputs.
                                showAddDialog(context, bean, nk)
                            }
                        })
                    }
                }, 0))
                .show()
        }
        else {
            showAddDialog(context, bean, nk)
        }
    }

    fun deactivate() {
        active = false
        // Without a binder only the flag changes and no pet is stopped.
        getBinder()?.stopWalkAll()
    }

    fun activate() {
        active = true
        getBinder()?.walkAll()
    }

    fun showPet(bean: PetBean) {
        active = true
        getBinder()?.addPet(bean)
    }

    fun removePet(bean: PetBean) {
        getBinder()?.removePet(bean)
    }

    fun hasPet(bean: PetBean): Boolean {
        // Only ids are compared, so two beans with the same id count as the same pet.
        return getPets().any { it.petBean.id == bean.id }
    }

    fun replacePet (oldBean: PetBean, newBean: PetBean) {
        active = true
        getBinder()?.replacePet(oldBean, newBean)
    }

    fun getPets(): List<PetView4Float> {
        // A new empty list is returned when no binder is connected, so callers such as hasPet and
        // showAddDialog never get null.
        return getBinder()?.getPetViews() ?: arrayListOf()
    }



    /**
     * An empty list clears the stored value, which restorePets treats as nothing to restore.
     * Otherwise only the PetBean of each view is written as JSON.
     */
    fun savePets(list: List<PetView4Float>) {
        if (list.size <= 0) {
            SPUtils.getInstance().put(storageKey, "")
            return
        }
        val arrays = ArrayList<PetBean>()
        list.forEach {
            arrays.add(it.petBean)
        }
        val json = GsonUtils.toJson(arrays)
        SPUtils.getInstance().put(storageKey, json)
    }


    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.logMessage(StringCrypto.decrypt(""))
            service as PetService.PetBinder // 拿到binder引用后，恢复宠物
            // This assignment must come before restorePets, because restorePets reaches the
            // service only through binderRef.
            binderRef = WeakReference(service)
            restorePets()
        }

        // binderRef is not cleared here; it empties only if the weak reference is collected.
        override fun onServiceDisconnected(name: ComponentName) {
            Tag.logMessage(StringCrypto.decrypt(""))
        }
    }




    /**
     * Must run before the other pet calls can do anything. The application context keeps the
     * binding from being tied to an Activity.
     */
    fun init(application: Application) {
        this.contextRef = WeakReference(application)
        bindPetService(application)
    }

    private fun bindPetService(application: Application) {
        application.bindService(Intent(application, PetService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Reads the JSON that savePets wrote and returns early on a blank value. A non-empty list
     * replaces the service's pets through stopAndLoadPets. PetStickyEvent is posted as sticky, so
     * subscribers that register later still receive it.
     */
    fun restorePets() {
        try {
            val data = SPUtils.getInstance().getString(storageKey)
            if (TextUtils.isEmpty(data)) {
                return
            }
            val arrayList = GsonUtils.fromJson<ArrayList<PetBean>>(data, GsonUtils.getListType(PetBean::class.java))
            // fromJson may return null, so this check covers both a null list and an empty one.
            if (arrayList?.isNotEmpty() == true) {
                getBinder()?.stopAndLoadPets(arrayList)
                EventBus.getDefault().postSticky(PetStickyEvent())
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Every value is in pixels and is read once at construction, so later changes in bar sizes are
     * not picked up. For example, petSize of 130dp is about 390px at density 3.
     */
    class Dimens {
        val petSize = ConvertUtils.dp2px(130F)
        val iconMargin = ConvertUtils.dp2px(80F)
        val navBarHeight = BarUtils.getNavBarHeight()
        val dialogHeight = ConvertUtils.dp2px(130F)
        val dialogWidth = ConvertUtils.dp2px(50F)
        // margins of the walking pets (PetWalker, PetView4Act): below the status bar, above the dock icons
        val leftMargin = ConvertUtils.dp2px(20F)
        val topMargin = BarUtils.getStatusBarHeight()
        val bottomMargin = iconMargin
        val navigationHeight = navBarHeight
    }

    @JvmName("dimensForWalker")
    fun getDimens(): PetHomeMargin = dimens

    // other names the pet screens use
    fun addPet(context: Context, bean: PetBean) = requestAddPet(context, bean)
    /**
     * Each alias forwards directly; isActive and isPetSwitchOn both read the same active flag.
     */
    fun getShowingPets() = getPets()
    fun showPets() = activate()
    fun hidePets() = deactivate()
    fun isActive() = active
    fun isPetSwitchOn() = active
    fun getPetAnimFile(bean: PetBean, lottie: PetAnimLottie) = getAnimFile(bean, lottie)

    /**
     * getPetDir already ends with a separator, so the file name is appended directly.
     */
    fun getAnimFile(bean: PetBean, lottie: PetAnimLottie): File {
        return File(getPetDir(bean) + getAnimName(lottie))
    }

    /**
     * If the application or its external cache dir is unavailable, StringBuilder appends the text
     * null, and the path then starts with it.
     */
    fun getPetDir(bean: PetBean): String {
        return StringBuilder()
            .append(MainApplication.getInstance()?.applicationContext?.externalCacheDir?.absolutePath)
            .append(File.separator)
            .append(StringCrypto.decrypt(""))
            .append(File.separator)
            .append(bean.id)
            .append(StringCrypto.decrypt(""))
            .append(File.separator)
            .toString()
    }

    fun getAnimName(lottie: PetAnimLottie): String {
        // The when is exhaustive over PetAnimLottie with no else, so a new enum value will not
        // compile until it gets a name here.
        return when (lottie) {
            PetAnimLottie.UP_ANIM -> StringCrypto.decrypt("")
            PetAnimLottie.DOWN_ANIM -> StringCrypto.decrypt("")
            PetAnimLottie.LEFT_ANIM -> StringCrypto.decrypt("")
            PetAnimLottie.RIGHT_ANIM -> StringCrypto.decrypt("")
        }
    }

}
