package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean

/** The desktop-island screen's side of WidgetPresenter: the pets, errors, and the unlocked click. */
interface IslandPetCallback {
    fun onPetsLoaded(petsList: ArrayList<IslandPetBean>)
    fun onError(code: Int)
    fun onPermissionCheck(type: Int)

    fun notifyError() = onError(0)
    fun onAction(position: Int) = onPermissionCheck(position)
}
