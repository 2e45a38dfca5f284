package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum

/** The island pet for a widget code (the selected pet is kept as its widget code); [IslandPetEnum.Null] when none. */
object IslandPetMapper {
    fun toPetEnum(code: String): IslandPetEnum = IslandPetEnum.values().firstOrNull { it.petId == code } ?: IslandPetEnum.Null
}
