package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean

/** Downloads the element pictures of a landing's element group; [id] is handed back to the callback. */
class LandingElementLoader(private val id: Int, private val callback: ElementLoadCallback) {
    fun load(group: LandingElementGroupBean) {
        val files = group.elements.mapIndexed { index, element ->
            element.imgUrl to LandingStore.getMaterialPath(LandingStore.materialNo(group, index))
        }
        ElementLoader.fetchAll(id, files, callback)
    }
}
