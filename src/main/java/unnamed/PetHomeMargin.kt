package unnamed

/** The margins a walking pet keeps on the home screen ([PetManager.getDimens]). */
typealias PetHomeMargin = PetManager.Dimens
