package unnamed

import com.dalritro.pipi.wallpaper.pet.PetBean

/**
 * A pet screen fed by [PetPresenter]: a page of the pet library or the user's pets, or the failed request's code.
 * The list arrives under two names; [onPetsLoaded] hands it to [onPetListLoaded], so a screen overrides the one it uses.
 */
interface PetView {
    fun onPetsLoaded(data: ArrayList<PetBean>) = onPetListLoaded(data)

    fun onPetListLoaded(data: ArrayList<PetBean>) {}

    fun showNoNet(code: Int) {}

    fun onPageSelected(page: Int) {}
}
