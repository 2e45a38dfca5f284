package unnamed

/** A pet's position on screen in pixels; PetWalker names android's Point "PetPoint". */
typealias PetPoint = android.graphics.Point
