package unnamed

import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean

/**
 * Adds a desktop pet once its walking animations are on the device (the pet's detail page fetches them):
 * [execute] answers success with the pet, or failure with the pet when one of its animation files is missing.
 */
class PetAdder(private val bean: PetBean, private val callback: ResultCallback3<PetBean, PetBean>) {
    fun execute() {
        if (PetAnimLottie.values().all { PetManager.getAnimFile(bean, it).exists() }) {
            callback.onSuccess(bean)
        } else {
            callback.onFailure(bean)
        }
    }

    fun show() = execute()
}

/** The pet detail page names the adder "PetDisplay(bean, callback).show()". */
fun PetDisplay(bean: PetBean, callback: ResultCallback3<PetBean, PetBean>) = PetAdder(bean, callback)
